/*
 * Runs one of several callbacks through a single function object, chosen by the kind fixed at
 * construction. invoke casts the stored target and the incoming value to the types that case
 * needs. Kind 0 reads every saved login session from SQLite, newest first. Kind 1 toggles a
 * loading dialog, and kinds 2 and 10 pass connection events to a view model. Kinds 9 and 12 handle
 * a Frontegg sign-in result, and every other kind sets up Koin. The caller must pair each kind
 * with a matching target and value, or the casts throw ClassCastException.
 */
package app.session

import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.api.ConnectionEvent
import app.classroom.util.MainViewModel
import app.classroom.util.DefaultOptionsHolder
import app.common.FunctionHub
import app.home.MilestoneRecordFragment

import app.popup.click.ConnectionStateViewModel
import com.frontegg.android.FronteggApp
import com.frontegg.android.exceptions.CanceledByUserException
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.LoginActivity
import com.brivolin.androidClassroom.LoginPreviousEntryActivity
import com.brivolin.androidClassroom.MyApplication
import com.brivolin.androidClassroom.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level

/**
 * Any kind other than 0, 1, 2, 9, 10 or 12 falls to the final branch. That branch expects a
 * KoinApplication value and a MyApplication target.
 */
class LambdaDispatcher(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                // The value must be an open SQLiteConnection. The statement prepared from it is
                // closed in the finally block, whether mapping finishes or throws.
                val db = value as SQLiteConnection
                // Rows come back with the largest stored updated_at value first, so the list
                // starts with the most recently updated session.
                val _tmp = db.prepare("SELECT * FROM login_sessions ORDER BY updated_at DESC")
                try {
                    // Each column's position is looked up by name once, before any row is read. A
                    // missing column throws here, and every row after that is read by plain index.
                    val _columnIndexOfEmail = getColumnIndexOrThrow(_tmp, "email")
                    val _columnIndexOfPassword = getColumnIndexOrThrow(_tmp, "password")
                    val _columnIndexOfToken = getColumnIndexOrThrow(_tmp, "token")
                    val _columnIndexOfRefreshToken = getColumnIndexOrThrow(_tmp, "refreshToken")
                    val _columnIndexOfExpired = getColumnIndexOrThrow(_tmp, "expired")
                    val _columnIndexOfHasPinCode = getColumnIndexOrThrow(_tmp, "has_pin_code")
                    val _columnIndexOfUid = getColumnIndexOrThrow(_tmp, "user_id")
                    val _columnIndexOfClientId = getColumnIndexOrThrow(_tmp, "client_id")
                    val _columnIndexOfFName = getColumnIndexOrThrow(_tmp, "first_name")
                    val _columnIndexOfLName = getColumnIndexOrThrow(_tmp, "last_name")
                    val _columnIndexOfPhotoUrl = getColumnIndexOrThrow(_tmp, "photo_url")
                    val _columnIndexOfRole = getColumnIndexOrThrow(_tmp, "role")
                    val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(_tmp, "updated_at")
                    val _result = ArrayList<LoginSession>()
                    // step() moves to the next row and returns false after the last one, so an
                    // empty table gives an empty list.
                    while (_tmp.step()) {
                        val _item: LoginSession
                        val _tmpEmail: String?
                        if (_tmp.isNull(_columnIndexOfEmail)) {
                            _tmpEmail = null
                        } else {
                            _tmpEmail = _tmp.getText(_columnIndexOfEmail)
                        }
                        val _tmpPassword: String?
                        if (_tmp.isNull(_columnIndexOfPassword)) {
                            _tmpPassword = null
                        } else {
                            _tmpPassword = _tmp.getText(_columnIndexOfPassword)
                        }
                        val _tmpToken: String?
                        if (_tmp.isNull(_columnIndexOfToken)) {
                            _tmpToken = null
                        } else {
                            _tmpToken = _tmp.getText(_columnIndexOfToken)
                        }
                        val _tmpRefreshToken: String?
                        if (_tmp.isNull(_columnIndexOfRefreshToken)) {
                            _tmpRefreshToken = null
                        } else {
                            _tmpRefreshToken = _tmp.getText(_columnIndexOfRefreshToken)
                        }
                        // The integer column is read as a Long and any non-zero value counts as
                        // true. For example, 1 or 2 gives true and 0 gives false.
                        val _tmpExpired: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _tmp.getLong(_columnIndexOfExpired).toInt()
                        _tmpExpired = _tmp_1 != 0
                        val _tmpHasPinCode: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _tmp.getLong(_columnIndexOfHasPinCode).toInt()
                        _tmpHasPinCode = _tmp_2 != 0
                        val _tmpUid: String?
                        if (_tmp.isNull(_columnIndexOfUid)) {
                            _tmpUid = null
                        } else {
                            _tmpUid = _tmp.getText(_columnIndexOfUid)
                        }
                        val _tmpClientId: String?
                        if (_tmp.isNull(_columnIndexOfClientId)) {
                            _tmpClientId = null
                        } else {
                            _tmpClientId = _tmp.getText(_columnIndexOfClientId)
                        }
                        val _tmpFName: String?
                        if (_tmp.isNull(_columnIndexOfFName)) {
                            _tmpFName = null
                        } else {
                            _tmpFName = _tmp.getText(_columnIndexOfFName)
                        }
                        val _tmpLName: String?
                        if (_tmp.isNull(_columnIndexOfLName)) {
                            _tmpLName = null
                        } else {
                            _tmpLName = _tmp.getText(_columnIndexOfLName)
                        }
                        val _tmpPhotoUrl: String?
                        if (_tmp.isNull(_columnIndexOfPhotoUrl)) {
                            _tmpPhotoUrl = null
                        } else {
                            _tmpPhotoUrl = _tmp.getText(_columnIndexOfPhotoUrl)
                        }
                        val _tmpRole: String?
                        if (_tmp.isNull(_columnIndexOfRole)) {
                            _tmpRole = null
                        } else {
                            _tmpRole = _tmp.getText(_columnIndexOfRole)
                        }
                        // A NULL updated_at is passed to FunctionHub.toDate as null instead of
                        // being read as a number.
                        val _tmpUpdatedAt: java.util.Date?
                        val _tmp_3: Long?
                        if (_tmp.isNull(_columnIndexOfUpdatedAt)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _tmp.getLong(_columnIndexOfUpdatedAt)
                        }
                        _tmpUpdatedAt = FunctionHub.toDate(_tmp_3)
                        // The !! assertions on email, user_id, client_id, first_name and the
                        // converted date throw NullPointerException when any of them is null. That
                        // stops the whole read instead of skipping the row.
                        _item = LoginSession(_tmpEmail!!,_tmpPassword,_tmpToken,_tmpRefreshToken,_tmpExpired,_tmpHasPinCode,_tmpUid!!,_tmpClientId!!,_tmpFName!!,_tmpLName,_tmpPhotoUrl,_tmpRole,_tmpUpdatedAt!!)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // This runs even after the list has been returned from inside the try block,
                    // so the statement is always released.
                    _tmp.close()
                }
            }
            1 -> {
                // True shows the fragment's loading dialog and false dismisses it. If the dialog
                // is null, the safe call does nothing in either case.
                val it = value as Boolean
                if (it) {
                    (target as MilestoneRecordFragment).mLoadingDlg?.show()
                } else {
                    (target as MilestoneRecordFragment).mLoadingDlg?.dismiss()
                }
                Unit
            }
            2 -> {
                val it = value as ConnectionEvent
                val viewModel = target as ConnectionStateViewModel
                // The handler is launched on the IO dispatcher in the view model's own scope.
                // invoke returns Unit before the event is handled, and the work is cancelled if
                // the view model is cleared.
                viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.onConnectionEvent(it) }
                Unit
            }
            9 -> {
                // A null value means the sign-in succeeded, and the tokens are then read from the
                // Frontegg auth state. A non-null value is the exception it failed with.
                val exception = value as Exception?
                val activity = target as HomeActivity
                if (exception == null) {
                    val auth = FronteggApp.getInstance().auth
                    val accessToken: String? = auth.accessToken.value
                    val refreshToken: String? = auth.refreshToken.value
                    // A success with no access token is still treated as a failure: loading is
                    // hidden and code LS-015a is shown. The refresh token may be null and is
                    // passed on unchecked.
                    if (accessToken != null) {
                        activity.viewModel.updateAccessToken(accessToken)
                        activity.openSession(refreshToken = refreshToken)
                    } else {
                        activity.hideLoading()
                        activity.showLoginError("LS-015a")
                    }
                } else {
                    activity.hideLoading()
                    // A cancel by the user only hides loading. Any other exception also shows code
                    // LS-009a.
                    if (exception !is CanceledByUserException) {
                        activity.showLoginError("LS-009a")
                    }
                }
                Unit
            }
            10 -> {
                val it = value as ConnectionEvent
                val viewModel = target as MainViewModel
                // This does the same forwarding as kind 2, but to MainViewModel's handler.
                viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.onConnectionEvent(it) }
                Unit
            }
            12 -> {
                val err = value as Exception?
                val activity = target as LoginPreviousEntryActivity
                // Unlike kind 9, every UI call here goes through runIfAlive, and error messages
                // put the localized strLoginInvaild text before the code. Loading is never hidden
                // in this case.
                if (err == null) {
                    val auth = FronteggApp.getInstance().auth
                    val accessToken: String? = auth.accessToken.value
                    val refreshToken: String? = auth.refreshToken.value
                    if (accessToken != null) {
                        activity.runIfAlive { activity.displayMessage("starting pin code...") }
                        // The handle returned by updateSession is kept in activity.disposable.
                        // onSessionUpdated runs from the callback passed to it, with both tokens.
                        activity.disposable = activity.dc.updateSession(accessToken) { activity.onSessionUpdated(accessToken, refreshToken) }
                    } else {
                        activity.runIfAlive { activity.showLoginError(activity.getString(R.string.strLoginInvaild) + " (LS-015a)") }
                    }
                } else if (err !is CanceledByUserException) {
                    // A refused sign-in shows the login screen's message for it, with its code.
                    activity.runIfAlive { activity.showLoginError(activity.getString(R.string.strLoginInvaild) + " (LS-010a)") }
                }
                // This branch returns null, while the other non-query branches return Unit.
                null
            }
            else -> {
                // The Koin application gets INFO-level Android logging, the MyApplication target
                // as its Android context, and the modules in DefaultOptionsHolder.defaultOptions.
                // Logger and context are set before the modules are added.
                val koinApplication = value as KoinApplication
                koinApplication.androidLogger(Level.INFO)
                koinApplication.androidContext(target as MyApplication)
                koinApplication.modules(DefaultOptionsHolder.defaultOptions)
                Unit
            }
        }
    }
}
