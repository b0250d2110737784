/*
 * Builds the checklist edit screen and starts loading its data. onCreateView inflates the layout,
 * resolves each child view into a ChecklistEditBinding, sizes and styles the views through
 * LayoutHelper and FontManager, and wires the four bottom buttons. When a network is available, it
 * then launches a load for checklistId and date on api's coroutine scope. onViewCreated adds
 * window-insets listeners and relies on binding having been set by onCreateView. The public fields
 * checklistId, date and notes are read while the view is built, and onDestroyView clears binding,
 * which ends the period when the views can be reached.
 */
package com.brivolin.androidClassroom.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.api.AppHelper
import app.api.FontManager
import app.binding.ChecklistEditBinding
import app.classroom.jobs.LoadWithProgressDialogRequest
import kotlinx.coroutines.launch
import app.util.DateFormatter
import app.util.ViewFinder
import com.brivolin.androidClassroom.R
import androidx.core.view.ViewCompat
import java.util.Date
import app.util.LayoutHelper

class ChecklistFragment : NetworkAwareFragment() {

    /**
     * Non-null only from the end of onCreateView until onDestroyView; both onViewCreated and
     * onCreateView's own steps dereference it or its local copy during that time.
     */
    @JvmField
    var binding: ChecklistEditBinding? = null
    @JvmField
    var checklistId = 0
    /**
     * Replaced with the current time if still null when the view is built; it is then formatted as
     * year-month-day text for the load request.
     */
    @JvmField
    var date: Date? = null
    /**
     * Any value other than the empty string, null included, hides the finalize button when the
     * view is built.
     */
    @JvmField
    var notes: String? = null
    @JvmField
    var awaitingResult = false
    @JvmField
    var checklistItems: ArrayList<Any>? = null
    @JvmField
    var itemCount = 0
    @JvmField
    var checkedStates: BooleanArray? = null

    /**
     * Called after onCreateView has returned, so the !! on binding holds here; each of the two
     * containers gets its own InsetsListener with a different code.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val llBottom = binding!!.llBottom
        val insetsListener = InsetsListener(15)
        ViewCompat.setOnApplyWindowInsetsListener(llBottom, insetsListener)
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.buttonContainer, InsetsListener(16))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout = inflater.inflate(R.layout.fragment_checklist_edit, container, false)

        // Every view of the layout is required; the first missing one aborts the inflation.
        fun <T : View> findRequiredView(id: Int): T {
            @Suppress("UNCHECKED_CAST")
            return ViewFinder.findChildViewById(layout, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(id))
        }

        // Arguments are positional, so their order must follow the binding's constructor
        // parameters; they are resolved left to right.
        val b = ChecklistEditBinding(
            layout as RelativeLayout,
            findRequiredView(R.id.buttonContainer),
            findRequiredView(R.id.editComments),
            findRequiredView(R.id.imgBack),
            findRequiredView(R.id.imgCancel),
            findRequiredView(R.id.imgFinalize),
            findRequiredView(R.id.imgUpdateSave),
            findRequiredView(R.id.llBottom),
            findRequiredView(R.id.llCheckboxContainer),
            findRequiredView(R.id.llComments),
            findRequiredView(R.id.llMain),
            findRequiredView(R.id.llNote),
            findRequiredView(R.id.rlBack),
            findRequiredView(R.id.rlCancel),
            findRequiredView(R.id.rlFinalize),
            findRequiredView(R.id.rlHeader),
            findRequiredView(R.id.rlSeparator1),
            findRequiredView(R.id.rlSeparator2),
            findRequiredView(R.id.rlSeparator4),
            findRequiredView(R.id.rlUpdateSave),
            findRequiredView(R.id.txtCancel),
            findRequiredView(R.id.txtChecklistName),
            findRequiredView(R.id.txtComments),
            findRequiredView(R.id.txtDate),
            findRequiredView(R.id.txtDescription),
            findRequiredView(R.id.txtFinalize),
            findRequiredView(R.id.txtGroupName),
            findRequiredView(R.id.txtHeader),
            findRequiredView(R.id.txtInstructions),
            findRequiredView(R.id.txtNotes),
            findRequiredView(R.id.txtUpdateSave)
        )
        binding = b

        if (date == null) {
            date = Date()
        }

        // Each run block scopes a temporary params copy, edits it, and reassigns it, because
        // changing the fields alone does not re-apply the layout params to the view.
        run {
            val params = b.rlHeader.layoutParams as RelativeLayout.LayoutParams
            params.height = LayoutHelper.toPx(2, 45f)
            params.topMargin = LayoutHelper.toPx(0, 2f)
            b.rlHeader.layoutParams = params
        }
        b.txtHeader.text = getString(R.string.strChecklistEdit)
        FontManager.setScaledTextSize(b.txtHeader, 17f, 2)
        val backParams = b.rlBack.layoutParams as RelativeLayout.LayoutParams
        backParams.width = LayoutHelper.toPx(1, 98f)
        b.rlBack.layoutParams = backParams
        run {
            val params = b.imgBack.layoutParams as RelativeLayout.LayoutParams
            // Keeps the icon at a fixed share of the back area: with a back width of 196 px, the
            // icon is 196*60/98 = 120 px on a phone or 196*55/98 = 110 px on a tablet, with any
            // fraction truncated by toInt.
            params.width = (backParams.width * (if (AppHelper.isTablet()) 55f else 60f) / 98f).toInt()
            b.imgBack.layoutParams = params
        }

        run {
            val params = b.buttonContainer.layoutParams as LinearLayout.LayoutParams
            params.height = LayoutHelper.toPx(0, 65f)
            b.buttonContainer.layoutParams = params
        }

        // This width is reused for the finalize and update-save icons, so all three bottom icons
        // come out the same size.
        val cancelParams = b.imgCancel.layoutParams as RelativeLayout.LayoutParams
        cancelParams.width = LayoutHelper.toPx(0, 28f)
        b.imgCancel.layoutParams = cancelParams

        FontManager.setSmallTextSize(b.txtCancel, 0)
        b.txtCancel.text = getString(R.string.strCancel)
        run {
            val params = b.imgFinalize.layoutParams as RelativeLayout.LayoutParams
            params.width = cancelParams.width
            b.imgFinalize.layoutParams = params
        }

        b.txtFinalize.text = getString(R.string.strFinalizeChecklist)
        FontManager.setSmallTextSize(b.txtFinalize, 0)
        run {
            val params = b.imgUpdateSave.layoutParams as RelativeLayout.LayoutParams
            params.width = cancelParams.width
            b.imgUpdateSave.layoutParams = params
        }

        b.txtUpdateSave.text = getString(R.string.strUpdateSave)
        FontManager.setSmallTextSize(b.txtUpdateSave, 0)

        // This height is reused for llNote, and padding is reused for both containers, so the two
        // sections stay matched.
        val mainParams = b.llMain.layoutParams as LinearLayout.LayoutParams
        mainParams.height = LayoutHelper.toPx(3, 96f)
        b.llMain.layoutParams = mainParams

        val padding = LayoutHelper.toPx(1, 16f)
        b.llMain.setPadding(padding, 0, padding, 0)

        FontManager.setScaledTextSize(b.txtChecklistName, 17f, 2)
        FontManager.setBodyTextSize(b.txtGroupName, 17f, 2)
        FontManager.setScaledTextSize(b.txtDescription, 17f, 2)
        FontManager.setBodyTextSize(b.txtDate, 17f, 2)

        run {
            val params = b.txtDate.layoutParams as LinearLayout.LayoutParams
            params.leftMargin = LayoutHelper.toPx(1, 5f)
            b.txtDate.layoutParams = params
        }

        // This height is shared by all three separators, rlSeparator1, 2 and 4.
        val separatorParams = b.rlSeparator1.layoutParams as LinearLayout.LayoutParams
        separatorParams.height = LayoutHelper.toPx(5, 1f)
        b.rlSeparator1.layoutParams = separatorParams

        run {
            val params = b.llNote.layoutParams as LinearLayout.LayoutParams
            params.height = mainParams.height
            b.llNote.layoutParams = params
            b.llNote.setPadding(padding, 0, padding, 0)
        }

        FontManager.setScaledTextSize(b.txtInstructions, 17f, 2)
        b.txtInstructions.text = getString(R.string.strInstructionsNotes)
        FontManager.setBodyTextSize(b.txtNotes, 17f, 2)

        run {
            val params = b.rlSeparator2.layoutParams as LinearLayout.LayoutParams
            params.height = separatorParams.height
            b.rlSeparator2.layoutParams = params
        }

        run {
            val verticalPadding = LayoutHelper.toPx(1, 25f)
            b.llComments.setPadding(0, verticalPadding, 0, verticalPadding)
        }

        FontManager.setScaledTextSize(b.txtComments, 17f, 2)
        b.txtComments.text = getString(R.string.strNotesComments)
        b.editComments.hint = getString(R.string.strEnterNotesHere)
        FontManager.setBodyTextSize(b.editComments, 17f, 2)

        run {
            val params = b.editComments.layoutParams as LinearLayout.LayoutParams
            params.height = LayoutHelper.toPx(1, 75f)
            b.editComments.layoutParams = params
        }

        run {
            val params = b.rlSeparator4.layoutParams as LinearLayout.LayoutParams
            params.height = separatorParams.height
            b.rlSeparator4.layoutParams = params
        }

        // The empty string is the only value that keeps finalize visible; null, blank or filled
        // notes all hide it.
        if ("" != notes) {
            b.rlFinalize.visibility = View.GONE
        }

        // Each bottom button gets its own ChecklistSubmitClickListener bound to this fragment with
        // a distinct code from 0 to 3.
        b.rlBack.setOnClickListener(ChecklistSubmitClickListener(this, 0))
        b.rlFinalize.setOnClickListener(ChecklistSubmitClickListener(this, 1))
        b.rlUpdateSave.setOnClickListener(ChecklistSubmitClickListener(this, 2))
        b.rlCancel.setOnClickListener(ChecklistSubmitClickListener(this, 3))

        showErrorPopupIfOffline()
        // The load is only started when a network is available; offline, the views keep the
        // defaults set above.
        if (isNetworkAvailable()) {
            val dateText = DateFormatter.format("yyyy-MM-dd", date!!)
            val repository = api
            // activity is read now, not when the coroutine runs; if it is null, the !! throws
            // inside the launched coroutine rather than here.
            val fragmentActivity = activity
            // Turns the numeric id into text, so the default 0 is sent as "0".
            val checklistIdText = "" + checklistId
            val callback = ResultCallback(this, 3)
            repository.scope.launch {
                repository.LoadWithProgressDialogRequest(callback, fragmentActivity!!, checklistIdText, dateText)
            }
        }
        return b.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1001 is handled; other results reach just the superclass.
        if (requestCode == 1001) {
            awaitingResult = false
            // Refreshes user data only while mainActivity is non-null, passing true.
            if (mainActivity != null) {
                mainActivity!!.fetchUserData(true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding means the views are not held after they are destroyed; onCreateView
        // builds a new one next time.
        binding = null
    }
}
