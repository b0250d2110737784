/*
 * Wraps one nullable value in a Result subtype with value-based equality.
 */
package app.classroom.jobs

data class Success(val value: Any?) : Result()
