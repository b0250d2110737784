/*
 * Result subtype pairing an integer code with an ApiError; toString labels it GenericError.
 */
package app.classroom.jobs

import com.brivolin.droidsdk.model.ApiError

data class GenericErrorResult(
    val code: Int,
    val error: ApiError
) : Result() {
    override fun toString(): String = "GenericError(code=$code, error=$error)"
}
