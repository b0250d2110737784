/*
 * Describes screen state: none yet, a result with nullable data, or an error.
 */
package com.brivolin.androidClassroom.model

/**
 * Because T is covariant, None and Error can stand in for any UIState<T>.
 */
sealed class UIState<out T> {

    object None : UIState<Nothing>()

    data class Result<out T>(val data: T?) : UIState<T>()

    data class Error(val code: Int, val error: String?) : UIState<Nothing>()
}
