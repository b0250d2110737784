package app.list

import android.content.Context
import com.brivolin.androidClassroom.R

/**
 * Name shown for a general-learning subject type: all content, a theme, a subject or a
 * curriculum; a titled type shows its own title.
 */
object SubjectTypeLabel {

    @JvmStatic
    fun of(type: ParcelableBase, context: Context): String {
        return if (type == BlankParcelable.DEFAULT) context.getString(R.string.strAllContent)
        else if (type == ParcelableFlagOne.ONE) context.getString(R.string.strTheme)
        else if (type == ParcelableFlagTwo.TWO) context.getString(R.string.strSubject)
        else if (type == MarkerParcelable.DEFAULT) context.getString(R.string.strCurriculum)
        else if (type is TitledParcelable) type.title
        else type.toString()
    }
}
