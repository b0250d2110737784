/*
 * Builds a custom snackbar inside a suitable ancestor container of a given view, and converts a
 * nullable Long to a Date. showSnackbar walks up the view tree from the given view to choose a
 * parent, inflates a MarcoSnackBarView into it and wraps it in a SnackbarHolder. It then fills in
 * the title, subtitle, action button and icon, and returns the holder without showing it. Failures
 * during this setup are logged and give null, but having no usable parent throws instead.
 */
package app.common

import app.list.ActionClickListener2
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.uicomponent.MarcoSnackBarView
import java.util.Date
import marco.SnackbarHolder
import app.util.ViewSizeUtils

class FunctionHub(val mode: Int) {

    companion object {
        @JvmStatic
        fun showSnackbar(
            parentView: RelativeLayout,
            iconResId: Int?,
            title: String,
            subtitle: String,
            bgColor: Int? = null,
            actionText: String?,
            action: ActionClickListener2? = null,
        ): SnackbarHolder? {

            var anchor: View? = parentView
            var parent: ViewGroup? = null

            // The walk stops at the first CoordinatorLayout or at the content FrameLayout. Each
            // other FrameLayout is kept only until a higher one replaces it, so if neither stop is
            // reached, the outermost plain FrameLayout is used.
            while (anchor != null) {
                if (anchor is CoordinatorLayout) {
                    parent = anchor
                    break
                }

                if (anchor is FrameLayout) {
                    if (anchor.id == android.R.id.content) {
                        parent = anchor
                        break
                    } else {
                        // Remember this FrameLayout as a fallback parent
                        parent = anchor
                    }
                }

                anchor = anchor.parent as? View
            }

            // This is thrown outside the try block, so it reaches the caller instead of becoming a
            // null result.
            if (parent == null) {
                throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")
            }

            try {
                val custom = LayoutInflater.from(parentView.context)
                    .inflate(R.layout.layout_marco_snackbar_custom, parent, false) as MarcoSnackBarView

                val snackbarHolder = SnackbarHolder(
                    parent.context,
                    parent,
                    custom,
                    custom
                )

                val snackbarView = snackbarHolder.root
                snackbarView.setBackgroundColor(snackbarView.context.getColor(android.R.color.transparent))
                snackbarView.setPadding(0, 0, 0, 0)
                // The snackbar root stretches to the parent's full width, and its padding and
                // background are cleared so the custom view supplies the whole look.
                snackbarView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

                snackbarHolder.duration = 5000

                custom.tvTitle.text = title
                custom.tvMsg.text = subtitle

                // An empty subtitle hides the message view, so the title stands alone.
                if (subtitle.isEmpty()) {
                    ViewSizeUtils.hide(custom.tvMsg)
                }

                if (!actionText.isNullOrEmpty()) {
                    custom.btnAction.text = actionText
                    // The snackbar is dismissed before the callback runs, and the callback
                    // receives the whole custom view, not the button.
                    custom.btnAction.setOnClickListener {
                        snackbarHolder.dismiss()
                        action?.onClick(custom)
                    }
                } else {
                    custom.btnAction.visibility = View.GONE
                }

                // A null iconResId throws here, and the catch below turns that into a null return.
                custom.imLeft.setImageResource(iconResId!!)

                bgColor?.let {
                    custom.setBackgroundColor(it)
                }

                return snackbarHolder

            } catch (e: Exception) {
                // An exception whose message is null is swallowed without any log line.
                e.message?.let { Log.e("exception ", it) }
            }

            return null
        }

        @JvmStatic
        fun toDate(value: Long?): Date? = value?.let { Date(it) }
    }
}
