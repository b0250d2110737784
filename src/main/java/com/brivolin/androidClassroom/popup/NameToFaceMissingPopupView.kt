/*
 * Inflates the name-to-face-missing popup, checks that every required child view exists, and
 * throws naming the first one that is missing. When all are found, five of them are wrapped in a
 * ProfileItemBinding and the root becomes the content view. The "CHILD_LIST" parcelables from the
 * intent extras fill a DataListAdapter shown in a vertical RecyclerView. The binding's container
 * view is used as the single OK button, which reports through ActionClickListener4 with code 11.
 * The adapter and binding are assigned only on the success path, so they stay uninitialised if
 * onCreate throws.
 */
package com.brivolin.androidClassroom.popup

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.FontManager
import app.binding.ProfileItemBinding
import com.brivolin.androidClassroom.R

import app.list.ActionClickListener4
import app.list.DataListAdapter
import app.util.ViewFinder
import app.welcome.PopupActivity
import app.util.LayoutHelper

class NameToFaceMissingPopupView : PopupActivity() {
    /**
     * Set in onCreate only after every view lookup succeeds; reading it earlier throws.
     */
    lateinit var adapter: DataListAdapter
    lateinit var binding: ProfileItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and not attached, so the view becomes the screen only through
        // setContentView below.
        val view = layoutInflater.inflate(R.layout.popup_name_to_face_missing, null, false)
        // Each required child view is looked up in turn; the id of the first missing one is reported
        var viewId = R.id.bottomSeparator
        // viewId is always set just before each lookup. For example, if btnCheck is missing,
        // viewId is already R.id.btnCheck when control falls through to the throw.
        val bottomSeparator = ViewFinder.findChildView<RelativeLayout>(view, R.id.bottomSeparator)
        if (bottomSeparator != null) {
            viewId = R.id.btnCancel
            val btnCancel = ViewFinder.findChildView<Button>(view, R.id.btnCancel)
            if (btnCancel != null) {
                viewId = R.id.btnCheck
                val checkButton = ViewFinder.findChildView<Button>(view, R.id.btnCheck)
                if (checkButton != null) {
                    viewId = R.id.buttonContainer
                    val buttonLayout = ViewFinder.findChildView<LinearLayout>(view, R.id.buttonContainer)
                    if (buttonLayout != null) {
                        viewId = R.id.contentContainer
                        val contentLayout = ViewFinder.findChildView<LinearLayout>(view, R.id.contentContainer)
                        if (contentLayout != null) {
                            viewId = R.id.listContent
                            val listContent = ViewFinder.findChildView<RecyclerView>(view, R.id.listContent)
                            if (listContent != null) {
                                viewId = R.id.llHeader
                                val headerLayout = ViewFinder.findChildView<LinearLayout>(view, R.id.llHeader)
                                if (headerLayout != null) {
                                    viewId = R.id.popupContainer
                                    val popupContainer = ViewFinder.findChildView<LinearLayout>(view, R.id.popupContainer)
                                    if (popupContainer != null) {
                                        viewId = R.id.popupTitle
                                        val popupTitle = ViewFinder.findChildView<TextView>(view, R.id.popupTitle)
                                        if (popupTitle != null) {
                                            viewId = R.id.topDrawableView
                                            val topDrawable = ViewFinder.findChildView<ImageView>(view, R.id.topDrawableView)
                                            if (topDrawable != null) {
                                                // The cast requires the layout's root to be a
                                                // RelativeLayout; any other root type throws
                                                // ClassCastException here.
                                                val root = view as RelativeLayout
                                                // Only five of the nine views found go into the
                                                // binding; the others are looked up only to confirm
                                                // they exist.
                                                binding = ProfileItemBinding(root, checkButton, listContent, popupContainer, popupTitle, 11)
                                                setContentView(root)
                                                // With no extras, or no "CHILD_LIST" entry, the
                                                // adapter gets an empty list.
                                                val extras = intent.extras
                                                var children: ArrayList<Parcelable>? = null
                                                if (extras != null) {
                                                    // API 34 and later use the typed overload. API 33
                                                    // takes the same untyped call as older versions, so
                                                    // those two branches behave alike.
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                                            children = extras.getParcelableArrayList("CHILD_LIST", Parcelable::class.java)
                                                        } else {
                                                            children = extras.getParcelableArrayList("CHILD_LIST")
                                                        }
                                                    } else {
                                                        children = extras.getParcelableArrayList("CHILD_LIST")
                                                    }
                                                }
                                                // orEmpty turns a null list into an empty one. The
                                                // elements are copied into a new ArrayList<Any?> for
                                                // the adapter.
                                                adapter = DataListAdapter(this, ArrayList<Any?>(children.orEmpty()))
                                                // Uses the same scaled 442-unit width as the other
                                                // popups, so they match in size.
                                                val width = LayoutHelper.toPx(2, 442.0f)
                                                LayoutHelper.setWidth(binding.contentLayout as LinearLayout, width)
                                                val title = binding.primaryText as TextView
                                                LayoutHelper.setBottomMarginScaled(title, 12.0f, 1)
                                                FontManager.setBodyTextSize(title, 20.0f, 0)
                                                // The binding's container view is cast to a Button;
                                                // a layout where it is not a Button throws here.
                                                val okButton = binding.container as Button
                                                FontManager.setBodyTextSize(okButton, 16.0f, 0)
                                                // Its text is replaced with the OK string, whatever
                                                // the layout gave it.
                                                okButton.setText(getString(R.string.strOK))
                                                okButton.setOnClickListener(ActionClickListener4(this, 11))
                                                // Vertical and not reversed, so the items appear in
                                                // the order they had in "CHILD_LIST".
                                                val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                                                val recyclerView = binding.secondaryView as RecyclerView
                                                recyclerView.setLayoutManager(manager)
                                                recyclerView.setAdapter(adapter)
                                                // Returning here skips the throw; only a failed
                                                // lookup reaches it.
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName produces the full "package:type/entry" form of the id that failed.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
    }

    companion object {
        @JvmField
        val DEFAULT_STYLE = 0
    }
}
