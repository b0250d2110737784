/*
 * Holds a snapshot of the access and refresh tokens, the user, and a loading flag.
 */
package app.classroom.util

import com.frontegg.android.models.User

data class FronteggStatus(
    val accessToken: String?,
    val refreshToken: String?,
    val user: User?,
    val isLoading: Boolean
)
