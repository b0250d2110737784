package com.brivolin.androidClassroom.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory

/**
 * Small shared helpers for string building, map filling and view setup.
 */
object FragmentUtils {

    /**
     * appendAll: appends 4 strings to sb.
     */
    fun appendAll(sb: StringBuilder, s1: String?, s2: String?, s3: String?, s4: String?): Unit {
        sb.append(s1)
        sb.append(s2)
        sb.append(s3)
        sb.append(s4)
    }

    /**
     * putEntries: puts [s2] under [s1], then [s4] under [s3].
     */
    fun putEntries(map: HashMap<String?, Any?>, s1: String?, s2: Int?,
            s4: Int, s3: String?): Unit {
        map.put(s1, s2)
        map.put(s3, s4)
    }

    /**
     * textEquals: whether [target] equals the field's text.
     */
    @JvmStatic
    fun textEquals(field: EditText, target: String): Boolean =
        target == field.getText().toString()

    /**
     * scaleOffset: (value - anchor) * relX + floatX
     */
    fun scaleOffset(value: Float, anchor: Float, relX: Float, floatX: Float): Float =
        (value - anchor) * relX + floatX

    /**
     * combineHash: (hash of base + value) * factor
     */
    fun combineHash(base: Int, value: Int, factor: Int): Int =
        (base.hashCode() + value) * factor

    /**
     * inflateLayout: LayoutInflater.from(parent.context).inflate(resource, root, attach)
     */
    @JvmStatic
    fun inflateLayout(parent: ViewGroup, resource: Int, root: ViewGroup?, attach: Boolean): View =
        LayoutInflater.from(parent.getContext()).inflate(resource, root, attach)

    /**
     * classCastError: advances [iterator] and returns a ClassCastException for the caller to throw.
     */
    fun classCastError(iterator: MutableIterator<*>): ClassCastException {
        iterator.next()
        return ClassCastException()
    }

    /**
     * peekFromEnd: list[size - index] — item from end of list.
     */
    @JvmStatic
    fun <T> peekFromEnd(index: Int, list: ArrayList<T>): T = list.get(list.size - index)

    /**
     * concatIntString: prefix followed by value.
     */
    @JvmStatic
    fun concatIntString(value: Int, prefix: String): String =
        StringBuilder(prefix).append(value).toString()

    /**
     * concatLong: prefix followed by value.
     */
    fun concatLong(prefix: String, value: Long): String =
        StringBuilder(prefix).append(value).toString()

    /**
     * concatTwo: first + second.
     */
    fun concatTwo(first: String, second: String?): String =
        StringBuilder(first).append(second).toString()

    /**
     * concatThree: first + second + third.
     */
    fun concatThree(first: String, second: String?, third: String?): String =
        StringBuilder(first).append(second).append(third).toString()

    /**
     * concatBuilder: prefix followed by the builder's content.
     */
    fun concatBuilder(prefix: String, builder: StringBuilder?): String =
        StringBuilder(prefix).append(builder).toString()

    /**
     * appendIntString: appends an int and a string to sb and returns the result.
     */
    fun appendIntString(sb: StringBuilder, value: Int, text: String?): String {
        sb.append(value)
        sb.append(text)
        return sb.toString()
    }

    /**
     * appendStringChar: appends a string and a char to sb and returns the result.
     */
    fun appendStringChar(sb: StringBuilder, s1: String?, c: Char): String {
        sb.append(s1)
        sb.append(c)
        return sb.toString()
    }

    /**
     * appendTwo: a + b via StringBuilder.
     */
    @JvmStatic
    fun appendTwo(sb: StringBuilder, a: String?, b: String?): String {
        sb.append(a)
        sb.append(b)
        return sb.toString()
    }

    /**
     * appendClassName: appends the Kotlin class of clazz to sb and returns the result.
     */
    fun appendClassName(factory: ReflectionFactory, clazz: Class<*>, sb: StringBuilder): String {
        sb.append(factory.getOrCreateKotlinClass(clazz))
        return sb.toString()
    }

    /**
     * Builds s1 + i1 + s2 + i2 + s3; null strings are appended as "null".
     */
    fun buildMixedStringBuilder(s1: String, i1: Int, s2: String?, i2: Int, s3: String?): StringBuilder {
        val sb = StringBuilder(s1).append(i1).append(s2).append(i2).append(s3)
        return sb
    }

    /**
     * buildThreeStringBuilder: builder holding s1 + s2 + s3.
     */
    fun buildThreeStringBuilder(s1: String, s2: String?, s3: String?): StringBuilder {
        val sb = StringBuilder(s1).append(s2).append(s3)
        return sb
    }

    /**
     * buildFiveStringBuilder: builder holding the five strings in order.
     */
    fun buildFiveStringBuilder(s1: String, s2: String?, s3: String?, s4: String?,
            s5: String?): StringBuilder {
        val sb = StringBuilder(s1).append(s2).append(s3).append(s4).append(s5)
        return sb
    }

    /**
     * mapOfPairs: new map holding value1 under key1 and value2 under key2.
     */
    @JvmStatic
    fun mapOfPairs(key1: String?, value1: String?, key2: String?, value2: String?): HashMap<String?, Any?> {
        val map = HashMap<String?, Any?>()
        map.put(key1, value1)
        map.put(key2, value2)
        return map
    }

    /**
     * resolveClassKey: property reference for the given owner class, name and signature.
     */
    fun resolveClassKey(c: Class<*>, s1: String, s2: String, i1: Int, r: ReflectionFactory) =
        r.property1(PropertyReference1Impl(c, s1, s2, i1))

    /**
     * putIntPair: puts i1 under s1 and i2 under s2.
     */
    fun putIntPair(i1: Int, map: HashMap<String?, Any?>, s1: String?, i2: Int, s2: String?): Unit {
        map.put(s1, i1)
        map.put(s2, i2)
    }

    /**
     * setTextColorRes: textView.setTextColor(accident.resources.getColor(colorRes)).
     */
    @JvmStatic
    fun setTextColorRes(accident: ReportsSingleAccident, colorRes: Int, textView: TextView): Unit {
        textView.setTextColor(accident.getResources().getColor(colorRes))
    }

    /**
     * appendMixedFour: int + string + int + string via 4 appends.
     */
    fun appendMixedFour(sb: StringBuilder, i1: Int, s1: String?, i2: Int, s2: String?): Unit {
        sb.append(i1)
        sb.append(s1)
        sb.append(i2)
        sb.append(s2)
    }
}
