/*
 * Shows a notes editor for a child: a header, a notes text field, and back, cancel and save
 * controls. onCreateView inflates fragment_notes, checks that every required view is present,
 * wraps them in a PopupCheckboxBinding, sizes and labels the controls, and wires their taps to
 * NoteClickListener. It then does one of two things. When profileData is absent it fetches the
 * profile through fetchCalendar; when profileData is present it refreshes the parent screen and
 * starts loadNotes. Both routes send their results to a ProfileLoadCallback, numbered 0 and 1
 * respectively. binding exists only from onCreateView to onDestroyView, and onViewCreated relies
 * on it.
 */
package com.brivolin.androidClassroom.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentContainerView
import api.ApiService
import app.classroom.jobs.FragmentProgressCoroutine2
import app.binding.PopupCheckboxBinding
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.R
import compat.InsetsHelper
import coroutines.CoroutineLauncher
import app.api.AppHelper
import app.api.FontManager
import views.ViewFinder
import java.util.ArrayList
import app.util.LayoutHelper

open class NotesFragment : BaseFragment2() {

    var items: ArrayList<Any>? = null
    /**
     * Set only once every view is found in onCreateView, and cleared in onDestroyView; each
     * binding!! here throws if reached outside that span.
     */
    var binding: PopupCheckboxBinding? = null
    /**
     * Cleared when the 1001 result returns with RESULT_OK; this class never sets it to true.
     */
    var awaitingResult: Boolean = false
    /**
     * Offline, it returns at once, loading nothing and showing nothing. Online, it builds a
     * FragmentProgressCoroutine2 from the api, a ProfileLoadCallback numbered 1, the activity and
     * childId, and launches it on api.scope with the other arguments as given.
     */
    fun loadNotes() {
        if (!isNetworkAvailable()) return
        val api: ApiService = getApi()
        val activity = getActivity()
        val childId = this.childId
        // The 1 sets this callback apart from the one numbered 0 that onCreateView builds for the
        // profile fetch.
        val callback = ProfileLoadCallback(this, 1)
        val coroutine = FragmentProgressCoroutine2(api, callback, activity, childId, null)
        CoroutineLauncher.launch(api.scope, null, null, coroutine, 3)
    }

    /**
     * Acts only on request code 1001 with resultCode -1 (RESULT_OK): it clears awaitingResult and
     * closes the screen through dismissKeyboardAndPop. Any other code, a cancelled result, or no
     * host activity leaves everything unchanged after the super call.
     */
    override fun onActivityResult(i: Int, i2: Int, intent: Intent?) {
        super.onActivityResult(i, i2, intent)
        if (i == 1001 && i2 == -1) {
            this.awaitingResult = false
            var mainActivity: HomeActivity? = getMainActivity()
            if (mainActivity != null) {
                mainActivity.dismissKeyboardAndPop()
            }
        }
    }


    /**
     * Returns the configured root. If any of the fourteen looked-up views is absent, it throws a
     * NullPointerException naming that view's resource, and in that case nothing is set up and
     * binding stays unchanged.
     */
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        val inflate: View =
            layoutInflater.inflate(R.layout.fragment_notes, viewGroup, false)
        // Each required view is looked up in turn; the first missing one is reported below.
        var i = R.id.buttonContainer
        // Each lookup casts the found view to the type the binding needs, so a view of another
        // type under the same id throws ClassCastException rather than the missing-view error.
        val linearLayout: LinearLayout? = ViewFinder.findChildViewById<View>(inflate, i) as LinearLayout?
        if (linearLayout != null) {
            i = R.id.editNotes
            // editNotes is sized, padded and given a hint below, but its text is not read anywhere
            // in this class.
            val editText: EditText? = ViewFinder.findChildViewById<View>(inflate, i) as EditText?
            if (editText != null) {
                i = R.id.imgBack
                val imageView: ImageView? = ViewFinder.findChildViewById<View>(inflate, i) as ImageView?
                if (imageView != null) {
                    i = R.id.imgCancel
                    val imageView2: ImageView? = ViewFinder.findChildViewById<View>(inflate, i) as ImageView?
                    if (imageView2 != null) {
                        i = R.id.imgSave
                        val imageView3: ImageView? = ViewFinder.findChildViewById<View>(inflate, i) as ImageView?
                        if (imageView3 != null) {
                            i = R.id.llBottom
                            val linearLayout2: LinearLayout? = ViewFinder.findChildViewById<View>(inflate, i) as LinearLayout?
                            if (linearLayout2 != null) {
                                i = R.id.profile_container
                                // profile_container must exist, but it is only checked and not
                                // kept in the binding.
                                if ((ViewFinder.findChildViewById<View>(inflate, i) as FragmentContainerView?) != null) {
                                    i = R.id.rlBack
                                    val relativeLayout: RelativeLayout? = ViewFinder.findChildViewById<View>(inflate, i) as RelativeLayout?
                                    if (relativeLayout != null) {
                                        i = R.id.rlCancel
                                        val relativeLayout2: RelativeLayout? =
                                            ViewFinder.findChildViewById<View>(inflate, i) as RelativeLayout?
                                        if (relativeLayout2 != null) {
                                            i = R.id.rlSave
                                            val relativeLayout3: RelativeLayout? =
                                                ViewFinder.findChildViewById<View>(inflate, i) as RelativeLayout?
                                            if (relativeLayout3 != null) {
                                                i = R.id.rlShadow
                                                // rlShadow is checked the same way and is likewise
                                                // not kept.
                                                if ((ViewFinder.findChildViewById<View>(inflate, i) as RelativeLayout?) != null) {
                                                    i = R.id.txtCancel
                                                    val textView: TextView? = ViewFinder.findChildViewById<View>(inflate, i) as TextView?
                                                    if (textView != null) {
                                                        i = R.id.txtHeader
                                                        val textView2: TextView? = ViewFinder.findChildViewById<View>(inflate, i) as TextView?
                                                        if (textView2 != null) {
                                                            i = R.id.txtSave
                                                            val textView3: TextView? = ViewFinder.findChildViewById<View>(inflate, i) as TextView?
                                                            if (textView3 != null) {
                                                                // The root is cast to RelativeLayout, so
                                                                // fragment_notes must have one at its top or this
                                                                // cast throws.
                                                                this.binding = PopupCheckboxBinding(
                                                                    inflate as RelativeLayout,
                                                                    linearLayout,
                                                                    editText,
                                                                    imageView,
                                                                    imageView2,
                                                                    imageView3,
                                                                    linearLayout2,
                                                                    relativeLayout,
                                                                    relativeLayout2,
                                                                    relativeLayout3,
                                                                    textView,
                                                                    textView2,
                                                                    textView3
                                                                )
                                                                // Each size change edits the view's current layout
                                                                // params and then sets them back; setLayoutParams is
                                                                // what makes the view lay out again with the new
                                                                // values.
                                                                val layoutParams: RelativeLayout.LayoutParams =
                                                                    textView2.getLayoutParams() as RelativeLayout.LayoutParams
                                                                // Height and top margin are converted with different
                                                                // first arguments to toPx (2 and 0), taken as given.
                                                                layoutParams.height =
                                                                    LayoutHelper.toPx(2, 45.0f)
                                                                layoutParams.topMargin =
                                                                    LayoutHelper.toPx(0, 2.0f)
                                                                textView2.setLayoutParams(layoutParams)
                                                                // The header shows strNotes at a scaled text size of
                                                                // 17.
                                                                textView2.setText(getString(R.string.strNotes))
                                                                FontManager.setScaledTextSize(
                                                                    textView2,
                                                                    17.0f,
                                                                    2
                                                                )
                                                                // InitParentScreen runs on the root once the binding
                                                                // exists, before the bottom bar and buttons are
                                                                // sized.
                                                                InitParentScreen(binding!!.root)
                                                                val layoutParams2: LinearLayout.LayoutParams =
                                                                    (binding!!.llBottom as LinearLayout).getLayoutParams() as LinearLayout.LayoutParams
                                                                layoutParams2.height =
                                                                    LayoutHelper.toPx(0, 65.0f)
                                                                (binding!!.llBottom as LinearLayout).setLayoutParams(
                                                                    layoutParams2
                                                                )
                                                                val layoutParams3: RelativeLayout.LayoutParams =
                                                                    (binding!!.imgCancel as ImageView).getLayoutParams() as RelativeLayout.LayoutParams
                                                                layoutParams3.width =
                                                                    LayoutHelper.toPx(0, 28.0f)
                                                                (binding!!.imgCancel as ImageView).setLayoutParams(
                                                                    layoutParams3
                                                                )
                                                                // The cancel and save labels get the same small text
                                                                // size, with the strCancel and strSave texts.
                                                                val cancelText: TextView = binding!!.txtCancel
                                                                FontManager.setSmallTextSize(
                                                                    cancelText,
                                                                    0
                                                                )
                                                                cancelText.setText(
                                                                    getString(R.string.strCancel)
                                                                )
                                                                val layoutParams4: RelativeLayout.LayoutParams =
                                                                    (binding!!.imgSave as ImageView).getLayoutParams() as RelativeLayout.LayoutParams
                                                                // The save icon copies the cancel icon's width, so
                                                                // both stay equal whatever toPx returns.
                                                                layoutParams4.width =
                                                                    layoutParams3.width
                                                                (binding!!.imgSave as ImageView).setLayoutParams(
                                                                    layoutParams4
                                                                )
                                                                val saveText: TextView = binding!!.txtSave as TextView
                                                                FontManager.setSmallTextSize(
                                                                    saveText,
                                                                    0
                                                                )
                                                                saveText.setText(getString(R.string.strSave))
                                                                FontManager.setBodyTextSize(
                                                                    binding!!.editNotes as EditText,
                                                                    18.0f,
                                                                    3
                                                                )
                                                                // Notes padding is left 24, top 27, and right and
                                                                // bottom 20, each converted with toPx(1, ...).
                                                                val pixels: Int =
                                                                    LayoutHelper.toPx(1, 24.0f)
                                                                val pixels2: Int =
                                                                    LayoutHelper.toPx(1, 20.0f)
                                                                val pixels3: Int =
                                                                    LayoutHelper.toPx(1, 27.0f)
                                                                (binding!!.editNotes as EditText).setPadding(
                                                                    pixels,
                                                                    pixels3,
                                                                    pixels2,
                                                                    pixels2
                                                                )
                                                                (binding!!.editNotes as EditText).setHint(getString(R.string.strEnterNotesComments))
                                                                val layoutParams5: RelativeLayout.LayoutParams =
                                                                    binding!!.rlBack.getLayoutParams() as RelativeLayout.LayoutParams
                                                                // rlBack's width is set first because the back
                                                                // icon's width below is derived from it.
                                                                layoutParams5.width =
                                                                    LayoutHelper.toPx(1, 98.0f)
                                                                binding!!.rlBack.setLayoutParams(
                                                                    layoutParams5
                                                                )
                                                                val layoutParams6: RelativeLayout.LayoutParams =
                                                                    (binding!!.imgBack as ImageView).getLayoutParams() as RelativeLayout.LayoutParams
                                                                // The back icon's width is a fraction of rlBack's
                                                                // width: 55/98 on a tablet and 60/98 otherwise,
                                                                // truncated by toInt. For example, an rlBack of 196
                                                                // px gives 110 px on a tablet and 120 px elsewhere.
                                                                layoutParams6.width =
                                                                    (layoutParams5.width * (if (AppHelper.isTablet()) 55.0f else 60.0f) / 98.0f).toInt()
                                                                (binding!!.imgBack as ImageView).setLayoutParams(
                                                                    layoutParams6
                                                                )
                                                                // Tap actions are numbered 0 for back, 1 for cancel
                                                                // and 2 for save in NoteClickListener.
                                                                binding!!.rlBack.setOnClickListener(
                                                                    NoteClickListener(
                                                                        this,
                                                                        0
                                                                    )
                                                                )
                                                                binding!!.rlCancel.setOnClickListener(
                                                                    NoteClickListener(
                                                                        this,
                                                                        1
                                                                    )
                                                                )
                                                                (binding!!.rlSave as RelativeLayout).setOnClickListener(
                                                                    NoteClickListener(
                                                                        this,
                                                                        2
                                                                    )
                                                                )
                                                                // The offline popup is requested before any load.
                                                                // Offline, neither branch below sends a request:
                                                                // fetchCalendar is skipped and loadNotes returns at
                                                                // once, though UpdateParentScreen still runs when
                                                                // profileData is present.
                                                                showErrorPopupIfOffline()
                                                                // Without profileData, the profile must be fetched
                                                                // first through fetchCalendar with a
                                                                // ProfileLoadCallback numbered 0. With profileData
                                                                // already present, the parent screen is refreshed
                                                                // and loadNotes starts straight away.
                                                                if (profileData == null) {
                                                                    // Without a network, the profile is not requested
                                                                    // and the screen stays as set up above.
                                                                    if (isNetworkAvailable()) {
                                                                        getApi().fetchCalendar(
                                                                            getActivity(),
                                                                            childId,
                                                                            ProfileLoadCallback(
                                                                                this,
                                                                                0
                                                                            )
                                                                        )
                                                                    }
                                                                } else {
                                                                    UpdateParentScreen()
                                                                    loadNotes()
                                                                }
                                                                // The root returned is the inflated view itself, now
                                                                // held by binding.
                                                                return binding!!.root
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
                    }
                }
            }
        }
        // Reached only when a lookup failed. i still holds the id last assigned, which is the
        // missing view's, so getResourceName reports it; for example, the editNotes resource name
        // is reported when that view is absent.
        throw NullPointerException(
            "Missing required view with ID: " + inflate.getResources().getResourceName(i)
        )
    }

    /**
     * Dropping the binding lets the destroyed view tree be released while the fragment itself may
     * live on; later binding!! uses throw instead of touching stale views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Insets listeners go on the top button container and the bottom bar, with 8 and 9 passed to
     * InsetsListener2 as given. binding is set here because onCreateView only returns after
     * assigning it.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        InsetsHelper.setOnApplyWindowInsetsListener(
            binding!!.buttonContainer as LinearLayout,
            InsetsListener2(8)
        )
        InsetsHelper.setOnApplyWindowInsetsListener(
            binding!!.llBottom as LinearLayout,
            InsetsListener2(9)
        )
    }
}
