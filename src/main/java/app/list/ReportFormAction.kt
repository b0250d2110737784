/*
 * Bundles several callbacks behind one Function1, picked by kind, and casts owner, argument and
 * value to whatever that kind expects, so a mismatched pairing fails with ClassCastException only
 * when invoked. Kinds 0 to 2 copy edited text or signature state from a form row's view into its
 * model and reset the row's title color. Kinds 3 to 5 run SQL on the SQLiteConnection passed as
 * value and return a LoginSession or null, a new row id, or a list of MarcoPoloWatch rows. Any
 * other kind forwards value to an Observer only while its SingleLiveEvent has an event pending.
 */
package app.list

import android.text.Editable
import androidx.lifecycle.Observer
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.api.SingleLiveEvent
import app.common.FunctionHub
import app.session.LoginSession
import app.session.LoginSessionDao
import app.session.MarcoPoloWatch
import app.session.MarcoPoloWatchDao
import app.session.RoomDatabaseUtils
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.uicomponent.SignatureView
import java.util.Date

class ReportFormAction(
    private val kind: Int,
    private val owner: Any?,
    private val argument: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // The database branches return from inside their blocks; every other branch falls through
        // to the final Unit.
        when (kind) {
            0 -> {
                // value is the Editable from the text field; a null Editable passes a null string
                // on to setText.
                var text = value as Editable?
                val owner = owner as TextItemController
                var textItem = owner.text
                // With no text model, nothing is stored, but the title color is still reset below.
                if(textItem!=null) {
                    textItem.setText(text?.toString())
                }
                // argument must be the ReportFormAdapter; its context is only used to resolve the
                // color resource.
                val context = (argument as ReportFormAdapter).context
                // The color resource comes from the model's default label color and falls back to
                // R.color.colorGray1 when the model is null; getColor is called with no theme.
                owner.binding.titleText.setTextColor(
                    context.resources.getColor(
                        owner.text?.getDefaultLabelColor() ?: R.color.colorGray1,
                        null
                    )
                )
            }
            1 -> {
                // value must be a non-null Boolean; a null here throws on the cast.
                var status = value as Boolean
                val owner = owner as SignatureItemController
                // The label is recolored only on true; on false the color is left as it is, but
                // setChanged(false) is still recorded below.
                if(status){
                    var context = (argument as ReportFormAdapter).context
                    owner.binding.titleText.setTextColor(
                        context.resources.getColor(
                            owner.signature?.getDefaultLabelColor() ?: R.color.colorGray1,
                            null
                        )
                    )
                }
                owner.signature?.setChanged(status)
                // auxView is cast to SignatureView, so the row's binding must hold one, and its
                // signatureAlt and changedDate are copied into the model; with a null signature,
                // the safe calls skip the calls and their arguments.
                owner.signature?.setSignature(owner.binding.let { it.auxView as SignatureView }.signatureAlt)
                owner.signature?.setSignatureDate(owner.binding.let { it.auxView as SignatureView }.changedDate)
            }
            2 -> {
                var text = value as Editable?
                val owner = owner as TextItemHandler
                // Same flow as kind 0, but for a TextItemHandler row, using a safe call instead of
                // an explicit null check.
                owner.text?.setText(text?.toString())
                val context = (argument as ReportFormAdapter).context
                owner.binding.titleText.setTextColor(
                    context.resources.getColor(
                        owner.text?.getDefaultLabelColor() ?: R.color.colorGray1,
                        null
                    )
                )
            }
            3 -> {
                // The email comes from argument; a null email binds SQL NULL, and `email = NULL`
                // matches no row, so the result is null.
                val connection = value as SQLiteConnection
                val owner = owner as LoginSessionDao
                val _sql: String = "SELECT * FROM login_sessions WHERE email = ?"
                val _stmt: SQLiteStatement = connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    val _tmpEmail: String? = argument as String?
                    if (_tmpEmail == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, _tmpEmail)
                    }
                    // Each lookup throws if the query result lacks that column, before any row is
                    // read.
                    val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
                    val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
                    val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
                    val _columnIndexOfRefreshToken: Int = getColumnIndexOrThrow(_stmt, "refreshToken")
                    val _columnIndexOfExpired: Int = getColumnIndexOrThrow(_stmt, "expired")
                    val _columnIndexOfHasPinCode: Int = getColumnIndexOrThrow(_stmt, "has_pin_code")
                    val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
                    val _columnIndexOfClientId: Int = getColumnIndexOrThrow(_stmt, "client_id")
                    val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "first_name")
                    val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "last_name")
                    val _columnIndexOfPhotoUrl: Int = getColumnIndexOrThrow(_stmt, "photo_url")
                    val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
                    val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
                    val _result: LoginSession?
                    if (_stmt.step()) {
                        val _tmpEmail_1: String?
                        if (_stmt.isNull(_columnIndexOfEmail)) {
                            _tmpEmail_1 = null
                        } else {
                            _tmpEmail_1 = _stmt.getText(_columnIndexOfEmail)
                        }
                        val _tmpPassword: String?
                        if (_stmt.isNull(_columnIndexOfPassword)) {
                            _tmpPassword = null
                        } else {
                            _tmpPassword = _stmt.getText(_columnIndexOfPassword)
                        }
                        val _tmpToken: String?
                        if (_stmt.isNull(_columnIndexOfToken)) {
                            _tmpToken = null
                        } else {
                            _tmpToken = _stmt.getText(_columnIndexOfToken)
                        }
                        val _tmpRefreshToken: String?
                        if (_stmt.isNull(_columnIndexOfRefreshToken)) {
                            _tmpRefreshToken = null
                        } else {
                            _tmpRefreshToken = _stmt.getText(_columnIndexOfRefreshToken)
                        }
                        val _tmpExpired: Boolean
                        // Stored as an integer flag: any nonzero value, such as 1 or 2, gives
                        // true, and 0 gives false.
                        val _tmp: Int = _stmt.getLong(_columnIndexOfExpired).toInt()
                        _tmpExpired = _tmp != 0
                        val _tmpHasPinCode: Boolean
                        val _tmp_1: Int = _stmt.getLong(_columnIndexOfHasPinCode).toInt()
                        _tmpHasPinCode = _tmp_1 != 0
                        val _tmpUserId: String?
                        if (_stmt.isNull(_columnIndexOfUserId)) {
                            _tmpUserId = null
                        } else {
                            _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                        }
                        val _tmpClientId: String?
                        if (_stmt.isNull(_columnIndexOfClientId)) {
                            _tmpClientId = null
                        } else {
                            _tmpClientId = _stmt.getText(_columnIndexOfClientId)
                        }
                        val _tmpFirstName: String?
                        if (_stmt.isNull(_columnIndexOfFirstName)) {
                            _tmpFirstName = null
                        } else {
                            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
                        }
                        val _tmpLastName: String?
                        if (_stmt.isNull(_columnIndexOfLastName)) {
                            _tmpLastName = null
                        } else {
                            _tmpLastName = _stmt.getText(_columnIndexOfLastName)
                        }
                        val _tmpPhotoUrl: String?
                        if (_stmt.isNull(_columnIndexOfPhotoUrl)) {
                            _tmpPhotoUrl = null
                        } else {
                            _tmpPhotoUrl = _stmt.getText(_columnIndexOfPhotoUrl)
                        }
                        val _tmpRole: String?
                        if (_stmt.isNull(_columnIndexOfRole)) {
                            _tmpRole = null
                        } else {
                            _tmpRole = _stmt.getText(_columnIndexOfRole)
                        }
                        val _tmpUpdatedAt: Date?
                        val _tmp_2: Long?
                        if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _stmt.getLong(_columnIndexOfUpdatedAt)
                        }
                        _tmpUpdatedAt = FunctionHub.toDate(_tmp_2)
                        // email, user_id, client_id, first_name and updated_at are asserted
                        // non-null, so a row with NULL in any of them throws NullPointerException
                        // instead of returning null.
                        _result =
                            LoginSession(_tmpEmail_1!!,_tmpPassword,_tmpToken,_tmpRefreshToken,_tmpExpired,_tmpHasPinCode,
                                _tmpUserId!!,_tmpClientId!!,_tmpFirstName!!,_tmpLastName,_tmpPhotoUrl,_tmpRole,_tmpUpdatedAt!!)
                    } else {
                        _result = null
                    }
                    // Returning inside try still runs finally, which closes the statement on both
                    // the return path and any exception.
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            4 -> {
                val connection = value as SQLiteConnection
                val entity = argument as MarcoPoloWatch
                // nullif(?, 0) turns a bound id of 0 into NULL, so SQLite assigns a fresh rowid;
                // OR ABORT makes a constraint violation throw and undo this statement.
                val _sql: String = "INSERT OR ABORT INTO `marco_polo_watch` (`id`,`resource_id`,`url`,`duration`,`watch_log_id`,`created_at`,`last_watched_time`,`watched_duration`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"
                // RoomDatabaseUtils fills the eight placeholders from the entity; use closes the
                // statement even if step throws.
                connection.prepare(_sql).use { _stmt ->
                    RoomDatabaseUtils(owner as MarcoPoloWatchDao, 1).bindStatement(_stmt, entity)
                    _stmt.step()
                }
                // -1 when nothing was inserted, else the new row id
                val _result: Long
                _result = if (getTotalChangedRows(connection) == 0) {
                    -1L
                } else {
                    // last_insert_rowid is read on the same connection right after the insert,
                    // e.g. an entity with id 0 inserted as rowid 12 returns 12.
                    connection.prepare("SELECT last_insert_rowid()").use { _stmt_1 ->
                        _stmt_1.step()
                        _stmt_1.getLong(0)
                    }
                }
                return _result
            }
            5 -> {
                val connection = value as SQLiteConnection
                // Returns every row with this resource_id, or an empty list when none match; a
                // null argument binds NULL and also yields an empty list.
                val _sql: String = "SELECT * FROM marco_polo_watch WHERE resource_id = ?"
                val _stmt: SQLiteStatement = connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    val _tmpResourceId: String? = argument as String?
                    if (_tmpResourceId == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, _tmpResourceId)
                    }
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfResourceId: Int = getColumnIndexOrThrow(_stmt, "resource_id")
                    val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
                    val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                    val _columnIndexOfWatchLogId: Int = getColumnIndexOrThrow(_stmt, "watch_log_id")
                    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                    val _columnIndexOfLastWatchedTime: Int = getColumnIndexOrThrow(_stmt, "last_watched_time")
                    val _columnIndexOfWatchedDuration: Int = getColumnIndexOrThrow(_stmt, "watched_duration")
                    val _result: MutableList<MarcoPoloWatch> = ArrayList()
                    while (_stmt.step()) {
                        val _item: MarcoPoloWatch
                        val _tmpId: Long
                        // id, duration and watched_duration are read with getLong and no null
                        // check.
                        _tmpId = _stmt.getLong(_columnIndexOfId)
                        val _tmpResourceId_1: String?
                        if (_stmt.isNull(_columnIndexOfResourceId)) {
                            _tmpResourceId_1 = null
                        } else {
                            _tmpResourceId_1 = _stmt.getText(_columnIndexOfResourceId)
                        }
                        val _tmpUrl: String?
                        if (_stmt.isNull(_columnIndexOfUrl)) {
                            _tmpUrl = null
                        } else {
                            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
                        }
                        val _tmpDuration: Long
                        _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
                        val _tmpWatchLogId: Int
                        // watch_log_id is narrowed with toInt, which keeps the low 32 bits, e.g.
                        // 4294967297 becomes 1.
                        val _tmp: Int = _stmt.getLong(_columnIndexOfWatchLogId).toInt()
                        _tmpWatchLogId = _tmp
                        val _tmpCreatedAt: Date?
                        val _tmp_1: Long?
                        if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getLong(_columnIndexOfCreatedAt)
                        }
                        _tmpCreatedAt = FunctionHub.toDate(_tmp_1)
                        val _tmpLastWatchedTime: Date?
                        val _tmp_2: Long?
                        if (_stmt.isNull(_columnIndexOfLastWatchedTime)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _stmt.getLong(_columnIndexOfLastWatchedTime)
                        }
                        _tmpLastWatchedTime = FunctionHub.toDate(_tmp_2)
                        val _tmpWatchedDuration: Long
                        _tmpWatchedDuration = _stmt.getLong(_columnIndexOfWatchedDuration)
                        // resource_id, url and created_at are asserted non-null and throw on NULL;
                        // last_watched_time may stay null.
                        _item =
                            MarcoPoloWatch(_tmpId,_tmpResourceId_1!!,_tmpUrl!!,_tmpDuration,_tmpWatchLogId,_tmpCreatedAt!!,_tmpLastWatchedTime,_tmpWatchedDuration)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            else->{
                // forward the value only while an event is pending, so it is delivered once
                if ((owner as SingleLiveEvent<*>).pending.compareAndSet(true, false)) {
                    // argument must be an Observer; the cast is unchecked, so a wrong value type
                    // surfaces only inside onChanged.
                    @Suppress("UNCHECKED_CAST")
                    (argument as Observer<Any?>).onChanged(value)
                }
            }
        }
        return Unit
    }
}
