/*
 * Shows a modal popup in which the user types a four-digit PIN, then sends that PIN to the
 * ApiService either for verification or as a new PIN. onCreate reads the texts, the style and the
 * required LoginSession from Intent extras, sizes and fills the bound views, and attaches
 * PopupView listeners to both OtpView fields. The buttons share the public enteredPin and
 * isPinComplete fields: the right button reads them, and both the middle button and the
 * invalid-PIN alert's result clear them. Before each request a progress dialog is shown, guarded
 * by progressShowing, and dismissProgress hides it again.
 */
package com.brivolin.androidClassroom.popup

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import app.session.LoginSession

import com.bumptech.glide.Glide
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView
import com.brivolin.androidClassroom.uicomponent.pincode.OtpView

import jobs.ApiService
import app.classroom.jobs.PopupMessageContinuation

import app.popup.click.AnimatorStateListener

import marco.ColorTypefaceSpan

import avatar.AvatarDrawable

import di.Lazy

import imaging.ImageOptions

import util.RoleFormatter

import app.api.AppHelper
import app.api.FontManager

import app.welcome.PopupActivity

import concurrency.CoroutineLauncher

import fonts.FontLoader
import app.util.LayoutHelper

open class UpdatePINPopupView : PopupActivity() {

    companion object {
        /**
         * Used when the intent has no popup_style extra; only style 2 gets special handling below,
         * as the create mode.
         */
        const val DEFAULT_STYLE = 0

        @JvmStatic
        fun setViewVisible(view: View, visible: Boolean) {
            // Uses GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
            if (visible) view.visibility = View.VISIBLE else view.visibility = View.GONE
        }

        @JvmStatic
        fun setViewsAlpha(views: Array<View>, visible: Boolean, animate: Boolean) {
            for (view in views) {
                // Visible views go to full opacity, while hidden ones are only dimmed to 0.4 and
                // stay on screen. With animate false the duration is 0, so the change lands at
                // once. Each view gets its own AnimatorStateListener built with the same visible
                // flag.
                view.animate().alpha(if (visible) 1.0f else 0.4f)
                    .setDuration(if (animate) 300L else 0L)
                    .setListener(AnimatorStateListener(view, visible))
            }
        }

        @JvmStatic
        fun dismissProgress(view: UpdatePINPopupView) {
            // The flag, not the dialog, decides whether anything happens. Clearing it lets the
            // next request in actionButtonRight show the dialog again.
            if (view.progressShowing) {
                if (view.progressDialog != null) {
                    view.progressDialog!!.dismiss()
                }
                view.progressShowing = false
            }
        }
    }

    @JvmField
    @BindView
    var popupContainer: LinearLayout? = null

    @JvmField
    @BindView
    var contentContainer: LinearLayout? = null

    @JvmField
    @BindView
    var headerSeparator: RelativeLayout? = null

    @JvmField
    @BindView
    var buttonContainer: RelativeLayout? = null

    @JvmField
    @BindView
    var bottomContainer: RelativeLayout? = null

    @JvmField
    @BindView
    var leftContainer: RelativeLayout? = null

    @JvmField
    @BindView
    var middleContainer: RelativeLayout? = null

    @JvmField
    @BindView
    var rightContainer: RelativeLayout? = null

    @JvmField
    @BindView
    var popupTitle: TextView? = null

    @JvmField
    @BindView
    var popupDescription: TextView? = null

    @JvmField
    @BindView
    var txtHeader: TextView? = null

    @JvmField
    @BindView
    var txtContent1: TextView? = null

    @JvmField
    @BindView
    var txtContent2: TextView? = null

    @JvmField
    @BindView
    var btnLeft: Button? = null

    @JvmField
    @BindView
    var btnMiddle: Button? = null

    @JvmField
    @BindView
    var btnRight: Button? = null

    @JvmField
    @BindView
    var imgUserPhoto: AvatarView? = null

    @JvmField
    @BindView
    var llContent: LinearLayout? = null

    @JvmField
    @BindView
    var pinCode1: OtpView? = null

    @JvmField
    @BindView
    var pinCode2: OtpView? = null

    @JvmField
    @BindView
    var popupNote: TextView? = null

    /**
     * Built at most once per instance in onCreate, then given the current user's names and
     * background colour.
     */
    var avatarPlaceholder: AvatarDrawable? = null
    var popupStyle = DEFAULT_STYLE

    /**
     * Read from the easy_dismissible extra; onBackPressed passes the back key on only when this is
     * true.
     */
    var easyDismissible = false
    /**
     * PIN state read by actionButtonRight; actionButtonMiddle and the 1200 activity result reset
     * it to an empty string and false.
     */
    var enteredPin: String? = null
    var isPinComplete = false

    /**
     * Set in onCreate from the required user_data extra; actionButtonRight reads its token, so a
     * button action must not run before onCreate.
     */
    lateinit var userData: LoginSession
    /**
     * Created on the first request and reused afterwards; progressShowing records whether it is
     * meant to be on screen.
     */
    var progressDialog: ProgressDialog? = null
    var progressShowing = false
    /**
     * ApiService obtained through RoleFormatter.inject; its value is read only when the right
     * button sends a request.
     */
    val viewModel: Lazy<ApiService> = RoleFormatter.inject(ApiService::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.popup_update_pin)
        ButterKnife.bind(this)

        val intent = intent
        // Style 2 is the create mode: it hides the second PIN row and the right button, and it
        // switches actionButtonRight to its verify branch.
        popupStyle = this@UpdatePINPopupView.intent.getIntExtra("popup_style", DEFAULT_STYLE)
        // Each text extra that is absent becomes null; its matching view is hidden later whenever
        // RoleFormatter.isEmptyText reports the text as empty.
        val popupTitle = if (intent.hasExtra("title")) this@UpdatePINPopupView.intent.getStringExtra(
            "title"
        ) else null
        val description = if (intent.hasExtra("description")) this@UpdatePINPopupView.intent.getStringExtra(
            "description"
        ) else null
        val headerTitle = if (intent.hasExtra("header")) this@UpdatePINPopupView.intent.getStringExtra(
            "header"
        ) else null
        val content1 = if (intent.hasExtra("content1")) this@UpdatePINPopupView.intent.getStringExtra(
            "content1"
        ) else null
        val content2 = if (intent.hasExtra("content2")) this@UpdatePINPopupView.intent.getStringExtra(
            "content2"
        ) else null
        val userData = if (intent.hasExtra("user_data")) this@UpdatePINPopupView.intent.getParcelableExtra<LoginSession>(
            "user_data"
        ) else null
        val note = if (intent.hasExtra("note")) this@UpdatePINPopupView.intent.getStringExtra(
            "note"
        ) else null
        easyDismissible = this@UpdatePINPopupView.intent.getBooleanExtra("easy_dismissible", false)
        val enableCancel = this@UpdatePINPopupView.intent.getBooleanExtra("enable_cancel", false)
        val isCreateMode = popupStyle == 2

        imgUserPhoto!!.setBorderWidth(LayoutHelper.toPx(0, 5.0f))
        LayoutHelper.setBottomMarginScaled(imgUserPhoto, 4.0f, 3)
        LayoutHelper.setSquareSizeScaled(imgUserPhoto, 76.0f, 3)

        // Checked only after the avatar view has been sized, but before anything reads userData; a
        // missing user_data extra ends onCreate with this exception.
        if (userData == null) {
            throw RuntimeException("UserData can't be null, please try to use valid params")
        }

        this@UpdatePINPopupView.userData = userData
        // The local copy shadows the field, so the null check only decides whether a new
        // placeholder is built; the calls that follow all use the field.
        val avatarPlaceholder = avatarPlaceholder
        val userLastName = userData.lName
        val userFirstName = userData.fName
        if (avatarPlaceholder == null) {
            this@UpdatePINPopupView.avatarPlaceholder =
                AvatarDrawable(userFirstName, imgUserPhoto!!.borderStyle, userLastName)
        }
        this@UpdatePINPopupView.avatarPlaceholder!!.setNames(userFirstName, userLastName)
        this@UpdatePINPopupView.avatarPlaceholder!!.setBackgroundColor(
            getResources().getColor(
                R.color.bg_teacher_avatar
            )
        )
        // Loads userData.photoUrl into imgUserPhoto through the application context rather than
        // this activity.
        Glide.with(getApplicationContext())
            .n()
            .load(userData.photoUrl)
            .g(ImageOptions.avatarOptions)
            .c()
            .t(this@UpdatePINPopupView.avatarPlaceholder)
            .into(imgUserPhoto!!)

        FontManager.setScaledTextSize(
            this@UpdatePINPopupView.popupTitle, 20.0f, 2
        )
        LayoutHelper.setTopMarginScaled(this@UpdatePINPopupView.popupTitle, 10.0f, 3)
        LayoutHelper.setBottomMarginScaled(this@UpdatePINPopupView.popupTitle, 10.0f, 3)
        this@UpdatePINPopupView.popupTitle!!.setText(popupTitle)
        setViewVisible(
            this@UpdatePINPopupView.popupTitle!!,
            !RoleFormatter.isEmptyText(popupTitle)
        )
        // Fixed popup width in pixels; the PIN item width and the bottom container width are both
        // derived from it.
        val popupWidthPx = LayoutHelper.toPx(2, 442.0f)
        LayoutHelper.setWidth(this@UpdatePINPopupView.popupContainer, popupWidthPx)
        FontManager.setBodyTextSize(this@UpdatePINPopupView.popupDescription, 20.0f, 2)
        this@UpdatePINPopupView.popupDescription!!.setText(description)
        LayoutHelper.setTopMarginScaled(this@UpdatePINPopupView.popupDescription, 6.0f, 3)
        LayoutHelper.setBottomMarginScaled(this@UpdatePINPopupView.popupDescription, 8.0f, 3)
        setViewVisible(
            this@UpdatePINPopupView.popupDescription!!,
            !RoleFormatter.isEmptyText(description)
        )

        val minDimen = LayoutHelper.toPx(0, 3.0f)
        LayoutHelper.toPx(0, 8.0f)
        val horizontalPadding = LayoutHelper.toPx(0, 12.0f)
        val headerPadding = LayoutHelper.toPx(1, 17.0f)
        val contentStartEnd = LayoutHelper.toPx(1, 26.0f)
        val dividerHeight = LayoutHelper.toPx(5, 1.0f)
        val buttonContainerWidth = LayoutHelper.toPx(0, 112.0f)
        val buttonContainerHeight = LayoutHelper.toPx(0, 40.0f)
        contentContainer!!.setPadding(minDimen, minDimen, minDimen, minDimen)
        txtHeader!!.setPadding(horizontalPadding, headerPadding, horizontalPadding, headerPadding)
        FontManager.setBodyTextSize(txtHeader, 18.0f, 2)
        txtHeader!!.setText(headerTitle)

        LayoutHelper.setHeight(headerSeparator, dividerHeight)

        // The header text and its separator are shown or hidden together, so the separator never
        // appears without a header.
        setViewVisible(txtHeader!!, !RoleFormatter.isEmptyText(headerTitle))
        setViewVisible(headerSeparator!!, !RoleFormatter.isEmptyText(headerTitle))

        LayoutHelper.setTopMarginScaled(buttonContainer, 40.0f, 0)
        LayoutHelper.setSize(
            leftContainer,
            buttonContainerWidth,
            buttonContainerHeight
        )
        LayoutHelper.setSize(
            middleContainer,
            buttonContainerWidth,
            buttonContainerHeight
        )
        LayoutHelper.setSize(
            rightContainer,
            buttonContainerWidth,
            buttonContainerHeight
        )

        LayoutHelper.setEndMargin(leftContainer, LayoutHelper.toPx(1, 24.0f))
        FontManager.setCaptionTextSize(btnLeft, 17.0f, 3)
        btnLeft!!.text = getString(R.string.strCancel)
        // Cancel appears only when enable_cancel is true; Reset is always visible; Next is hidden
        // in create mode.
        setViewVisible(leftContainer!!, enableCancel)

        LayoutHelper.setEndMargin(middleContainer, LayoutHelper.toPx(1, 24.0f))
        FontManager.setCaptionTextSize(btnMiddle, 17.0f, 3)
        btnMiddle!!.text = getString(R.string.strReset)
        setViewVisible(middleContainer!!, true)

        FontManager.setCaptionTextSize(btnRight, 17.0f, 3)
        btnRight!!.text = getString(R.string.strNext)
        setViewVisible(rightContainer!!, !isCreateMode)

        // Places the always-visible middle container according to its neighbours. With neither
        // cancel nor create mode only the right button shows, so rule 14 is dropped and rule 20
        // added. With both, only the left button shows, so rule 14 is dropped and rule 21 added.
        // In the other two cases rules 20 and 21 are removed and 14 restored.
        val centerParams =
            middleContainer!!.getLayoutParams() as RelativeLayout.LayoutParams
        if (!isCreateMode && !enableCancel) {
            centerParams.removeRule(14)
            centerParams.addRule(20)
        } else if (isCreateMode && enableCancel) {
            centerParams.removeRule(14)
            centerParams.addRule(21)
        } else {
            centerParams.removeRule(20)
            centerParams.removeRule(21)
            centerParams.addRule(14)
        }
        // The changed params must be set back before the container is laid out with the new rules.
        middleContainer!!.setLayoutParams(centerParams)
        setViewVisible(buttonContainer!!, true)

        llContent!!.setPadding(contentStartEnd, horizontalPadding, contentStartEnd, horizontalPadding)
        LayoutHelper.setTopMargin(txtContent1, minDimen)
        FontManager.setBodyTextSize(txtContent1, 19.0f, 2)
        FontManager.setBodyTextSize(txtContent2, 19.0f, 2)
        LayoutHelper.setTopMarginScaled(txtContent2, 5.0f, 0)

        txtContent1!!.text = content1
        txtContent2!!.text = content2
        LayoutHelper.setTopMargin(pinCode1, horizontalPadding)
        LayoutHelper.setBottomMargin(pinCode1, headerPadding)
        LayoutHelper.setTopMargin(pinCode2, horizontalPadding)
        LayoutHelper.setBottomMargin(pinCode2, horizontalPadding)
        // In create mode only one PIN row is used, so the second label and field are removed from
        // the layout, not just dimmed.
        setViewVisible(txtContent2!!, popupStyle != 2)
        setViewVisible(pinCode2!!, popupStyle != 2)

        val pinCodeRadius = LayoutHelper.toPx(3, 12.0f)
        val edValuesGap = LayoutHelper.toPx(1, 12.0f)
        val pinCodeItemHeight = LayoutHelper.toPx(3, 50.0f)
        // Four PIN boxes share the popup width minus paddings and gaps
        val pinCodeItemWidth =
            (popupWidthPx - contentStartEnd * 2 - edValuesGap * 3 - minDimen * 2) / 4
        pinCode1!!.setItemRadius(pinCodeRadius)
        pinCode1!!.setItemSpacing(edValuesGap)
        pinCode1!!.setItemHeight(pinCodeItemHeight)
        pinCode1!!.setItemWidth(pinCodeItemWidth)
        // Each field gets its own PopupView. The second argument (0 and 1 for the fields, 2 and 3
        // for the request callbacks below) is all that tells these instances apart.
        pinCode1!!.setOtpCompletionListener(PopupView(this, 0))
        pinCode2!!.setItemRadius(pinCodeRadius)
        pinCode2!!.setItemSpacing(edValuesGap)
        pinCode2!!.setItemHeight(pinCodeItemHeight)
        pinCode2!!.setItemWidth(pinCodeItemWidth)
        pinCode2!!.setOtpCompletionListener(PopupView(this, 1))
        // The second row starts dimmed to 0.4 with no animation, which leaves the first field as
        // the active one.
        setViewsAlpha(arrayOf<View>(txtContent2!!, pinCode2!!), false, false)

        // Eighty percent of the popup width, truncated to an int: 884 px gives 707.
        LayoutHelper.setWidth(bottomContainer, (popupWidthPx * 0.8).toInt())
        FontManager.setBodyTextSize(popupNote, 19.0f, 2)
        LayoutHelper.setTopMarginScaled(popupNote, 40.0f, 2)
        // An empty note clears the text as well as hiding the view.
        if (RoleFormatter.isEmptyText(note)) {
            popupNote!!.text = null
            popupNote!!.visibility = View.GONE
        } else {
            val typeface = FontLoader.getFont(this, R.font.roboto_bold)
            val notePrefix = getString(R.string.strNote_)
            val spanString = SpannableStringBuilder(note)
            // indexOf finds only the first occurrence of the prefix and returns -1 when the prefix
            // is absent.
            val preStart = note!!.indexOf(notePrefix)
            // Only style the prefix when the note actually contains it
            if (preStart >= 0) {
                // For example, a prefix of length 5 found at index 0 gives the span 0 to 5, so
                // only those characters get the bold font and the white colour.
                val preEnd = preStart + notePrefix.length
                spanString.setSpan(
                    ColorTypefaceSpan(
                        typeface,
                        getResources().getColor(R.color.colorWhite, null)
                    ), preStart, preEnd, 34
                )
            }
            popupNote!!.text = spanString
            popupNote!!.visibility = View.VISIBLE
        }

        getWindow().setSoftInputMode(4)
        // Focus goes to the first PIN field so typing starts there; the second field never takes
        // focus in onCreate.
        pinCode1!!.requestFocus()
    }

    override fun onBackPressed() {
        // Without easy_dismissible the back key is swallowed, so the popup closes only through
        // actionButtonLeft or another call to finish.
        if (easyDismissible) super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1200 is the request code of the invalid-PIN alert started in actionButtonRight. Whatever
        // its result code, both fields and the PIN state are cleared so the user starts over.
        // Unlike actionButtonMiddle, this path does not move focus back to the first field.
        if (requestCode == 1200) {
            pinCode1!!.setText("")
            pinCode2!!.setText("")
            isPinComplete = false
            enteredPin = ""
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @OnClick
    fun actionButtonLeft() {
        // Returns an empty Intent with RESULT_CANCELED to the caller, then closes the popup.
        this@UpdatePINPopupView.setResult(RESULT_CANCELED, Intent())
        this@UpdatePINPopupView.finish()
    }

    @OnClick
    fun actionButtonMiddle() {
        // Clears both fields and the shared PIN state, then returns focus to the first field for a
        // fresh attempt.
        pinCode1!!.setText("")
        pinCode2!!.setText("")
        isPinComplete = false
        enteredPin = ""
        pinCode1!!.requestFocus()
    }

    @OnClick
    fun actionButtonRight() {
        // Create mode sends the stored PIN as it is, without the format rules of the other branch;
        // a null or empty PIN does nothing.
        if (popupStyle == 2) {
            val pin = enteredPin
            if (pin != null && pin.isNotEmpty()) {
                // Progress is shown once per request cycle. The first time, AppHelper builds the
                // dialog; after that the same dialog is re-shown. progressShowing stays true until
                // dismissProgress clears it.
                if (!progressShowing) {
                    if (progressDialog == null) {
                        progressDialog = AppHelper.createProgressDialog(this)
                    } else {
                        progressDialog!!.show()
                    }
                    progressShowing = true
                }
                val token = userData.token
                // Each request gets a fresh unique id from AppHelper, sent along with the session
                // token and the PIN.
                val userUniqueId = AppHelper.generateUniqueId()
                val service = viewModel.value
                val callback = PopupView(this, 2)
                service.verifyPinCode(userUniqueId, token, pin, callback)
            }
        } else {
            // Nothing happens until isPinComplete is set, so a partly typed PIN is never checked.
            if (!isPinComplete) return
            // Worked cases: 1111 fails the repeat check, 4567 and 3210 fail the run lists, and
            // 12a4 fails the digit check. 2580 passes on to the request below. Runs that wrap
            // around, such as 8901, are not in the lists and also pass.
            val newPin = enteredPin
            // Reject non-numeric PINs, repeated digits and ascending or descending runs
            if (newPin == null || newPin.length != 4 || !newPin.matches("^\\d{4}$".toRegex())
                || newPin.matches("^(\\d)\\1{3}$".toRegex()) || newPin.matches("^(0123|1234|2345|3456|4567|5678|6789)$".toRegex())
                || newPin.matches("^(9876|8765|7654|6543|5432|4321|3210)$".toRegex())
            ) {
                // The alert is started for a result with code 1200, so onActivityResult clears the
                // fields once it closes. The return that follows keeps the request from being
                // sent.
                this@UpdatePINPopupView.startActivityForResult(
                    TextAlertPopup.createStyledAlertIntent(
                        this, null,
                        this@UpdatePINPopupView.getString(R.string.strNoteInvalidPin),
                        -1
                    ), 1200
                )
                return
            }
            if (!progressShowing) {
                if (progressDialog == null) {
                    progressDialog = AppHelper.createProgressDialog(this)
                } else {
                    progressDialog!!.show()
                }
                progressShowing = true
            }
            // Runs a PopupMessageContinuation in the ApiService's scope. It carries the token, the
            // service, PopupView(this, 3) as the callback, a fresh unique id and the validated
            // PIN.
            CoroutineLauncher.launch(
                viewModel.value.scope, null, null,
                PopupMessageContinuation(
                    userData.token,
                    viewModel.value,
                    PopupView(this, 3),
                    AppHelper.generateUniqueId(),
                    newPin,
                    null
                ), 3
            )
        }
    }
}
