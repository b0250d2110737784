/*
 * Holds shared zero-length arrays and two binary searches over the ascending sorted first size
 * elements of an int or long array. Each returns the index of a match, or the bitwise complement
 * of the insertion point.
 */
package app.util

/**
 * Shared empty arrays and binary search helpers.
 */
object ArrayUtils {

    @JvmField
    val EMPTY_INTS = IntArray(0)

    @JvmField
    val EMPTY_OBJECTS: Array<Any?> = arrayOfNulls(0)

    /**
     * 二分查找
     */
    @JvmStatic
    fun binarySearchInts(size: Int, value: Int, array: IntArray): Int {
        // For array [2, 5, 9] and value 6, lo ends at 2 and the result is inv(2) = -3. A size of 0
        // returns -1.
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            // Infix ushr binds looser than +, so this is (lo + hi) ushr 1, which stays
            // non-negative even if the sum overflows.
            val mid = lo + hi ushr 1
            val midVal = array[mid]
            if (midVal < value) {
                lo = mid + 1
            } else if (midVal > value) {
                hi = mid - 1
            } else {
                return mid.toInt()  // value found
            }
        }
        return lo.inv().toInt()  // value not present
    }

    @JvmStatic
    fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
        var lo = 0
        var hi = size - 1

        while (lo <= hi) {
            val mid = lo + hi ushr 1
            val midVal = array[mid]

            if (midVal < value) {
                lo = mid + 1
            } else if (midVal > value) {
                hi = mid - 1
            } else {
                return mid.toInt()  // value found
            }
        }
        return lo.inv().toInt()  // value not present
    }
}
