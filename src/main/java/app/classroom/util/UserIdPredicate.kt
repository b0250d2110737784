/*
 * Matches a MillisCountPair whose millis equals the userId given at construction.
 */
package app.classroom.util

class UserIdPredicate(val userId: Long) : Function1<MillisCountPair, Boolean> {
    override fun invoke(pair: MillisCountPair): Boolean {
        return pair.millis == userId
    }
}
