package marco

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.BaseTransientBottomBar

/**
 * A bottom bar that shows a custom content view (the app's own snackbar layout) inside the given
 * parent, with the duration, show and dismiss of Material's transient bottom bar.
 */
class SnackbarHolder(
    context: Context,
    parent: ViewGroup,
    content: View,
    contentViewCallback: com.google.android.material.snackbar.ContentViewCallback
) : BaseTransientBottomBar<SnackbarHolder>(context, parent, content, contentViewCallback) {

    /** The bar's own container view, which holds the content view. */
    val root: View
        get() = view
}
