package app.dispatch2

import android.content.Context
import com.brivolin.androidClassroom.model.LocationModel
import com.brivolin.androidClassroom.model.RoomModel
import com.google.gson.Gson
import com.brivolin.droidsdk.model.MilestoneMarcoPoloVideo
import marco.MarcoPoloInfo

/**
 * Keeps the current location and room (as JSON), their list indices and the current ids in the
 * "androidclassroom" preferences, under the keys that the session restore reads back.
 */
object ListFactory {
    private const val PREFS = "androidclassroom"

    /** The current location, or none. */
    @JvmStatic
    fun saveLocation(context: Context, location: LocationModel?) {
        saveJson(context, "PREF_CURRENTLOCATION", location)
    }

    /** The current room, or none. */
    @JvmStatic
    fun saveRoom(context: Context, room: RoomModel?) {
        saveJson(context, "PREF_CURRENTROOM", room)
    }

    /** The current location's index in the user's locations. */
    @JvmStatic
    fun saveLocationIndex(context: Context, index: Int) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("PREF_CURRENTLOCATION_INDEX", index).apply()
    }

    /** The current room's index in its location's rooms. */
    @JvmStatic
    fun saveRoomIndex(context: Context, index: Int) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("PREF_CURRENTROOM_INDEX", index).apply()
    }

    /** A string setting; null removes it. */
    @JvmStatic
    fun saveString(context: Context, key: String, value: String?) {
        val editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
        if (value == null) editor.remove(key) else editor.putString(key, value)
        editor.apply()
    }

    private fun saveJson(context: Context, key: String, value: Any?) {
        val editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
        if (value == null) editor.remove(key) else editor.putString(key, Gson().toJson(value))
        editor.apply()
    }

    /** One milestone video as the page info that MarcoFragment shows. */
    fun toListItem(video: MilestoneMarcoPoloVideo): MarcoPoloInfo = MarcoPoloInfo(
        title = video.title,
        itemName = video.name,
        itemContent = video.description,
        thumbnailUrl = video.thumbnail,
        videoUrl = video.videoNormal,
        flashCardUrl = video.flashCards?.firstOrNull(),
        planUrl = video.lessonPlan,
        printablesUrl = video.printables?.firstOrNull(),
        resourceId = video.resourceId
    )
}
