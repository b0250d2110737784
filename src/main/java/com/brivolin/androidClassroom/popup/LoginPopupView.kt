/*
 * Shows a login popup whose text, avatar, button set and username field all depend on intent
 * extras read once in onCreate. The "popup_style" extra picks a layout: 0 shows the stock profile
 * icon and a reset button, while 1 and 2 prefill a locked username from the session email and
 * re-anchor the buttons. The left button cancels, the middle button clears the fields, and the
 * right button checks the username and password fields, shows a progress dialog and launches a
 * SaveResultTask on the repository scope. The loading flag and progressDialog are shared with the
 * companion's dismissProgress, which must run before another submit can launch. ButterKnife.bind
 * must run before any bound view field is read, or the lateinit fields throw.
 */
package com.brivolin.androidClassroom.popup

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.api.AppHelper
import app.api.FontManager
import avatar.AvatarDrawable
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import callback.MilestoneCallback
import app.classroom.jobs.ClassroomRepository
import app.classroom.jobs.SaveResultTask
import app.popup.click.LoginTextWatcher
import app.popup.click.PopupTouchListener
import com.bumptech.glide.Glide
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView
import coroutine.CoroutineLauncher
import fonts.FontLoader
import image.ImageOptions
import app.list.ActionClickListener4
import role.RoleFormatter
import app.session.LoginSession
import marco.ColorTypefaceSpan
import app.welcome.PopupActivity
import app.util.LayoutHelper

/**
 * Deprecated popup for login functionality.
 */
@Deprecated(
    message = "Deprecated",
    level = DeprecationLevel.WARNING
)
open class LoginPopupView : PopupActivity() {
    companion object {
        /**
         * Style value for the plain login form: stock profile icon, visible reset button and an
         * editable username; any other value switches those branches in onCreate.
         */
        @JvmField
        val DEFAULT_STYLE = 0

        @JvmStatic
        fun dismissProgress(loginPopup: LoginPopupView) {
            if (loginPopup.loading && !loginPopup.isFinishing) {
                loginPopup.progressDialog?.dismiss()
                loginPopup.loading = false
            }
        }

        @JvmStatic
        fun setViewVisible(view: View, isVisible: Boolean) {
            // GONE rather than INVISIBLE, so hidden views take no space in the popup layout.
            val state = if (isVisible) View.VISIBLE else View.GONE
            view.visibility = state
        }
    }

    /**
     * Session passed in the "user_data" extra, or null when that extra is absent. It supplies the
     * avatar names, the photo URL and, for styles 1 and 2, the prefilled email.
     */
    @JvmField var userData: LoginSession? = null
    /**
     * Resolved through a property delegate; its scope is the one the save task is launched on.
     */
    private val viewModel: ClassroomRepository by RoleFormatter.resolve(ClassroomRepository::class.java)

    @BindView(R.id.bottomContainer) lateinit var bottomContainer: RelativeLayout
    @BindView(R.id.btnLeft) lateinit var btnLeft: Button
    @BindView(R.id.btnMiddle) lateinit var btnMiddle: Button
    @BindView(R.id.btnRight) lateinit var btnRight: Button
    @BindView(R.id.buttonContainer) lateinit var buttonContainer: RelativeLayout
    @BindView(R.id.contentContainer) lateinit var contentContainer: LinearLayout
    @BindView(R.id.headerSeparator) lateinit var headerSeparator: RelativeLayout
    @BindView(R.id.imgUserPhoto) lateinit var imgUserPhoto: AvatarView
    @BindView(R.id.leftContainer) lateinit var leftContainer: RelativeLayout
    @BindView(R.id.llContent) lateinit var llContent: LinearLayout
    @BindView(R.id.middleContainer) lateinit var middleContainer: RelativeLayout
    @BindView(R.id.popupContainer) lateinit var popupContainer: LinearLayout
    @BindView(R.id.popupDescription) lateinit var popupDescription: TextView
    @BindView(R.id.popupNote) lateinit var popupNote: TextView
    @BindView(R.id.popupTitle) lateinit var popupTitle: TextView
    @BindView(R.id.rightContainer) lateinit var rightContainer: RelativeLayout
    @BindView(R.id.txtContent1) lateinit var txtContent1: TextView
    @BindView(R.id.txtHeader) lateinit var txtHeader: TextView
    @BindView(R.id.txtPassword) lateinit var txtPassword: EditText
    @BindView(R.id.txtUsername) lateinit var txtUsername: EditText

    /**
     * Taken from the "easy_dismissible" extra. It decides whether back presses close the popup and
     * whether the outside-tap and touch listeners are attached.
     */
    @JvmField var easyDismissible = false
    @JvmField var avatar: AvatarDrawable? = null
    /**
     * Copied from the "popup_style" extra, defaulting to DEFAULT_STYLE; 2 also hides the username
     * field.
     */
    @JvmField var popupStyle = 0
    /**
     * Created on the first valid submit and shown again on later ones, so at most one dialog
     * instance exists per activity.
     */
    @JvmField var progressDialog: ProgressDialog? = null
    /**
     * True from a launched submit until dismissProgress clears it; while true, further
     * right-button presses do nothing.
     */
    @JvmField var loading = false
    /**
     * Read by actionButtonRight. Set here directly by the style 1/2 prefill and cleared by the
     * reset button.
     */
    @JvmField var username: String? = null
    @JvmField var password: String? = null

    public final override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        setContentView(R.layout.popup_login)
        // Starts every creation with no request in progress, so the first submit is never blocked.
        loading = false

        // Must precede every access to the @BindView fields below; before it they are
        // uninitialised lateinit properties.
        ButterKnife.bind(this)

        val intent = intent
        // Cleared before reading the extra, so a missing "user_data" leaves it null and the avatar
        // and prefill branches are skipped.
        userData = null
        // Each optional text extra becomes null when absent; a null or empty value later hides the
        // matching view.
        val title = if (intent.hasExtra("title"))
            getIntent().getStringExtra("title") else null
        val description = if (intent.hasExtra("description"))
            getIntent().getStringExtra("description") else null
        val header = if (intent.hasExtra("header"))
            getIntent().getStringExtra("header") else null
        val content = if (intent.hasExtra("content1"))
            getIntent().getStringExtra("content1") else null
        if (intent.hasExtra("user_data")) {
            userData = getIntent().getParcelableExtra("user_data")
        }
        val footer = if (intent.hasExtra("note"))
            getIntent().getStringExtra("note") else null

        easyDismissible = getIntent().getBooleanExtra("easy_dismissible", false)
        popupStyle = getIntent().getIntExtra("popup_style", DEFAULT_STYLE)

        // The avatar gets a scaled border, margin and a square size before any image is set on it.
        imgUserPhoto.setBorderWidth(LayoutHelper.toPx(0, 5.0f))
        LayoutHelper.setBottomMarginScaled(imgUserPhoto, 4.0f, 2)
        LayoutHelper.setSquareSizeScaled(imgUserPhoto, 76.0f, 3)

        // Style 0 always uses the bundled icon, even if a session was passed. Other styles load
        // the session photo through Glide together with a tinted AvatarDrawable. With no session,
        // no image is set.
        if (popupStyle == DEFAULT_STYLE) {
            imgUserPhoto.setImageResource(R.mipmap.ic_user_profile)
        } else if (userData != null) {
            val session = userData!!
            // The drawable is built only once, from the first and last name and the view's border
            // style, and is then reused.
            if (avatar == null) {
                avatar = AvatarDrawable(session.fName, imgUserPhoto.borderStyle, session.lName)
            }
            avatar!!.setColor(resources.getColor(R.color.bg_teacher_avatar))
            Glide.with(applicationContext).n().M(session.photoUrl)
                .g(ImageOptions.DEFAULT_OPTIONS).c()
                .t(avatar).into(imgUserPhoto)
        }

        FontManager.setScaledTextSize(popupTitle, 20.0f, DEFAULT_STYLE)
        LayoutHelper.setTopMarginScaled(popupTitle, 10.0f, 3)
        LayoutHelper.setBottomMarginScaled(popupTitle, 10.0f, 3)
        popupTitle.text = title
        // The title is hidden when the extra was missing or empty, so it takes no space.
        setViewVisible(popupTitle, !RoleFormatter.isEmptyOrNull(title))

        // Width of the whole popup. It is reused below so the bottom container gets 80% of it.
        val widthPixels = LayoutHelper.toPx(2, 442.0f)
        LayoutHelper.setWidth(popupContainer, widthPixels)
        LayoutHelper.setBottomMarginScaled(popupDescription, 12.0f, 1)
        FontManager.setBodyTextSize(popupDescription, 20.0f, DEFAULT_STYLE)
        popupDescription.text = description
        LayoutHelper.setTopMarginScaled(popupDescription, 6.0f, 3)
        LayoutHelper.setBottomMarginScaled(popupDescription, 8.0f, 3)
        setViewVisible(popupDescription, !RoleFormatter.isEmptyOrNull(description))

        // Pixel sizes computed once and shared by several views. For example, padding serves both
        // the content container and the top margin of txtContent1.
        val padding = LayoutHelper.toPx(0, 3.0f)
        LayoutHelper.toPx(0, 8.0f)
        val containerPadding = LayoutHelper.toPx(0, 12.0f)
        val headerPadding = LayoutHelper.toPx(1, 17.0f)
        val headerMargin = LayoutHelper.toPx(1, 26.0f)
        val headerSize = LayoutHelper.toPx(1, 30.0f)
        val height = LayoutHelper.toPx(5, 1.0f)
        val widthPx = LayoutHelper.toPx(0, 112.0f)
        val heightPx = LayoutHelper.toPx(0, 40.0f)
        contentContainer.setPadding(padding, padding, padding, padding)
        txtHeader.setPadding(containerPadding, headerPadding, containerPadding, headerPadding)
        FontManager.setBodyTextSize(txtHeader, 18.0f, DEFAULT_STYLE)
        txtHeader.text = header
        LayoutHelper.setHeight(headerSeparator, height)
        setViewVisible(txtHeader, !RoleFormatter.isEmptyOrNull(header))
        // The separator follows the header, so it never shows without header text above it.
        setViewVisible(headerSeparator, !RoleFormatter.isEmptyOrNull(header))

        LayoutHelper.setTopMarginScaled(buttonContainer, 40.0f, 0)
        LayoutHelper.setSize(leftContainer, widthPx, heightPx)
        LayoutHelper.setSize(middleContainer, widthPx, heightPx)
        LayoutHelper.setSize(rightContainer, widthPx, heightPx)
        LayoutHelper.setEndMargin(leftContainer, LayoutHelper.toPx(1, 24.0f))
        FontManager.setCaptionTextSize(btnLeft, 17.0f, 3)
        btnLeft.text = getString(R.string.strCancel)
        setViewVisible(leftContainer, true)
        LayoutHelper.setEndMargin(middleContainer, LayoutHelper.toPx(1, 24.0f))
        FontManager.setCaptionTextSize(btnMiddle, 17.0f, 3)
        btnMiddle.text = getString(R.string.strReset)
        // The reset button exists only in the default style; locked-username styles show just
        // cancel and next.
        setViewVisible(middleContainer, popupStyle == DEFAULT_STYLE)
        FontManager.setCaptionTextSize(btnRight, 17.0f, 3)
        btnRight.text = getString(R.string.strNext)
        setViewVisible(rightContainer, true)

        // With the middle button gone, one alignment rule is removed from each outer container and
        // the right one is placed after leftContainer with a 36-unit start margin. Setting the
        // params back makes the layout pick up the changed rules.
        if (popupStyle != DEFAULT_STYLE) {
            val leftParams = leftContainer.layoutParams as RelativeLayout.LayoutParams
            val rightParams = rightContainer.layoutParams as RelativeLayout.LayoutParams
            leftParams.removeRule(20)
            rightParams.removeRule(21)
            rightParams.addRule(17, R.id.leftContainer)
            rightParams.setMarginStart(LayoutHelper.toPx(1, 36.0f))
            leftContainer.setLayoutParams(leftParams)
            rightContainer.setLayoutParams(rightParams)
        }

        setViewVisible(buttonContainer, true)

        llContent.setPadding(headerSize, containerPadding, headerSize, headerSize)
        LayoutHelper.setTopMargin(txtContent1, padding)
        FontManager.setBodyTextSize(txtContent1, 17.0f, DEFAULT_STYLE)
        txtContent1.text = content

        // Style 2 hides the username field entirely, but it still receives the prefilled email
        // below.
        setViewVisible(txtUsername, popupStyle != 2)
        LayoutHelper.setTopMargin(txtUsername, headerMargin)
        LayoutHelper.setHeightScaled(txtUsername, 46.0f, 3)
        AppHelper.setGrayscale(this, txtUsername)
        LayoutHelper.setTopMargin(txtPassword, headerMargin)
        LayoutHelper.setHeightScaled(txtPassword, 46.0f, 3)
        AppHelper.setGrayscale(this, txtPassword)

        // For styles 1 and 2 the username comes from the session email and cannot be edited, so
        // the right button's username check passes without typing. Without a session the field is
        // disabled and stays empty.
        if (popupStyle == 1 || popupStyle == 2) {
            val session = userData
            if (session != null) {
                username = session.email
                txtUsername.setText(username)
            }
            txtUsername.isEnabled = false
        }

        // Each field gets its own watcher, told apart by the index 0 for username and 1 for
        // password.
        txtUsername.addTextChangedListener(LoginTextWatcher(this, DEFAULT_STYLE))
        txtPassword.addTextChangedListener(LoginTextWatcher(this, 1))
        // For example, if widthPixels were 1000, this would give 1000 × 0.8 = 800 px; toInt
        // truncates any fraction.
        LayoutHelper.setWidth(bottomContainer, (widthPixels * 0.8).toInt())

        FontManager.setBodyTextSize(popupNote, 17.0f, DEFAULT_STYLE)
        // A missing or empty note clears the text and collapses the view.
        if (RoleFormatter.isEmptyOrNull(footer)) {
            popupNote.text = null
            popupNote.visibility = View.GONE
        } else {
            // Shows the note prefix in bold white
            val bold = FontLoader.load(this, R.font.roboto_bold)
            val prefix = getString(R.string.strNote_)
            val footerStr = footer!!
            val spannable = SpannableStringBuilder(footerStr)
            // indexOf returns -1 when the prefix is absent, and the span is then skipped. For
            // example, a prefix found at index 4 with length 5 gets styled over 4 to 9. Only the
            // first occurrence is styled.
            val textStart = footerStr.indexOf(prefix)
            val textEnd = textStart + prefix.length
            val color = resources.getColor(R.color.colorWhite, null)
            if (textStart >= 0) {
                // EXCLUSIVE_INCLUSIVE also extends the style to text inserted right after the
                // prefix.
                spannable.setSpan(ColorTypefaceSpan(bold, color), textStart, textEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            popupNote.text = spannable
            popupNote.visibility = View.VISIBLE
        }

        // A tap on the root view goes to ActionClickListener4 with code 10. Every child of the top
        // and bottom containers, and the popup container itself, gets its own PopupTouchListener.
        if (easyDismissible) {
            val rootContainer = findViewById<ViewGroup>(R.id.rootView)
            rootContainer.setOnClickListener(ActionClickListener4(this, 10))

            val topContainer = findViewById<ViewGroup>(R.id.topContainer)
            for (i in 0 until topContainer.childCount) {
                topContainer.getChildAt(i).setOnTouchListener(
                    PopupTouchListener(2))
            }
            // This local shadows the bound bottomContainer field and is looked up again by id.
            val bottomContainer = findViewById<ViewGroup>(R.id.bottomContainer)
            for (i in 0 until bottomContainer.childCount) {
                bottomContainer.getChildAt(i).setOnTouchListener(
                    PopupTouchListener(2))
            }
            popupContainer.setOnTouchListener(PopupTouchListener(2))
        }
    }

    @OnClick
    fun actionButtonLeft() {
        // Returns RESULT_CANCELED with an empty intent, so the caller receives no credentials.
        setResult(RESULT_CANCELED, Intent())
        finish()
    }

    @OnClick
    fun actionButtonMiddle() {
        // Both the fields and the cached values are cleared. Focus returns to username, the first
        // field the right button checks.
        txtUsername.setText("")
        txtPassword.setText("")
        password = ""
        username = ""
        txtUsername.requestFocus()
    }

    @OnClick
    fun actionButtonRight() {
        // Checked in order: an empty username marks that field selected and stops there, so the
        // password is flagged only once a username exists.
        if (RoleFormatter.isEmptyOrNull(username)) {
            txtUsername.isSelected = true
        } else if (RoleFormatter.isEmptyOrNull(password)) {
            txtPassword.isSelected = true
        } else {
            val user = username!!
            val pass = password!!
            // The dialog is shown only once per request; a repeat press while loading returns
            // here without launching another task.
            if (loading) return
            // After the early return, only isFinishing can skip this block. In that case no dialog
            // is shown and loading stays false, yet the task below is still launched.
            if (!loading && !isFinishing) {
                // On the first submit the dialog comes from AppHelper. Later submits reuse it and
                // call show, since dismissProgress only dismisses it.
                if (progressDialog == null) {
                    progressDialog = AppHelper.createProgressDialog(this)
                } else {
                    progressDialog!!.show()
                }
                loading = true
            }
            // Each launched submit gets a new id from AppHelper, passed to the task with the
            // credentials.
            val uuid = AppHelper.generateUniqueId()
            // The task gets the repository, a MilestoneCallback tied to this activity, the id and
            // the credentials. Nothing here clears loading, so that is left to dismissProgress.
            CoroutineLauncher.launch(viewModel.scope, null, null, SaveResultTask(viewModel, MilestoneCallback(this,
                14), uuid, user, pass, null), 3)
        }
    }

    public final override fun onBackPressed() {
        // Back presses are swallowed unless easyDismissible is set, so a plain login popup closes
        // only through its buttons.
        if (easyDismissible) {
            super.onBackPressed()
        }
    }
}
