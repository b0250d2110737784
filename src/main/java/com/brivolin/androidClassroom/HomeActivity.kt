package com.brivolin.androidClassroom

import account.AccountLoadCallback
import app.list.ActionClickListener2
import android.app.DownloadManager
import android.app.ProgressDialog
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.drawerlayout.widget.DrawerLayout
import app.binding.DailyDiaperChangeBinding
import app.binding.HomeBinding
import app.binding.ListItemBinding
import app.binding.MenuBinding
import com.google.android.gms.internal.measurement.w3_2
import com.google.android.gms.internal.measurement.x4_2
import com.brivolin.androidClassroom.fragment.ClassroomFragment
import com.brivolin.androidClassroom.fragment.NetworkAwareFragment
import com.brivolin.androidClassroom.model.LocationModel
import com.brivolin.androidClassroom.model.LoginUserData
import com.brivolin.androidClassroom.model.MediaData
import com.brivolin.androidClassroom.model.RoomModel
import com.brivolin.androidClassroom.popup.UpdatePINPopupView
import com.brivolin.androidClassroom.popup.UserCheckInPopupView
import com.soundcloud.android.crop.CropImageActivity
import app.common.FunctionHub
import download.DownloadReceiver
import app.api.FilesCallback
import graphics.AvatarDrawable
import health.HealthCheckPresenter
import app.classroom.util.BaseActivity
import app.classroom.util.HomeActivityLookup
import app.classroom.util.HomeDialogRunnable
import app.classroom.util.HomeDrawerToggle
import app.classroom.util.HomeResultHandler
import app.classroom.util.MainViewModel
import app.classroom.util.MillisCountPair
import app.classroom.util.PinResultHandler
import app.session.AccountRepository
import app.session.LoginSession
import app.session.LoginSessionRepositoryImpl
import java.io.File
import java.util.Timer

class HomeActivity : BaseActivity(), View.OnTouchListener, View.OnClickListener, FilesCallback {
    private val viewModel: MainViewModel by viewModels()
    val locationViews = ArrayList<Any>()
    var cachedLocationList: Any = emptyList<Any>()
    var menuToggleOn = true
    var filePath: String? = null
    var selectedRoomIndex = 1
    var isRefreshing = false
    var hasLocationsLoaded = false
    var hasRoomsLoaded = false
    var isActive = false
    var wasPaused = false
    var currentFragment: NetworkAwareFragment? = null
    var progressDialog: ProgressDialog? = null
    var locations: List<Any> = emptyList()
    val fragmentHistory = ArrayList<Any>()
    var contentLayout: LinearLayout? = null
    var requestCode = 0
    var broadcastReceiver: DownloadReceiver? = null
    val lazyLock: Any = lazy(LazyThreadSafetyMode.SYNCHRONIZED, HomeActivityLookup(this, 0))
    var avatarDrawable: AvatarDrawable? = null
    var errorOverlay: AvatarDrawable? = null
    lateinit var navBinding: ListItemBinding
    lateinit var binding: HomeBinding
    lateinit var menuBinding: MenuBinding
    var locationModel: LocationModel? = null
    val roomList = ArrayList<Any>()
    val checkedInList = ArrayList<Any>()
    var currentRoom: RoomModel? = null
    var drawerToggle: HomeDrawerToggle? = null
    lateinit var selectedMedia: MediaData
    var selectedLocationIndex = 0
    var selectedMenuId = 0
    var selectedProgramIndex = 0
    var availableHeight = 400
    val recentItems = ArrayList<Any>()
    var healthCheckPresenter: HealthCheckPresenter? = null
    var checkInPending = true
    var refreshTimer: Timer? = null

    companion object {
        @JvmField val ROW_PADDING_LARGE = x4_2.o(3, 18.0f)
        @JvmField val ROW_PADDING_SMALL = x4_2.o(3, 12.0f)
        @JvmField val IconSizeLarge = x4_2.o(0, 46.0f)
        @JvmField val BUTTON_SIZE = x4_2.o(3, 105.0f)
        @JvmField val DIVIDER_HEIGHT = x4_2.o(0, 1.0f)
        @JvmField val ICON_SIZE = x4_2.o(0, 21.5f)
        @JvmField val LABEL_TEXT_SIZE = x4_2.o(1, 25.0f)
        @JvmField val PaddingSmall = x4_2.o(0, 16.0f)
        @JvmField val PaddingMedium = x4_2.o(0, 16.0f)
        @JvmField val PaddingTiny = x4_2.o(0, 6.0f)

        fun showDownloadStatus(
            activity: HomeActivity,
            cursor: Cursor,
            pair: MillisCountPair
        ) {
            val status = cursor.getInt(cursor.getColumnIndex("status"))
            val reason = cursor.getInt(cursor.getColumnIndex("reason"))
            // Throws if the cursor has no local_uri column, where the status and reason lookups
            // above do not throw.
            val uri = Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow("local_uri")))
            val fileName = uri.lastPathSegment
            val mime = cursor.getString(cursor.getColumnIndexOrThrow("media_type"))
            var iconRes = R.drawable.ic_flashcard
            // Count selects the icon and label: 0 flashcards, 1 educator guide, 2 printables; any
            // other count keeps the flashcard icon and the label reads "Unknown".
            if (pair.count != 0) {
                iconRes = if (pair.count != 1) {
                    if (pair.count == 2) R.drawable.ic_printer else iconRes
                } else {
                    R.drawable.ic_lessons
                }
            }
            val message: String
            // Only the success (8) and failure (16) statuses produce a snackbar; pending, running
            // or paused downloads show nothing.
            when (status) {
                // DownloadManager.STATUS_SUCCESSFUL
                8 -> {
                    var label: String
                    label = when (pair.count) {
                        0 -> activity.getString(R.string.strFlashcards)
                        1 -> activity.getString(R.string.strEducatorGuide)
                        2 -> activity.getString(R.string.strPrintables)
                        else -> "Unknown"
                    }
                    label += "${" "}${activity.getString(R.string.strDownloaded)}"

                    val snack = FunctionHub.showSnackbar(
                        activity.binding.root,
                        iconRes,
                        label,
                        fileName ?: "",
                        null,
                        activity.getString(R.string.strOpen),
                        ActionClickListener2(
                            uri,
                            activity,
                            mime,
                            3
                        )
                    )
                    snack?.show()
                }

                // DownloadManager.STATUS_FAILED
                16 -> {
                    message = when (reason) {
                        DownloadManager.ERROR_UNKNOWN -> "ERROR_UNKNOWN"
                        DownloadManager.ERROR_FILE_ERROR -> "ERROR_FILE_ERROR"
                        DownloadManager.ERROR_UNHANDLED_HTTP_CODE -> "ERROR_UNHANDLED_HTTP_CODE"
                        DownloadManager.ERROR_HTTP_DATA_ERROR -> "ERROR_HTTP_DATA_ERROR"
                        DownloadManager.ERROR_TOO_MANY_REDIRECTS -> "ERROR_TOO_MANY_REDIRECTS"
                        DownloadManager.ERROR_INSUFFICIENT_SPACE -> "ERROR_INSUFFICIENT_SPACE"
                        DownloadManager.ERROR_DEVICE_NOT_FOUND -> "ERROR_DEVICE_NOT_FOUND"
                        DownloadManager.ERROR_CANNOT_RESUME -> "ERROR_CANNOT_RESUME"
                        DownloadManager.ERROR_FILE_ALREADY_EXISTS -> "ERROR_FILE_ALREADY_EXISTS"
                        else -> ""
                    }
                    val color = activity.getColor(R.color.colorGray1)

                    val snack = FunctionHub.showSnackbar(
                        activity.binding.root,
                        iconRes,
                        "STATUS_FAILED",
                        message,
                        color,
                        activity.getString(R.string.strOK),
                        null
                    )
                    snack?.show()
                }
            }
        }

        fun handleLoginResult(homeActivity: HomeActivity, data: LoginUserData) {
            // A positive result means the user data was saved; -1, -2 and -3 each map to their own
            // message code; zero and any other value do nothing at all.
            val result = homeActivity.authManager.saveUserMeta(data.userMeta, true)
            if (result > 0) {
                homeActivity.authManager.setEmail(data.email)
                homeActivity.authManager.setPassword(data.password)
                homeActivity.authManager.setToken(data.token)
                // Location, room and check-in state from the previous account is reset before the
                // classroom screen is rebuilt, so no old selection carries over.
                homeActivity.locations = emptyList()
                homeActivity.locationModel = null
                homeActivity.selectedLocationIndex = 0
                homeActivity.checkedInList.clear()
                homeActivity.currentRoom = null
                // Room selection is reset to 1, matching the field's starting value, not 0.
                homeActivity.selectedRoomIndex = 1
                homeActivity.bindUserInfo()
                homeActivity.refreshMenu()
                homeActivity.currentFragment = null
                homeActivity.mainContainer.sectionFour.setBackgroundResource(R.drawable.menu_background)
                homeActivity.selectedMenuId = R.id.rlClassroom
                homeActivity.showFragment(ClassroomFragment(), false)
                // Set to true again so that, once the PIN step finishes, the check-in prompt can
                // appear for the new account.
                homeActivity.checkInPending = true
                homeActivity.ensurePinSet()
            } else if (result == -1) {
                // On failure the stored tokens are refreshed and the progress dialog is hidden
                // before the message code is shown.
                homeActivity.refreshStoredTokens()
                homeActivity.hideProgress()
                homeActivity.showMessageOnUiThread("LS-005a")
            } else if (result == -2) {
                homeActivity.refreshStoredTokens()
                homeActivity.hideProgress()
                homeActivity.showMessageOnUiThread("LS-006a")
            } else if (result == -3) {
                homeActivity.refreshStoredTokens()
                homeActivity.hideProgress()
                homeActivity.showMessageOnUiThread("LS-007a")
            }
        }

        fun loadAccountData(
            homeActivity: HomeActivity,
            isSilent: Boolean = false,
            successMessage: String? = null
        ) {
            // The dialog runnable is posted to the UI thread before the account request starts, so
            // it comes first even when called from a background thread.
            homeActivity.runOnUiThread(HomeDialogRunnable(homeActivity, 0))
            homeActivity.settings.loadAccount(
                homeActivity.authManager.getAccountId(),
                AccountLoadCallback(homeActivity, successMessage, isSilent)
            )
        }
    }

    fun dismissKeyboardAndPop() {
        val focusedView = currentFocus
        if (focusedView != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
        }
        if (supportFragmentManager.backStackEntryCount > 0) {
            val size = supportFragmentManager.fragments.size
            val backCount = supportFragmentManager.backStackEntryCount
            // Pops only while at least two entries are on the back stack, so the first screen is
            // never popped and the activity stays on a fragment.
            if (backCount >= 2 && size >= 1) {
                // Popping after state has been saved would throw, so the pop is skipped and a flag
                // is set in its place.
                if (supportFragmentManager.isStateSaved) {
                    hasRoomsLoaded = true
                } else {
                    supportFragmentManager.popBackStack()
                }
            }
        }
    }

    fun showCheckInPopup() {
        if (checkInPending) {
            val account = authManager.getUserMeta()
            val todayCheckIn = account?.checkIn
            // A null or blank check-in value counts as not checked in; any other text skips the
            // popup.
            if (todayCheckIn == null || todayCheckIn.isBlank()) {
                // Without a selected location there are no room lists to offer, so nothing is
                // launched and the prompt is still used up below.
                if (locationModel != null) {
                    val classrooms = ArrayList(locationModel!!.classrooms)
                    val commonRooms = ArrayList(locationModel!!.commonrooms)
                    val intent = Intent(this, UserCheckInPopupView::class.java)
                    intent.putExtra("title", getString(R.string.strWantCheckin))
                    intent.putExtra("first_tab", getString(R.string.strClassrooms))
                    intent.putExtra("second_tab", getString(R.string.strCommonAreas))
                    intent.putExtra("bottom", true)
                    intent.putParcelableArrayListExtra("first_data", classrooms)
                    intent.putParcelableArrayListExtra("second_data", commonRooms)
                    launcher.launch(intent, HomeResultHandler(this, 1))
                }
            }
        }
        // Cleared whether or not the popup opened, so the check-in prompt shows at most once until
        // a new login sets the flag again.
        checkInPending = false
    }

    fun ensurePinSet() {
        val repository = repository
        val email = authManager.getAccName()
        // With no stored session for the current account name, neither the PIN popup nor the
        // check-in popup is shown.
        val session = (repository as LoginSessionRepositoryImpl).getByEmail(email) ?: return
        // A missing PIN is handled first; the check-in popup is reached here only when a PIN
        // already exists.
        if (!session.hasPinCode) {
            val note = "${getString(R.string.strNote_)} ${getString(R.string.strNoteInvalidPin)}"
            val intent = Intent(this, UpdatePINPopupView::class.java)
            intent.putExtra("popup_style", 0)
            intent.putExtra("title", getString(R.string.strCreateYourPin))
            intent.putExtra("description", getString(R.string.strCreatePinDescription))
            // The PIN popup cannot be cancelled or dismissed by touching outside it, so a PIN must
            // be created before going on.
            intent.putExtra("enable_cancel", false)
            intent.putExtra("easy_dismissible", false)
            intent.putExtra("content1", getString(R.string.strUpdatePinDescription))
            intent.putExtra("content2", getString(R.string.strConfirmPin))
            intent.putExtra("note", note)
            intent.putExtra("user_data", session)
            launcher.launch(intent, PinResultHandler(session, this, 3))
        } else {
            showCheckInPopup()
        }
    }

    fun closeMenu() {
        // The drawer is closed and the icon reset only when the menu frame is open, so calling
        // this while it is closed does nothing.
        if (DrawerLayout.k(mainMenuFrame)) {
            drawerLayout.closeDrawer(mainMenuFrame)
            menuButton.setImageResource(R.mipmap.menu)
        }
    }

    fun cropImage(source: String): String {
        val srcFile = File(source)
        val outputFile =
            w3_2.d("Cropped_", ".jpg") ?: throw RuntimeException("No enough space to progress image")
        val inputUri = Uri.fromFile(srcFile)
        val outputUri = Uri.fromFile(outputFile)
        val intent = Intent()
        intent.data = inputUri
        intent.putExtra("output", outputUri)
        // Aspect values of 1 and 1 ask for a square crop.
        intent.putExtra("aspect_x", 1)
        intent.putExtra("aspect_y", 1)
        intent.setClass(this, CropImageActivity::class.java)
        launcher.launch(intent, HomeResultHandler(this, 2))
        return outputFile.path
    }

    fun hideProgress() {
        runOnUiThread(HomeDialogRunnable(this, 2))
    }

    val menuButton: ImageView get() = navBinding.btnMenu as ImageView
    val locationContainer: LinearLayout get() = menuBinding.llLocationContainer
    val programContainer: LinearLayout get() = menuBinding.llProgramContainer
    val roomContainer: LinearLayout get() = menuBinding.llRoomContainer
    val userItemsContainer: LinearLayout get() = menuBinding.llUserItemsContainer
    /**
     * The repository is built once, on first use, under a lock, so calls from more than one thread
     * share the same instance.
     */
    val repository: AccountRepository get() = (lazyLock as Lazy<AccountRepository>).value
    val drawerLayout: DrawerLayout get() = binding.drawerLayout
    val mainMenuFrame: FrameLayout get() = binding.mainMenuFrame
    val mainContainer: DailyDiaperChangeBinding get() = menuBinding.mainContainer
    /**
     * Lists stored login sessions other than the signed-in one, as a fresh copy, so callers can
     * change the result without touching the repository.
     */
    val otherUsers: ArrayList<LoginSession>
        get() {
            val rv =
                ArrayList((repository as LoginSessionRepositoryImpl).getAll())
            val email = authManager.getAccName()
            var index = rv.size
            // Walks from the end toward the start so that removing an element never shifts an
            // index that is still to be visited; every session whose email equals the current
            // account name is dropped, duplicates included.
            while (index >= 1) {
                if (email == (rv[index - 1] as LoginSession).email) {
                    rv.remove(rv[index - 1])
                }
                index--
            }
            return rv
        }
    val roomLayout: RelativeLayout get() = menuBinding.rlRoomContainer

    val sharedViewModel: MainViewModel get() = viewModel

    fun hideOverlay() {
        (binding.overlay.overlayFrame as FrameLayout).visibility = View.GONE
    }
}
