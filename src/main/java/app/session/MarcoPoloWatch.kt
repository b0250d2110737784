package app.session

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * id is the only var, because insert overwrites it after the row exists; lastWatchedTime is the
 * only nullable column.
 */
@Parcelize
@Entity(tableName = "marco_polo_watch")
data class MarcoPoloWatch(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    @ColumnInfo(name = "resource_id") val resourceId: String,
    @ColumnInfo(name = "url") val url: String,
    @ColumnInfo(name = "duration") val duration: Long,
    @ColumnInfo(name = "watch_log_id") val watchLogId: Int,
    @ColumnInfo(name = "created_at") val createdAt: Date,
    @ColumnInfo(name = "last_watched_time") val lastWatchedTime: Date?,
    @ColumnInfo(name = "watched_duration") val watchedDuration: Long
) : Parcelable
