package app.session

import androidx.sqlite.SQLiteConnection
import app.db.DatabaseCallable
import android.util.Log
import com.brivolin.androidClassroom.LoginActivity
import com.frontegg.android.FronteggApp
import com.frontegg.android.exceptions.CanceledByUserException
import com.brivolin.androidClassroom.popup.RadioBoxPopup2

/**
 * Library internals (a collection's text form, Room's connection and configuration hooks, an
 * indent helper) that the first commit merged into LambdaDispatcher as kinds 4 to 8, and kinds 3
 * (an obfuscated option test of RadioBoxPopup2) and 11 (password sign-in result of the Kotlin LoginActivity, which
 * only app.classroom.util.LoginClickListener creates; that listener is constructed by nothing, and
 * the built LoginActivity.java has its own sign-in); nothing in the app creates those kinds. Kept
 * out of the build.
 */
class LambdaDispatcherStrays(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            3 -> {
                val it = p0 as rj.i_2
                it != sj.l.g0((target as RadioBoxPopup2).options)
            }
            11 -> {
                val error = p0 as Exception?
                val activity = target as LoginActivity
                if (error == null) {
                    val auth = FronteggApp.getInstance().auth
                    val accessToken: String? = auth.accessToken.value
                    val refreshToken: String? = auth.refreshToken.value
                    activity.runOnUiThread { activity.displayMessage(msg = "starting authorize session...") }
                    activity.db.updateSession(accessToken) { activity.onSessionUpdated(accessToken, refreshToken) }
                    Log.d("Frontegg", "Login result")
                } else if (error !is CanceledByUserException) {
                    activity.runOnMain { activity.showLoginError("LS-014a") }
                }
                null
            }
            4 -> {
                val it = p0
                // Element formatter of the collection's text form
                if (it === target as AbstractCollection<*>) "(this Collection)" else it.toString()
            }
            5 -> {
                val it = p0 as SQLiteConnection
                (target as DatabaseCallable<*>).call()
            }
            6 -> {
                val db = p0 as g5.a_2
                (target as v4.y_2).h = db
                Unit
            }
            7 -> {
                val config = p0 as v4.b_2
                (target as v4.e0_2).f(config)
            }
            8 -> {
                val line = p0 as String
                // Prefixes a line with the indent; a blank line shorter than the indent becomes the indent
                line.isBlank().let { if (it) (line.length >= (target as String).length).let { if (it) line else target as String } else (target as String) + line }
            }
            else -> null
        }
    }
}
