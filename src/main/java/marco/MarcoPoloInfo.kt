/*
 * Parcelable data for one item: title, name, content, thumbnail and video URLs, three nullable
 * download URLs and a resource id.
 */
package marco

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MarcoPoloInfo(
    val title: String,
    val itemName: String,
    val itemContent: String,
    val thumbnailUrl: String,
    val videoUrl: String,
    val flashCardUrl: String?,
    val planUrl: String?,
    val printablesUrl: String?,
    val resourceId: String
) : Parcelable
