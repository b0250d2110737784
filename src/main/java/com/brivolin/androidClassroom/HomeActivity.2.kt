package com.brivolin.androidClassroom

import android.graphics.Typeface
import android.view.View
import com.google.android.gms.internal.measurement.x4_2
import app.binding.MenuBinding
import app.api.FilesCallback
import app.api.FontManager
import app.classroom.util.BaseActivity
import app.classroom.util.HomeClickListener

/**
 * The activity is the touch and click listener for every row wired below, and receives file
 * results through FilesCallback, so its handlers must tell the rows apart by the view they are
 * given.
 */
class HomeActivity : BaseActivity(),
    View.OnTouchListener,
    View.OnClickListener,
    FilesCallback {

    /**
     * These sizes are computed once, when the class is first loaded, and shared by every instance.
     * Rows and side-menu entries both read from this one set, so changing a value here restyles
     * both areas together.
     */
    companion object {
        @JvmField
        val ROW_PADDING_LARGE = x4_2.o(3, 18f)
        @JvmField
        val ROW_PADDING_SMALL = x4_2.o(3, 12f)
        @JvmField
        val IconSizeLarge = x4_2.o(0, 46f)
        @JvmField
        val BUTTON_SIZE = x4_2.o(3, 105f)
        @JvmField
        val DIVIDER_HEIGHT = x4_2.o(0, 1f)
        @JvmField
        val ICON_SIZE = x4_2.o(0, 21.5f)
        @JvmField
        val LABEL_TEXT_SIZE = x4_2.o(1, 25f)
        @JvmField
        val PaddingSmall = x4_2.o(0, 16f)
    }

    /**
     * This must be assigned before setupMenuRows runs. Reading it while still unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var menuBinding: MenuBinding

    /** Sizes, labels and wires up the home screen rows and the side menu entries. */
    fun setupMenuRows() {
        // The main menu frame is sized before any row inside it, so the rows below are laid out
        // within that frame.
        x4_2.X(getMainMenuFrame(), 450f, 2)

        val mainContainer = getMainContainer()

        // Every home row follows the same recipe: height, then horizontal padding, then its icon,
        // then its label, then both listeners. A new row should keep this order so it looks and
        // behaves like the others.
        mainContainer.containerOne.apply {
            x4_2.D(this, IconSizeLarge)
            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
            mainContainer.rightDivider.let {
                x4_2.a0(it, ICON_SIZE)
            }
            mainContainer.valueTen.let { valueTv ->
                x4_2.L(valueTv, LABEL_TEXT_SIZE)
                // The label text is set only after the text size, so the text is first drawn at
                // its final size.
                FontManager.setSubtitleTextSize(valueTv, 17f, Typeface.NORMAL)
                valueTv.text = getString(R.string.strMilestones)
            }
            setOnTouchListener(this@HomeActivity)
            setOnClickListener(this@HomeActivity)
        }

        mainContainer.sectionFour.apply {
            x4_2.D(this, IconSizeLarge)
            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
            mainContainer.iconThree.let {
                x4_2.a0(it, ICON_SIZE)
            }
            mainContainer.labelFive.let { labelTv ->
                x4_2.L(labelTv, LABEL_TEXT_SIZE)
                FontManager.setSubtitleTextSize(labelTv, 17f, Typeface.NORMAL)
                labelTv.text = getString(R.string.strClassroom)
            }
            setOnTouchListener(this@HomeActivity)
            setOnClickListener(this@HomeActivity)
        }

        mainContainer.payloadOne.apply {
            x4_2.D(this, IconSizeLarge)
            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
            mainContainer.topDivider.let {
                x4_2.a0(it, ICON_SIZE)
            }
            mainContainer.valueFour.let { valueTv ->
                x4_2.L(valueTv, LABEL_TEXT_SIZE)
                FontManager.setSubtitleTextSize(valueTv, 17f, Typeface.NORMAL)
                valueTv.text = getString(R.string.strHealth)
            }
            // This second text view keeps its text size but is hidden. INVISIBLE still reserves
            // its space, so the row's layout stays the same as rows that show it.
            mainContainer.valueSix.let { valueTv ->
                FontManager.setSubtitleTextSize(valueTv, 17f, Typeface.NORMAL)
                valueTv.visibility = View.INVISIBLE
            }
            setOnTouchListener(this@HomeActivity)
            setOnClickListener(this@HomeActivity)
        }

        mainContainer.payloadThree.apply {
            x4_2.D(this, IconSizeLarge)
            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
            mainContainer.leftDivider.let {
                x4_2.a0(it, ICON_SIZE)
            }
            mainContainer.valueEight.let { valueTv ->
                x4_2.L(valueTv, LABEL_TEXT_SIZE)
                FontManager.setSubtitleTextSize(valueTv, 17f, Typeface.NORMAL)
                valueTv.text = getString(R.string.strMessages)
            }
            mainContainer.valueNine.let { valueTv ->
                FontManager.setSubtitleTextSize(valueTv, 17f, Typeface.NORMAL)
                valueTv.visibility = View.INVISIBLE
            }
            setOnTouchListener(this@HomeActivity)
            setOnClickListener(this@HomeActivity)
        }

        mainContainer.sectionSeven.apply {
            x4_2.D(this, IconSizeLarge)
            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
            mainContainer.iconSix.let {
                x4_2.a0(it, ICON_SIZE)
            }
            mainContainer.valueTwo.let { valueTv ->
                x4_2.L(valueTv, LABEL_TEXT_SIZE)
                FontManager.setSubtitleTextSize(valueTv, 17f, Typeface.NORMAL)
                valueTv.text = getString(R.string.strEventCalendar)
            }
            setOnTouchListener(this@HomeActivity)
            setOnClickListener(this@HomeActivity)
        }

        mainContainer.attendanceRow.apply {
            x4_2.D(this, IconSizeLarge)
            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
            mainContainer.dividerSix.let {
                x4_2.a0(it, ICON_SIZE)
            }
            mainContainer.valueFive.let { valueTv ->
                x4_2.L(valueTv, LABEL_TEXT_SIZE)
                FontManager.setSubtitleTextSize(valueTv, 17f, Typeface.NORMAL)
                valueTv.text = getString(R.string.strAttendanceTracker)
            }
            setOnTouchListener(this@HomeActivity)
            setOnClickListener(this@HomeActivity)
        }

        mainContainer.containerThree.apply {
            x4_2.D(this, IconSizeLarge)
            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
            mainContainer.dividerFive.let {
                x4_2.a0(it, ICON_SIZE)
            }
            // In this row the label is the view named dividerTwo, and the hidden companion view is
            // dividerThree. These two are text views here despite their names.
            mainContainer.dividerTwo.let { valueTv ->
                x4_2.L(valueTv, LABEL_TEXT_SIZE)
                FontManager.setSubtitleTextSize(valueTv, 17f, Typeface.NORMAL)
                valueTv.text = getString(R.string.strReports)
            }
            mainContainer.dividerThree.let { valueTv ->
                FontManager.setSubtitleTextSize(valueTv, 17f, Typeface.NORMAL)
                valueTv.visibility = View.INVISIBLE
            }
            setOnTouchListener(this@HomeActivity)
            setOnClickListener(this@HomeActivity)
        }

        mainContainer.sectionThree.apply {
            x4_2.D(this, IconSizeLarge)
            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
            mainContainer.iconTwo.let {
                x4_2.a0(it, ICON_SIZE)
            }
            mainContainer.labelTwo.let { valueTv ->
                x4_2.L(valueTv, LABEL_TEXT_SIZE)
                FontManager.setSubtitleTextSize(valueTv, 17f, Typeface.NORMAL)
                valueTv.text = getString(R.string.strChecklists)
            }
            mainContainer.labelThree.let { valueTv ->
                FontManager.setSubtitleTextSize(valueTv, 17f, Typeface.NORMAL)
                valueTv.visibility = View.INVISIBLE
            }
            setOnTouchListener(this@HomeActivity)
            setOnClickListener(this@HomeActivity)
        }

        mainContainer.sectionFive.apply {
            x4_2.D(this, IconSizeLarge)
            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
            mainContainer.iconFour.let {
                x4_2.a0(it, ICON_SIZE)
            }
            mainContainer.labelFour.let { valueTv ->
                x4_2.L(valueTv, LABEL_TEXT_SIZE)
                FontManager.setSubtitleTextSize(valueTv, 17f, Typeface.NORMAL)
                valueTv.text = getString(R.string.strDailyActivity)
            }
            setOnTouchListener(this@HomeActivity)
            setOnClickListener(this@HomeActivity)
        }

        mainContainer.sectionSix.apply {
            x4_2.D(this, IconSizeLarge)
            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
            mainContainer.iconFive.let {
                x4_2.a0(it, ICON_SIZE)
            }
            mainContainer.valueOne.let { valueTv ->
                x4_2.L(valueTv, LABEL_TEXT_SIZE)
                FontManager.setSubtitleTextSize(valueTv, 17f, Typeface.NORMAL)
                valueTv.text = getString(R.string.strDailySummary)
            }
            setOnTouchListener(this@HomeActivity)
            setOnClickListener(this@HomeActivity)
        }

        mainContainer.sectionTwo.apply {
            x4_2.D(this, IconSizeLarge)
            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
            mainContainer.iconOne.let {
                x4_2.a0(it, ICON_SIZE)
            }
            mainContainer.labelOne.let { valueTv ->
                x4_2.L(valueTv, LABEL_TEXT_SIZE)
                FontManager.setSubtitleTextSize(valueTv, 17f, Typeface.NORMAL)
                valueTv.text = getString(R.string.strCheckInOutRequests)
            }
            setOnTouchListener(this@HomeActivity)
            setOnClickListener(this@HomeActivity)
        }

        mainContainer.payloadTwo.apply {
            x4_2.D(this, IconSizeLarge)
            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
            mainContainer.bottomDivider.let {
                x4_2.a0(it, ICON_SIZE)
            }
            mainContainer.valueSeven.let { valueTv ->
                x4_2.L(valueTv, LABEL_TEXT_SIZE)
                FontManager.setSubtitleTextSize(valueTv, 17f, Typeface.NORMAL)
                valueTv.text = getString(R.string.strMaintenance)
            }
            setOnTouchListener(this@HomeActivity)
            setOnClickListener(this@HomeActivity)
        }

        mainContainer.containerTwo.apply {
            x4_2.D(this, IconSizeLarge)
            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
            mainContainer.dividerFour.let {
                x4_2.a0(it, ICON_SIZE)
            }
            mainContainer.valueEleven.let { valueTv ->
                x4_2.L(valueTv, LABEL_TEXT_SIZE)
                FontManager.setSubtitleTextSize(valueTv, 17f, Typeface.NORMAL)
                valueTv.text = getString(R.string.strQuickMedia)
            }
            setOnTouchListener(this@HomeActivity)
            setOnClickListener(this@HomeActivity)
        }

        mainContainer.sectionEight.apply {
            x4_2.D(this, IconSizeLarge)
            setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
            mainContainer.iconSeven.let {
                x4_2.a0(it, ICON_SIZE)
            }
            mainContainer.valueThree.let { valueTv ->
                x4_2.L(valueTv, LABEL_TEXT_SIZE)
                FontManager.setSubtitleTextSize(valueTv, 17f, Typeface.NORMAL)
                valueTv.text = getString(R.string.strGallery)
            }
            setOnTouchListener(this@HomeActivity)
            setOnClickListener(this@HomeActivity)
        }

        // The user list is refreshed after all home rows are configured and before the side menu
        // is styled.
        refreshUserList()

        // The top spacer is twice the divider height. For example, if DIVIDER_HEIGHT is 1 unit,
        // the spacer is 2.
        x4_2.D(menuBinding.spacerTop, DIVIDER_HEIGHT * 2)
        x4_2.D(menuBinding.dividerTop, DIVIDER_HEIGHT)

        x4_2.D(menuBinding.centerRow, IconSizeLarge)
        menuBinding.centerRow.setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
        x4_2.a0(menuBinding.centerIcon, ICON_SIZE)
        x4_2.L(menuBinding.centerLabel, LABEL_TEXT_SIZE)
        FontManager.setSubtitleTextSize(menuBinding.centerLabel, 17f, Typeface.NORMAL)
        x4_2.a0(menuBinding.centerLogo, PaddingSmall)
        // The center label always shows this fixed string resource, not a value loaded at runtime.
        val centerName = getString(R.string.strQueensway)
        menuBinding.centerLabel.text = centerName

        x4_2.D(menuBinding.roomDividerTop, DIVIDER_HEIGHT)
        x4_2.D(menuBinding.roomRow, IconSizeLarge)
        menuBinding.roomRow.setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
        x4_2.a0(menuBinding.roomIcon, ICON_SIZE)
        // The room label is sized and offset here, but its text is not set in this method.
        x4_2.L(menuBinding.roomLabel, LABEL_TEXT_SIZE)
        x4_2.O(menuBinding.roomLabel, ROW_PADDING_SMALL)
        FontManager.setSubtitleTextSize(menuBinding.roomLabel, 17f, Typeface.NORMAL)
        x4_2.a0(menuBinding.roomLogo, PaddingSmall)
        x4_2.D(menuBinding.roomDividerBottom, DIVIDER_HEIGHT)

        x4_2.D(menuBinding.checkInButtonContainer, BUTTON_SIZE)
        // The border width is computed on the spot rather than taken from a shared constant, so it
        // does not follow changes to the companion values.
        menuBinding.checkInButton.setBorderWidth(x4_2.o(0, 2.5f))
        x4_2.L(menuBinding.checkInButton, ROW_PADDING_LARGE)
        x4_2.N(menuBinding.checkInButton, 10f)
        x4_2.Z(menuBinding.checkInButton, 72f, 3)
        // HomeClickListener receives code 4 for the check-in button and code 5 for the status
        // button (below). These codes are what separate the two buttons, so each must stay unique.
        menuBinding.checkInButton.setOnClickListener(HomeClickListener(this@HomeActivity, 4))
        // The check-in and check-out time values start empty. They hold no time until something
        // later fills them in.
        FontManager.setScaledTextSize(menuBinding.checkInTimeValue, 20f, 4)
        menuBinding.checkInTimeValue.text = ""
        // The check-out value uses the subtitle sizing, while the check-in value uses the scaled
        // sizing. Both are given 20f and 4.
        FontManager.setSubtitleTextSize(menuBinding.checkOutTimeValue, 20f, 4)
        menuBinding.checkOutTimeValue.text = ""
        FontManager.setBodyTextSize(menuBinding.checkInTimeLabel, 12f, 4)
        menuBinding.checkInTimeLabel.text = getString(R.string.strCheckInTime)
        FontManager.setBodyTextSize(menuBinding.checkOutTimeLabel, 12f, 4)
        // The check-out label starts blank, while the check-in label gets its string right away.
        menuBinding.checkOutTimeLabel.text = ""
        // These four calls all style the same button, each with a size and the mode value 1.
        x4_2.Z(menuBinding.statusButton, 59f, 1)
        x4_2.W(menuBinding.statusButton, 14f, 1)
        x4_2.G(menuBinding.statusButton, 2f, 1)
        x4_2.E(menuBinding.statusButton, 2f, 1)
        menuBinding.statusButton.setOnClickListener(HomeClickListener(this@HomeActivity, 5))

        // From here on, each side-menu row repeats the home-row recipe and registers the activity
        // for both touch and click. onClick must therefore handle each of these rows as well.
        x4_2.D(menuBinding.offlineDividerTop, DIVIDER_HEIGHT)
        x4_2.D(menuBinding.offlineQueueRow, IconSizeLarge)
        menuBinding.offlineQueueRow.setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
        x4_2.a0(menuBinding.offlineQueueIcon, ICON_SIZE)
        x4_2.L(menuBinding.offlineQueueLabel, LABEL_TEXT_SIZE)
        FontManager.setSubtitleTextSize(menuBinding.offlineQueueLabel, 17f, Typeface.NORMAL)
        menuBinding.offlineQueueLabel.text = getString(R.string.strOfflineQueue)
        menuBinding.offlineQueueRow.setOnTouchListener(this@HomeActivity)
        menuBinding.offlineQueueRow.setOnClickListener(this@HomeActivity)

        x4_2.D(menuBinding.checkInHistoryRow, IconSizeLarge)
        menuBinding.checkInHistoryRow.setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
        x4_2.a0(menuBinding.checkInHistoryIcon, ICON_SIZE)
        x4_2.L(menuBinding.checkInHistoryLabel, LABEL_TEXT_SIZE)
        FontManager.setSubtitleTextSize(menuBinding.checkInHistoryLabel, 17f, Typeface.NORMAL)
        menuBinding.checkInHistoryLabel.text = getString(R.string.strCheckInHistory)
        menuBinding.checkInHistoryRow.setOnTouchListener(this@HomeActivity)
        menuBinding.checkInHistoryRow.setOnClickListener(this@HomeActivity)

        x4_2.D(menuBinding.desktopModeRow, IconSizeLarge)
        menuBinding.desktopModeRow.setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
        x4_2.a0(menuBinding.desktopModeIcon, ICON_SIZE)
        x4_2.L(menuBinding.desktopModeLabel, LABEL_TEXT_SIZE)
        FontManager.setSubtitleTextSize(menuBinding.desktopModeLabel, 17f, Typeface.NORMAL)
        menuBinding.desktopModeLabel.text = getString(R.string.strDesktopMode)
        menuBinding.desktopModeRow.setOnTouchListener(this@HomeActivity)
        menuBinding.desktopModeRow.setOnClickListener(this@HomeActivity)

        x4_2.D(menuBinding.settingsRow, IconSizeLarge)
        menuBinding.settingsRow.setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
        x4_2.a0(menuBinding.settingsIcon, ICON_SIZE)
        x4_2.L(menuBinding.settingsLabel, LABEL_TEXT_SIZE)
        FontManager.setSubtitleTextSize(menuBinding.settingsLabel, 17f, Typeface.NORMAL)
        menuBinding.settingsLabel.text = getString(R.string.strSettings)
        menuBinding.settingsRow.setOnTouchListener(this@HomeActivity)
        menuBinding.settingsRow.setOnClickListener(this@HomeActivity)

        x4_2.D(menuBinding.knowledgeBaseRow, IconSizeLarge)
        menuBinding.knowledgeBaseRow.setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
        x4_2.a0(menuBinding.knowledgeBaseIcon, ICON_SIZE)
        x4_2.L(menuBinding.knowledgeBaseLabel, LABEL_TEXT_SIZE)
        FontManager.setSubtitleTextSize(menuBinding.knowledgeBaseLabel, 17f, Typeface.NORMAL)
        menuBinding.knowledgeBaseLabel.text = getString(R.string.strKnowledgeBase)
        menuBinding.knowledgeBaseRow.setOnTouchListener(this@HomeActivity)
        menuBinding.knowledgeBaseRow.setOnClickListener(this@HomeActivity)

        // Logout is wired last. Like the other rows, it only registers the activity as its
        // listener here, so its action runs in the activity's click handler.
        x4_2.D(menuBinding.logoutRow, IconSizeLarge)
        menuBinding.logoutRow.setPadding(ROW_PADDING_LARGE, 0, ROW_PADDING_SMALL, 0)
        x4_2.a0(menuBinding.logoutIcon, ICON_SIZE)
        x4_2.L(menuBinding.logoutLabel, LABEL_TEXT_SIZE)
        FontManager.setSubtitleTextSize(menuBinding.logoutLabel, 17f, Typeface.NORMAL)
        menuBinding.logoutLabel.text = getString(R.string.strLogout)
        menuBinding.logoutRow.setOnTouchListener(this@HomeActivity)
        menuBinding.logoutRow.setOnClickListener(this@HomeActivity)
    }
}
