/*
 * Runs the classroom app's main screen: a fragment container, a top header of badge counts, and a
 * side drawer whose rows choose a screen, a location, a room and program, or a saved device user.
 * Most state lives in AppState. The menu methods keep local copies of it (locations, rooms,
 * indices), and refreshMenu redraws the drawer whenever those copies or menuMode change. onCreate
 * builds views in a fixed order, then one layout pass measures heights, shows the first fragment
 * and runs the PIN and check-in prompts. Room moves, check-ins and photo uploads go to
 * ClassroomApi, or become MediaSelection records when offline.
 */
package com.brivolin.androidClassroom;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brivolin.androidClassroom.fragment.AttendanceTrackerFragment;
import com.brivolin.androidClassroom.fragment.CheckInFragment;
import com.brivolin.androidClassroom.fragment.CheckInRequestsFragment;
import com.brivolin.androidClassroom.fragment.ChecklistsFragment;
import com.brivolin.androidClassroom.fragment.ClassroomFragment;
import com.brivolin.androidClassroom.fragment.DailyActivityDetailFragment;
import com.brivolin.androidClassroom.fragment.DailyActivityFragment;
import com.brivolin.androidClassroom.fragment.EventTrackerFragment;
import com.brivolin.androidClassroom.fragment.FormsFragment;
import com.brivolin.androidClassroom.fragment.GalleryFragment;
import com.brivolin.androidClassroom.fragment.HealthFragment;
import com.brivolin.androidClassroom.fragment.InboxFragment;
import com.brivolin.androidClassroom.fragment.MaintenanceFragment;
import com.brivolin.androidClassroom.fragment.MilestonesFragment;
import com.brivolin.androidClassroom.fragment.QueueFragment;
import com.brivolin.androidClassroom.fragment.ReportsDetailFragment;
import com.brivolin.androidClassroom.fragment.ReportsFragment;
import com.brivolin.androidClassroom.fragment.SettingFragment;
import com.brivolin.androidClassroom.popup.LoginPopupView;
import com.brivolin.androidClassroom.popup.OfflineAlertView;
import com.brivolin.androidClassroom.popup.TextAlertPopup;
import com.brivolin.androidClassroom.popup.UpdatePINPopupView;
import com.brivolin.androidClassroom.popup.UserCheckInPopupView;
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView;

import app.classroom.core.AttendanceCallback;
import app.classroom.core.BaseActivity;
import app.classroom.core.CheckInCallback;
import app.data.LoginSession;
import app.data.LoginSessionRepository;
import app.model.Classroom;
import app.model.FeatureAccess;
import app.model.FragmentTab;
import app.model.RoomInfo;
import app.model.UserProfile;
import app.classroom.core.ui.avatar.AvatarDrawable;
import app.classroom.core.ui.drawer.AppDrawerToggle;
import app.classroom.core.ui.drawer.ToggleDelegate;
import app.util.AppState;
import com.brivolin.androidClassroom.model.UserMetaModel;
import app.api.AppGlobal;
import app.api.DebouncedSearchHolder;
import app.api.UploadQueue;
import org.koin.java.KoinJavaComponent;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.FontHelper;
import app.util.JsonValues;
import app.util.LayoutHelper;
import app.util.Logger;
import app.util.MediaPicker;
import app.util.MediaPickerCallback;
import app.util.MediaSelection;
import app.util.NetworkUtils;
import app.util.RepositoryProvider;
import app.util.StringUtils;
import app.melvolin.MelvoLin;

import com.soundcloud.android.crop.Crop;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the touch and click listener interfaces so every static drawer row sends presses to
 * onTouch for highlighting and taps to onClick for navigation. The MediaPickerCallback side
 * receives photos picked from the teacher avatar in onMultipleSelected.
 */
public class MainActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, MediaPickerCallback {
    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Pixel sizes computed once from LayoutHelper.scale when the class loads and shared by every
     * drawer row, so rows line up across all panels. The height arithmetic in onCreate's layout
     * pass and in updateUserInfo depends on ITEM_HEIGHT, SEPARATOR_HEIGHT and
     * BOTTOM_CONTAINER_HEIGHT. Any change here moves the computed panel heights too.
     * ITEM_TEXT_SIZE is only ever passed as the left margin between a row's icon and its text.
     */
    public static final int ITEM_MARGIN_LEFT = LayoutHelper.scale(18.0f, 3);
    public static final int ITEM_MARGIN_TOP = LayoutHelper.scale(12.0f, 3);
    public static final int ITEM_HEIGHT = LayoutHelper.scale(46.0f, 0);
    public static final int BOTTOM_CONTAINER_HEIGHT = LayoutHelper.scale(105.0f, 3);
    public static final int SEPARATOR_HEIGHT = LayoutHelper.scale(1.0f, 0);
    public static final int ICON_SIZE = LayoutHelper.scale(21.5f, 0);
    public static final int ITEM_TEXT_SIZE = LayoutHelper.scale(25.0f, 1);
    public static final int ARROW_SIZE = LayoutHelper.scale(16.0f, 0);
    public static final int HEADER_PADDING = LayoutHelper.scale(16.0f, 0);
    public static final int HEADER_TEXT_MARGIN = LayoutHelper.scale(6.0f, 0);

    /**
     * Selects which drawer panel is open. 0 is the plain navigation list, 1 the saved-user list, 2
     * the location box, 3 the room list, and 4 the program list for the room at currentRoomIndex.
     * Tap handlers set it and then call refreshMenu, which is the only code that turns the value
     * into visibility. Closing the drawer and going offline both reset it to 0.
     */
    public int menuMode = 0;

    /**
     * Inflated from menu_layout in setupNavigationBar and added to mMenuContainer. Almost every
     * drawer lookup goes through it, so it must exist before initMenuItems, refreshMenu or
     * updateUserInfo run.
     */
    public View menuView;
    public LinearLayout userItemsContainer;
    public LinearLayout userListContainer;
    /**
     * Saved sessions other than the signed-in account, as returned by getUsersOnDevice. Row
     * handlers look up deviceUsers.get(tag) when the tap happens, so this list and the rows built
     * from it must always be replaced together. Every path here does that by calling
     * initUserListMenu after reassigning it.
     */
    public List<LoginSession> deviceUsers;

    public TextView currentLocationText;
    public LinearLayout locationContainer;
    public LinearLayout locationItemsContainer;
    /**
     * Parallel to the rows in locationItemsContainer: entry i is the icon of location i. This lets
     * refreshMenu put the select mark on currentLocationIndex and clear all the others.
     * initLocationMenu clears and refills it in step with the rows.
     */
    public ArrayList<ImageView> locationIcons = new ArrayList<>();

    /**
     * Last category copied from AppState by refreshMenu. It is compared with Objects.equals to
     * decide whether the room and program menus need rebuilding. applyLogin resets it to null to
     * force that rebuild for a new account.
     */
    public Classroom currentLocation;
    public int currentLocationIndex = 0;
    public List<Classroom> locations;
    /**
     * Height of mMenuContainer, measured in the first onGlobalLayout. Until that pass runs, the
     * 400 start value is what any earlier updateUserInfo call uses for its bottom-padding
     * arithmetic.
     */
    public int screenHeight = 400;

    public TextView currentRoomText;
    public RelativeLayout roomContainer;
    public LinearLayout roomListContainer;
    public LinearLayout roomItemsContainer;
    /**
     * RoomInfo last taken from AppState.getLocation. refreshMenu compares it with != (by
     * reference, not equals), so only a different object from AppState moves the room mark.
     */
    public RoomInfo currentRoomPermissions;

    public LinearLayout programContainer;
    public LinearLayout programItemsContainer;

    /**
     * Runs BadgeRefreshTask at once and then every 120000 ms. onResume creates it and onPause
     * cancels it. Each login path cancels any running timer before creating its own, so one timer
     * is active at a time.
     */
    public Timer refreshTimer;

    public ProgressDialog progressDialog;
    /**
     * Guards showLoading and hideLoading. Repeated show calls do not stack dialogs, and a hide
     * call with no dialog up does nothing.
     */
    public boolean loadingShown;

    /**
     * Parallel to the rows in roomItemsContainer, so index i is the icon for rooms.get(i).
     * refreshMenu clears them all and marks currentRoomIndex. initRoomMenu clears and refills it
     * with the rows.
     */
    public final ArrayList<ImageView> roomIcons = new ArrayList<>();

    /**
     * offlineMode records the state applyOfflineState last saw, so the offline popup opens only on
     * the change from online to offline. offlineAlertShown is set when that popup returns and
     * cleared again in onResume.
     */
    public boolean offlineAlertShown = false;
    public boolean offlineMode = false;

    /**
     * View id of the drawer row whose screen is showing. highlightMenuItem always restores this
     * row's selected background after another row's press highlight is cleared.
     */
    public int selectedMenuId;
    public AppDrawerToggle toggle;

    // profile info
    public AvatarView teacherPhoto;
    public TextView profileNameText;
    public TextView profileRoleText;
    public TextView profileCheckInText;

    public AvatarDrawable teacherAvatarDrawable;
    public AvatarDrawable welcomeAvatarDrawable;

    /**
     * Created in onCreate with this activity as both context and callback. openImagePicker
     * launches it, and the chosen photos arrive in onMultipleSelected.
     */
    public MediaPicker photoPicker;
    /**
     * pendingImagePath is the photo the picker returned, and croppedImagePath is the temp file the
     * cropper writes into. onActivityResult decodes the cropped file and then deletes both once
     * the upload record is queued.
     */
    public String pendingImagePath;
    public String croppedImagePath;
    /**
     * True between onDrawerOpened and onDrawerClosed. onDrawerStateChanged reads it when the
     * drawer settles idle.
     */
    public boolean open;

    /**
     * Start value until onGlobalLayout reads the real height of rlCameraNotification.
     * updateUserInfo adds it to the used height only while that notice is visible.
     */
    public int cameraNotificationHeight = LayoutHelper.scale(62.0f, 0);

    /**
     * Opens the sign-in popup for a saved session whose token is missing or expired. On RESULT_OK
     * with a returned Intent, it saves a new LoginSession built from the returned FragmentTab,
     * switches to it with applyLogin, starts a settings sync and restarts the badge timer. A
     * cancelled popup or an empty result leaves the current user unchanged.
     */
    public final void showLoginPopup(final LoginSession selectedSession) {
        final Intent intent = LoginPopupView.createSignInIntent(this, selectedSession);
        resultLauncher.launch(intent, result -> {
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    // The popup returns the account under login_user. title, subtitle and key fill
                    // the first three session fields (the same order loginUser uses for email,
                    // password and token), and the nested fragment supplies the profile fields.
                    // The fourth argument is false on every path here that saves a fresh session.
                    FragmentTab loginUserItem = data.getParcelableExtra("login_user");
                    LoginSessionRepository localRepository = RepositoryProvider.getLocalRepository();
                    localRepository.add(new LoginSession(
                            loginUserItem.title,
                            loginUserItem.subtitle,
                            loginUserItem.key,
                            false,
                            loginUserItem.fragment.pinSet,
                            loginUserItem.fragment.uid,
                            loginUserItem.fragment.clientId,
                            loginUserItem.fragment.firstName,
                            loginUserItem.fragment.lastName,
                            loginUserItem.fragment.photoUrl,
                            loginUserItem.fragment.role));
                    // applyLogin must come after the repository add. It ends in ensurePinSet,
                    // which looks the session up by the new account id and reads its PIN flag, so
                    // the session has to be saved already.
                    applyLogin(loginUserItem);
                    refreshSettings(false);
                    // Cancel and purge the old timer before replacing it; otherwise the earlier
                    // Timer thread keeps firing BadgeRefreshTask alongside the new one.
                    if (refreshTimer != null) {
                        refreshTimer.cancel();
                        refreshTimer.purge();
                    }
                    refreshTimer = new Timer();
                    refreshTimer.schedule(new BadgeRefreshTask(), 0L, 120000L);
                }
            }
        });
    }

    /**
     * Checks the PIN of an already signed-in saved user before switching to them. If the token has
     * expired, the session is saved as expired, the user list is rebuilt so the row shows greyed,
     * and the full sign-in popup follows. Otherwise the returned success flag is stored as the
     * session's PIN flag and loginUser switches to the account.
     */
    public final void showUpdatePinPopup(final LoginSession selectedSession) {
        final Intent intent = UpdatePINPopupView.createVerifyIntent(this, selectedSession);
        resultLauncher.launch(intent, result -> {
            if (result.getResultCode() == RESULT_OK) {
                boolean ok = result.getData().getBooleanExtra("success", false);
                boolean isTokenExpired = result.getData().getBooleanExtra("is_token_expired", false);
                Logger.logError(TAG, "confirm the pin code: " + ok);
                LoginSessionRepository repo = RepositoryProvider.getLocalRepository();
                if (isTokenExpired) {
                    selectedSession.setExpired(true);
                    repo.saveWithTimestamp(selectedSession);

                    // Reload from the repository so the rebuilt row reflects the expired flag just
                    // saved.
                    MainActivity.this.deviceUsers = getUsersOnDevice();
                    initUserListMenu();
                    showLoginPopup(selectedSession);
                } else {
                    // The PIN flag is stored and the session saved before loginUser runs, so the
                    // repository holds the current flag when ensurePinSet reads it after the
                    // switch.
                    selectedSession.setHasPinCode(ok);
                    repo.saveWithTimestamp(selectedSession);
                    loginUser(selectedSession);
                }
            }
        });
    }

    /**
     * Redraws the drawer from AppState and menuMode. The first blocks compare each cached copy
     * (deviceUsers, locations, currentLocation, currentRoomPermissions) with AppState and rebuild
     * only what changed. The later blocks set panel visibility and header texts for the current
     * mode. It returns early before sign-in data exists. Most callers wrap it in try/catch because
     * it indexes locations, rooms and programs directly.
     */
    public void refreshMenu() {
        Logger.logError(TAG, "~~~ refreshMenu");

        UserProfile roomInfo = AppState.getInstance().getRoomInfo();
        if (roomInfo == null) return;

        List<LoginSession> savedUsers = getUsersOnDevice();
        // Objects.equals compares the lists element by element. An unchanged user list therefore
        // keeps its rows instead of being inflated again on every redraw.
        if (!Objects.equals(deviceUsers, savedUsers)) {
            deviceUsers = savedUsers;
            initUserListMenu();
        }

        // A new or changed location list rebuilds the location rows and their icon list. The mark
        // is then placed by the category block below.
        if (!Objects.equals(roomInfo.locations, locations)) {
            this.locations = roomInfo.locations;
            initLocationMenu();
        }

        // A new category moves the location mark, resets the header text and rebuilds both room
        // and program menus, since the room list comes from the category's room items.
        if (!Objects.equals(AppState.getInstance().getCategory(), currentLocation)) {
            this.currentLocation = AppState.getInstance().getCategory();
            this.currentLocationIndex = AppState.getInstance().getCategoryIndex();

            // Exactly one icon keeps the select mark. With currentLocationIndex 1 of three
            // locations, icons 0 and 2 get a null bitmap.
            for (int i = 0; i < locationIcons.size(); i++) {
                if (i == currentLocationIndex) {
                    locationIcons.get(i).setImageResource(R.mipmap.ic_menu_location_select);
                } else {
                    locationIcons.get(i).setImageBitmap(null);
                }
            }
            ((ImageView) menuView.findViewById(R.id.imgCurrentLocationArrow)).setImageResource(R.mipmap.ic_arrow_right);
            FontHelper.setScaledFont(currentLocationText, 17, 2, 0);
            currentLocationText.setText(locations.get(currentLocationIndex).name);

            // initRoomMenu refills rooms through updateRooms before its rows are built.
            // initProgramMenu then recreates the program rows.
            initRoomMenu();
            initProgramMenu();
        }
        if (AppState.getInstance().getLocation() != currentRoomPermissions) {
            this.currentRoomPermissions = AppState.getInstance().getLocation();
            this.currentRoomIndex = AppState.getInstance().getLocationIndex();

            for (int i = 0; i < roomIcons.size(); i++) {
                roomIcons.get(i).setImageBitmap(null);
            }
            // After all room icons are cleared, only the room AppState reports as current carries
            // the select mark.
            roomIcons.get(currentRoomIndex).setImageResource(R.mipmap.ic_menu_location_select);
        }

        // Mode 1 swaps the navigation list for the saved-user list; every other mode keeps
        // navigation visible.
        if (menuMode == 1) {
            setVisible(userListContainer, true);
            setVisible(findViewById(R.id.llNavigation), false);
        } else {
            setVisible(userListContainer, false);
            setVisible(findViewById(R.id.llNavigation), true);
        }

        // Mode 2 opens the location box and hides the room row and its separator beneath it. The
        // box can then fill the height that onGlobalLayout gave locationContainer.
        if (menuMode == 2) {
            // Show locations box
            setVisible(locationContainer, true);
            ((ImageView) menuView.findViewById(R.id.imgCurrentLocationArrow)).setImageResource(R.mipmap.ic_arrow_down);
            currentLocationText.setText(getString(R.string.strSelectLocation));
            FontHelper.setScaledFont(currentLocationText, 17, 4, 0);
            setVisible(menuView.findViewById(R.id.rlRooms), false);
            setVisible(menuView.findViewById(R.id.rlRoomSeparator), false);
        } else {
            // Hide locations box
            setVisible(locationContainer, false);
            ((ImageView) menuView.findViewById(R.id.imgCurrentLocationArrow)).setImageResource(R.mipmap.ic_arrow_right);
            currentLocationText.setText(locations.get(currentLocationIndex).name);
            FontHelper.setScaledFont(currentLocationText, 17, 2, 0);

            setVisible(menuView.findViewById(R.id.rlRooms), true);
            setVisible(menuView.findViewById(R.id.rlRoomSeparator), true);
        }

        // Modes 3 and 4 share roomContainer. Mode 3 shows the room list. Mode 4 shows the program
        // list for the tapped room, plus a back row returning to the room list and the room's name
        // above the programs.
        if (menuMode == 3) {
            // Show rooms box
            setVisible(roomContainer, true);
            ((ImageView) menuView.findViewById(R.id.imgCurrentRoomArrow)).setImageResource(R.mipmap.ic_arrow_down);
            FontHelper.setScaledFont(currentRoomText, 17, 4, 0);
            currentRoomText.setText(getString(R.string.strSelectRoom));

            roomListContainer.setVisibility(View.VISIBLE);
            programContainer.setVisibility(View.GONE);

            menuView.findViewById(R.id.rlBackRoomsSeparator).setVisibility(View.GONE);
            menuView.findViewById(R.id.rlBackRooms).setVisibility(View.GONE);
        } else if (menuMode == 4) {
            // Show programs of the selected room
            setVisible(roomContainer, true);

            // In mode 4 the header asks for a program while the body lists programs for
            // rooms.get(currentRoomIndex), a room chosen but not yet applied to AppState.
            currentRoomText.setText(getString(R.string.strSelectProgram));

            roomListContainer.setVisibility(View.GONE);
            programContainer.setVisibility(View.VISIBLE);

            menuView.findViewById(R.id.rlBackRoomsSeparator).setVisibility(View.VISIBLE);
            menuView.findViewById(R.id.rlBackRooms).setVisibility(View.VISIBLE);

            ((TextView) menuView.findViewById(R.id.txtSelectedRoom)).setText(rooms.get(currentRoomIndex).roomName);
        } else {
            // Hide rooms box
            setVisible(roomContainer, false);
            ((ImageView) menuView.findViewById(R.id.imgCurrentRoomArrow)).setImageResource(R.mipmap.ic_arrow_right);
            // Closed, the room row reads the room name followed by the program in brackets. For
            // example, a room Turtles at currentRoomIndex with program index 0 gives "Turtles
            // (Show All)".
            FontHelper.setScaledFont(currentRoomText, 17, 2, 0);
            currentRoomText.setText(rooms.get(currentRoomIndex).roomName + " (" + programs.get(currentProgramIndex).name + ")");

        }

        // The bottom profile area and the main navigation content show only in mode 0, so any open
        // panel takes over their space.
        setVisible(menuView.findViewById(R.id.llBottomContainer), isBottomVisible());
        setVisible(menuView.findViewById(R.id.llMainContentContainer), isMainContentVisible());
    }

    /**
     * Screen that room, program and location changes reload, and that showFragment checks to skip
     * a repeat. showFragment compares against it but does not assign it. applyLogin clears it so
     * the ClassroomFragment shown right after is not taken for a repeat.
     */
    public Fragment currentFragment;

    /**
     * Closes the drawer and replaces fragment_container with the given fragment, using fade
     * animations in both directions. Asking for the class already on screen (by currentFragment)
     * creates nothing; a FormsFragment is reloaded in that case instead.
     */
    public void showFragment(Fragment fragment) {
        closeDrawer();

        boolean fragmentCreate = true;
        // The match is on exact class, not instance. A fresh ClassroomFragment while one is
        // showing counts as a repeat and is dropped.
        if (currentFragment != null && currentFragment.getClass() == fragment.getClass()) {
            if (fragment.getClass() == FormsFragment.class) {
                ((FormsFragment) currentFragment).reloadPage();
            }
            fragmentCreate = false;
        }

        if (!fragmentCreate) return;

        // For these top-level screens, the loop over the support fragment manager runs before the
        // transaction. Other screens, such as forms, settings, events or detail pages, skip it.
        if (fragment.getClass() == ClassroomFragment.class || fragment.getClass() == InboxFragment.class || fragment.getClass() == AttendanceTrackerFragment.class ||
                fragment.getClass() == HealthFragment.class || fragment.getClass() == DailyActivityFragment.class ||
                fragment.getClass() == MilestonesFragment.class || fragment.getClass() == ReportsFragment.class || fragment.getClass() == ChecklistsFragment.class || fragment.getClass() == MaintenanceFragment.class || fragment.getClass() == GalleryFragment.class ||
                fragment.getClass() == QueueFragment.class || fragment.getClass() == CheckInFragment.class || fragment.getClass() == CheckInRequestsFragment.class) {
            FragmentManager manager = getSupportFragmentManager();

            for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
                manager.popBackStack();
            }
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.setCustomAnimations(
                android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.replace(R.id.fragment_container, fragment);
        // The name passed here is "tag" followed by the fragment's full class name, so each screen
        // class gets a distinct name.
        transaction.addToBackStack("tag" + fragment.getClass().getName());
        transaction.commit();
    }

    /**
     * Called from onCreate when the role cannot be read, just before the activity finishes. The
     * user id is the only value written as text.
     */
    public void logCrashInfo(Exception e) {
        String user = AppState.getInstance().getAccountId();
        String appToken = AppState.getInstance().getSessionId();
        String authToken = AppState.getInstance().getLastDeviceAddress();

        // tokens are not written to the crash log, only whether they are present
        crashlytics.log("USER:'" + user + "'");
        crashlytics.log("APP_TOKEN:" + (appToken != null && !appToken.isEmpty()));
        crashlytics.log("AUTH_TOKEN:" + (authToken != null && !authToken.isEmpty()));
        crashlytics.recordException(e);
    }

    /**
     * Builds the activity in a fixed order: content view and binding, the media picker, the
     * program list, then setupNavigationBar (which inflates menuView), the drawer toggle, and
     * finally initMenuItems, which needs menuView. If sign-in data is missing, the activity logs
     * and finishes before any menu rows are set up. Work that needs measured heights waits for the
     * first layout pass.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is also requested again in onConfigurationChanged and onResume, so the drawer
        // height math always sees the same orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The picker holds this activity twice: as the context that launches the camera and as the
        // callback that receives paths.
        photoPicker = new MediaPicker(this, this);
        ((MyApplication) getApplication()).mainActivity = this;
        KoinJavaComponent.<AppGlobal>get(AppGlobal.class).setToken(AppState.getInstance().getLastDeviceAddress());
        if (AppState.getInstance().getRoomInfo() != null) {
            KoinJavaComponent.<AppGlobal>get(AppGlobal.class).setUserMetadata(new UserMetaModel(AppState.getInstance().getRoomInfo().getSource()), true);
        }

        // Setup program menu
        programs.clear();
        // Program entries in display order. Their list position is the value stored in
        // currentProgramIndex and passed to AppState.setSelectedTab, so index 0, Show All, is what
        // check-in resets to.
        programs.add(new ProgramItem("Show All", R.mipmap.program_showall, 0));
        programs.add(new ProgramItem("Before School", R.mipmap.program_infantsmorning, 1));
        programs.add(new ProgramItem("Daytime", R.mipmap.program_infantsdaytime, 2));
        programs.add(new ProgramItem("After School", R.mipmap.program_afterschool, 3));
        programs.add(new ProgramItem("Custom", R.mipmap.program_camp, 4));

        // Must run before initMenuItems: it inflates menuView, adds it to the drawer and caches
        // the panel containers the later setup reads.
        setupNavigationBar();

        open = false;

        ToggleDelegate toggleDelegate = new ToggleDelegate(this) {
            @Override
            public boolean isNavigationVisible() {
                return false;
            }
        };

        // Both icon arguments are the same menu image, and onDrawerStateChanged sets that image
        // too, so the button looks the same whether the drawer is open or closed.
        toggle = new AppDrawerToggle(this, mDrawerLayout, toggleDelegate,
                R.mipmap.menu, R.mipmap.menu) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                open = false;
                menuMode = 0;

                currentRoomIndex = AppState.getInstance().getLocationIndex();

                // Each redraw step is caught and logged separately, so a failure in refreshMenu
                // still lets updateUserInfo run.
                try {
                    refreshMenu();
                } catch (Exception e) {
                    Logger.logException(TAG, "onDrawerClosed - refreshMenu >> ", e);

                }

                try {
                    updateUserInfo();
                } catch (Exception e) {
                    Logger.logException(TAG, "onDrawerClosed - updateUserInfo >> ", e);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                open = true;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);

                // Only the idle state changes the icon; a settling drawer keeps whatever icon it
                // has.
                if (newState == DrawerLayout.STATE_SETTLING) {
                    // the icon is left unchanged while the drawer settles
                } else if (newState == DrawerLayout.STATE_IDLE) {
                    if (open) {
                        menuButton.setImageResource(R.mipmap.menu);
                    } else {
                        menuButton.setImageResource(R.mipmap.menu);
                    }
                }
            }
        };


        // The indicator is disabled after syncState, so the menuButton in the custom navigation
        // bar, handled in onClick, is the visible control for the drawer.
        mDrawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);

        // Reading the role before any menu is built acts as the sign-in check. Missing room info
        // throws here, and the activity finishes instead of building a drawer with no data.
        final String role;
        try {
            role = AppState.getInstance().getRoomInfo().role;
        } catch (Exception e) {
            // Logging is wrapped separately so a failure while reporting still reaches finish().
            try {
                logCrashInfo(e);
            } catch (Exception ignored) {
            }
            this.finish();
            return;
        }

        initMenuItems();

        // Heights of the drawer panels depend on the measured container, so this work waits for
        // the first global layout.
        mMenuContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so later layouts never re-run the menu setup
                // or show the first fragment again.
                mMenuContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Replaces the 400 start value; everything below and every later updateUserInfo
                // call uses the measured height.
                screenHeight = mMenuContainer.getHeight();

                cameraNotificationHeight = menuView.findViewById(R.id.rlCameraNotification).getHeight();

                // User list height is the container minus the bottom profile block.
                int userContainerHeight = screenHeight - (BOTTOM_CONTAINER_HEIGHT);
                LayoutHelper.setHeight(userListContainer, userContainerHeight);

                int rooms = screenHeight - (BOTTOM_CONTAINER_HEIGHT + ITEM_HEIGHT + SEPARATOR_HEIGHT);
                LayoutHelper.setHeight(locationContainer, rooms);

                // Location box sits below one row and one separator, and the room box below two
                // rows and three separators. For a 1000 px container with 105 bottom, 46 item and
                // 1 separator height, the user list is 895, the location box 848 and the room box
                // 800.
                int selectRoomHeight = screenHeight - (BOTTOM_CONTAINER_HEIGHT + ITEM_HEIGHT * 2 + SEPARATOR_HEIGHT * 3);
                LayoutHelper.setHeight(roomContainer, selectRoomHeight);

                try {
                    refreshMenu();
                } catch (Exception e) {
                    Logger.logException(TAG, "onGlobalLayout - refreshMenu >> ", e);
                }

                try {
                    updateUserInfo();
                } catch (Exception e) {
                    Logger.logException(TAG, "onGlobalLayout - updateUserInfo >> ", e);
                }

                // Maintenance users start on the maintenance screen and never get the check-in
                // popup. Everyone else starts on the classroom screen with check-in still armed.
                if ("maintenance".equals(role)) {
                    menuView.findViewById(R.id.rlMaintenance).setBackgroundResource(R.drawable.menu_background);
                    selectedMenuId = R.id.rlMaintenance;

                    showFragment(new MaintenanceFragment());

                    shouldShowCheckIn = false;
                } else {
                    menuView.findViewById(R.id.rlClassroom).setBackgroundResource(R.drawable.menu_background);
                    selectedMenuId = R.id.rlClassroom;

                    showFragment(new ClassroomFragment());
                }

                // ensurePinSet runs last, so the PIN and check-in popups open over the first
                // screen.
                ensurePinSet();
            }
        });

        // Each report of the connection monitor applies the offline state again, as HomeActivity's
        // offline handler runs on each of them; the monitor is what the upload queue checks first.
        disposables.add(KoinJavaComponent.<DebouncedSearchHolder>get(DebouncedSearchHolder.class).stateSubject
                .subscribe(state -> checkOfflineStatus()));
    }

    /**
     * Makes sure the signed-in account has a PIN before offering check-in. Without a PIN it opens
     * the create-PIN popup. An expired token there signs the user out to LoginActivity. Success
     * saves the PIN flag, shows a non-cancelable confirmation and then runs checkInIfNeeded. With
     * a PIN already set, it goes straight to checkInIfNeeded.
     */
    public final void ensurePinSet() {
        LoginSessionRepository localRepository = RepositoryProvider.getLocalRepository();
        final LoginSession session = localRepository.findByEmail(AppState.getInstance().getAccountId());
        // The session is found by the account id AppState holds. The login paths therefore save
        // the session before applyLogin reaches this call.
        if (!session.hasPinCode()) {
            final Intent intent = UpdatePINPopupView.createPinIntent(this, session);
            resultLauncher.launch(intent, result -> {
                if (result.getResultCode() == RESULT_OK) {
                    boolean ok = result.getData().getBooleanExtra("success", false);
                    boolean isTokenExpired = result.getData().getBooleanExtra("is_token_expired", false);
                    Logger.logError(TAG, "create your pin code: " + ok);
                    if (isTokenExpired) {
                        session.setExpired(true);
                        localRepository.saveWithTimestamp(session);
                        // Clearing the session and starting LoginActivity with NEW_TASK and
                        // CLEAR_TASK removes this activity from the task, so back cannot return to
                        // the signed-out screen.
                        AppState.getInstance().clearSession();
                        Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(loginIntent);

                    } else {
                        // The flag comes from the popup's success extra, so a false result leaves
                        // the session without a PIN and the create-PIN popup reopens the next time
                        // this runs.
                        session.setHasPinCode(ok);
                        localRepository.saveWithTimestamp(session);

                        final Intent alertIntent = TextAlertPopup.createNonCancelableAlertIntent(
                                MainActivity.this,
                                getString(R.string.strSuccess_),
                                getString(R.string.strPinCreated),
                                session);

                        // Check-in waits until the confirmation alert returns, so the two popups
                        // never overlap.
                        resultLauncher.launch(alertIntent, alertResult -> checkInIfNeeded());
                    }
                }
            });
        } else {
            checkInIfNeeded();
        }
    }

    /**
     * Created during construction on the main thread and bound to its looper. checkOfflineStatus
     * posts to it, and onDestroy drops anything still pending.
     */
    public final Handler mainHandler = new Handler();

    /**
     * Switches the activity to another account. appState.applyRoomInfo decides whether to proceed:
     * a result of 0 or less leaves everything unchanged. Otherwise it stores the account id,
     * session id and last device address, clears the cached menu copies, shows the classroom
     * screen and re-arms the PIN and check-in flow.
     */
    public final void applyLogin(FragmentTab tab) {
        int idx = appState.applyRoomInfo(tab.fragment);

        if (idx > 0) {
            appState.setAccountId(tab.title);
            appState.setSessionId(tab.subtitle);
            appState.setLastDeviceAddress(tab.key);

            // Clearing the caches makes every Objects.equals check in refreshMenu fail, so the
            // location, room and program menus rebuild for the new account.
            locations = null;
            currentLocation = null;
            currentLocationIndex = 0;

            rooms.clear();
            currentRoomPermissions = null;
            // Same start value as the field declaration; closing the drawer later replaces it with
            // AppState's room index.
            currentRoomIndex = 1;
            updateUserInfo();
            refreshMenu();
            // Cleared so the following showFragment does not take the new ClassroomFragment for
            // the previous account's screen.
            currentFragment = null;
            menuView.findViewById(R.id.rlClassroom).setBackgroundResource(R.drawable.menu_background);
            selectedMenuId = R.id.rlClassroom;
            showFragment(new ClassroomFragment());

            // Re-arms the one-shot check-in, so the ensurePinSet to checkInIfNeeded chain offers
            // check-in to the new user.
            shouldShowCheckIn = true;
            ensurePinSet();
        }
    }

    /**
     * Called by showFragment and by the user-list, add-user and quick-media handlers, so any
     * choice made there also closes the drawer and resets the menu button image.
     */
    public final void closeDrawer() {
        if (mDrawerLayout.isDrawerOpen(mMenuContainer)) {
            mDrawerLayout.closeDrawer(mMenuContainer);
            menuButton.setImageResource(R.mipmap.menu);
        }
    }

    @BindView(R.id.drawer_layout)
    public DrawerLayout mDrawerLayout;

    @BindView(R.id.rlMenuContainer)
    public RelativeLayout mMenuContainer;

    /**
     * Not bound by annotation: setupNavigationBar finds it inside the navigation bar it inflates
     * at runtime and registers this activity as its click listener.
     */
    public ImageView menuButton;

    @BindView(R.id.fragment_container)
    public FrameLayout fragment_container;

    @BindView(R.id.scrollView)
    public HorizontalScrollView scrollView;

    @BindView(R.id.llHeader)
    public LinearLayout llHeader;

    @BindView(R.id.txtOfflineMode)
    public TextView txtOfflineMode;

    /**
     * Only the first path is used, and an empty list is ignored. cropImage starts the cropper and
     * returns where the output will be written. If it throws, croppedImagePath is set to null.
     */
    @Override
    public void onMultipleSelected(List<String> pathList, int type) {
        if (pathList.size() < 1)
            return;
        try {
            pendingImagePath = pathList.get(0);
            // The crop runs as a separate activity; its result comes back through onActivityResult
            // with REQUEST_CROP_IMAGE.
            croppedImagePath = cropImage(pendingImagePath);
        } catch (Exception e) {
            Logger.logErrorWithThrowable(TAG, "onImagesChosen()", e);
            croppedImagePath = null;
        }
    }

    @Override
    public void onSingleSelected(String path, int type) {    // ignore video selection
        Logger.logDebug(TAG, "ignore selection of video");
    }

    /**
     * Handles only a successful crop. It shows the cropped bitmap at once, uploads it through
     * ClassroomUtils, then adds an apiUsersProfileImagePut record to MediaSelection carrying the
     * user id and the returned photo value, and finally deletes both temp files.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CROP_IMAGE && resultCode == RESULT_OK) {

            final Bitmap bitmap = BitmapFactory.decodeFile(croppedImagePath);
            teacherPhoto.setImageBitmap(bitmap);

            // Process and add the image to the upload queue
            String userId = AppState.getInstance().getRoomInfo().uid;
            // The return value is stored as the photo field of the profile update record below.
            String urlPrefix = ClassroomUtils.uploadImage(bitmap,
                    "example-profiles",
                    AppState.getInstance().getRoomInfo().clientId, userId,
                    "staff/", 75, null, false);

            // The profile change is added as a MediaSelection record naming the API call and its
            // payload, rather than being posted here directly.
            Map<String, String> data1 = new HashMap<>();
            data1.put("userId", userId);
            data1.put("photo", urlPrefix);
            MediaSelection.MediaRecord mediaRecord = new MediaSelection.MediaRecord();
            mediaRecord.name = "apiUsersProfileImagePut";
            mediaRecord.payload = data1;
            mediaRecord.source = "Profile Image";
            mediaRecord.description = "Update";
            mediaRecord.index = R.mipmap.noprofilepicboy;
            // No key when the photo could not be written: then no update is queued.
            if (urlPrefix != null) MediaSelection.getInstance().addItem(mediaRecord);

            // Delete captured files
            FileUtils.deletePath(pendingImagePath);
            // Both files are deleted only after the bitmap has been decoded and the upload call
            // has returned.
            FileUtils.deletePath(croppedImagePath);

        }
    }

    /**
     * Reached by tapping the teacher photo. It sets the picker's started flag before launching the
     * camera, and does nothing if photoPicker was never created.
     */
    public final void openImagePicker() {
        MediaPicker picker = photoPicker;
        if (picker != null) {
            picker.started = true;
            picker.launchPhotoCamera();
        }
    }

    /**
     * Creates a temp output file, starts the cropper from the source file into it under
     * REQUEST_CROP_IMAGE, and returns the output path straight away. The file is filled only when
     * the crop activity finishes and onActivityResult reads it.
     */
    public final String cropImage(String path) {
        File source = new File(path);
        File cropped = FileUtils.createTempFileInTmp("Cropped_", ".jpg");
        // A null temp file means there is no room for the output. The exception reaches
        // onMultipleSelected, which logs it and clears croppedImagePath.
        if (cropped == null) {
            throw new RuntimeException("No enough space to progress image");
        }

        Crop crop = Crop.of(Uri.fromFile(source), Uri.fromFile(cropped));
        crop.asSquare();
        startActivityForResult(crop.getIntent(this), REQUEST_CROP_IMAGE);
        return cropped.getPath();
    }


    /**
     * Fetches badge counts for the current room and writes each one twice: as a number beside its
     * drawer row and as label plus count in the top header. A missing key counts as 0. A zero
     * badge is INVISIBLE rather than GONE, so the row keeps its width. A failed request leaves the
     * old counts in place.
     */
    public void refreshBadges() {
        String roomId = AppState.getInstance().getCurrentRoomId();

        ClassroomApi.getInstance().getBadgesRoom(this, roomId, new ClassroomApi.ApiCallback<Map>() {
            @Override
            public void onSuccess(Map response) {
                TextView txtHealthNumber = (TextView) menuView.findViewById(R.id.txtHealthNumber);
                int healthCount = JsonValues.optIntegerValue(response, "health", 0);
                // Locale.US keeps the digits ASCII whatever the device locale. A health value of 3
                // shows 3 on the row and the strHealth label followed by (3) in the header.
                txtHealthNumber.setText(String.format(Locale.US, "%d", healthCount));
                txtHealthNumber.setVisibility(healthCount == 0 ? View.INVISIBLE : View.VISIBLE);

                TextView txtHeaderMedications = (TextView) findViewById(R.id.txtHeaderMedications);
                txtHeaderMedications.setText(String.format(Locale.US, "%s (%d)", getString(R.string.strHealth), healthCount));

                TextView txtMessagesNumber = (TextView) menuView.findViewById(R.id.txtMessagesNumber);
                int messagesCount = JsonValues.optIntegerValue(response, "messages", 0);
                txtMessagesNumber.setText(String.format(Locale.US, "%d", messagesCount));
                txtMessagesNumber.setVisibility(messagesCount == 0 ? View.INVISIBLE : View.VISIBLE);

                TextView txtHeaderMessages = (TextView) findViewById(R.id.txtHeaderMessages);
                txtHeaderMessages.setText(String.format(Locale.US, "%s (%d)", getString(R.string.strMessages), messagesCount));

                TextView txtReportsNumber = (TextView) menuView.findViewById(R.id.txtReportsNumber);
                int reportsCount = JsonValues.optIntegerValue(response, "reports", 0);
                txtReportsNumber.setText(String.format(Locale.US, "%d", reportsCount));
                txtReportsNumber.setVisibility(reportsCount == 0 ? View.INVISIBLE : View.VISIBLE);

                TextView txtHeaderReports = (TextView) findViewById(R.id.txtHeaderReports);
                txtHeaderReports.setText(String.format(Locale.US, "%s (%d)", getString(R.string.strReports), reportsCount));

                TextView txtChecklistsNumber = (TextView) menuView.findViewById(R.id.txtChecklistsNumber);
                int checklistsCount = JsonValues.optIntegerValue(response, "checklists", 0);
                txtChecklistsNumber.setText(String.format(Locale.US, "%d", checklistsCount));
                txtChecklistsNumber.setVisibility(checklistsCount == 0 ? View.INVISIBLE : View.VISIBLE);

                TextView txtHeaderChecklists = (TextView) findViewById(R.id.txtHeaderChecklists);
                txtHeaderChecklists.setText(String.format(Locale.US, "%s (%d)", getString(R.string.strChecklists), checklistsCount));
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Reloads the signed-in user's profile with the stored device token. It updates AppState,
     * re-saves the local session when its data changed, refreshes the check-in display in the
     * drawer, and tells the check-in or settings screen to refresh if one is showing. A null
     * response or a failure changes nothing.
     */
    public void refreshUserInfoFromServer() {
        String accountToken = AppState.getInstance().getLastDeviceAddress();

        ClassroomApi.getInstance().getUserMeta(this, accountToken, new ClassroomApi.ApiCallback<Map>() {
            @Override
            public void onSuccess(Map response) {
                if (response == null) return;
                UserProfile roomInfo = new UserProfile(response);
                // updateUserMetaInfo returning 0 or less means nothing was applied, so neither the
                // saved session nor the profile area changes.
                if (AppState.getInstance().updateUserMetaInfo(roomInfo) <= 0) return;

                String deviceToken = AppState.getInstance().getLastDeviceAddress();
                UserProfile newInfo = AppState.getInstance().getRoomInfo();
                String accountId = AppState.getInstance().getAccountId();
                LoginSessionRepository localRepository = RepositoryProvider.getLocalRepository();
                final LoginSession oldSession = localRepository.findByEmail(accountId);
                if (oldSession != null) {
                    // The stored email and password are kept, with the current device token and
                    // fresh profile fields. The rebuilt session is saved only when it differs from
                    // the stored one, so an unchanged profile does not rewrite the repository.
                    final LoginSession user = new LoginSession(
                            oldSession.getEmail(),
                            oldSession.getPassword(),
                            deviceToken,
                            false,
                            newInfo.pinSet,
                            newInfo.uid,
                            newInfo.clientId,
                            newInfo.firstName,
                            newInfo.lastName,
                            newInfo.photoUrl,
                            newInfo.role);

                    if (!Objects.equals(oldSession, user)) {
                        localRepository.saveWithTimestamp(user);
                    }
                }

                // Update profile information
                String checkInStr = newInfo.checkIn;
                // An empty check-in string means no check-in yet: the photo goes grey and the time
                // is blank. Any other value is shown in twelve-hour form.
                if ("".equals(checkInStr)) {
                    // User has not checked in yet
                    ClassroomUtils.setGrayscale(teacherPhoto, true);
                    profileCheckInText.setText("");
                } else {
                    ClassroomUtils.setGrayscale(teacherPhoto, false);
                    profileCheckInText.setText(ClassroomUtils.toTwelveHourTime(checkInStr));
                }

                // Only the check-in and settings screens show this profile data, so only they are
                // refreshed.
                if (currentFragment.getClass() == CheckInFragment.class) {
                    ((CheckInFragment) currentFragment).refreshCheckInState();
                } else if (currentFragment.getClass() == SettingFragment.class) {
                    final SettingFragment settingFragment = ((SettingFragment) currentFragment);
                    settingFragment.refresh();
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Index into rooms for the room shown or being picked. Tapping a room sets it before a program
     * is chosen, and closing the drawer restores it from AppState. It starts at 1, and applyLogin
     * resets it to 1.
     */
    public int currentRoomIndex = 1;
    /**
     * Flipped by the toggle built in initRoomMenu. When true, choosing a program also posts the
     * user's move to that room, or stores it offline.
     */
    public boolean roomCheckInEnabled = true;

    /**
     * Header shortcuts mirror the drawer rows: each marks the matching row selected, clears any
     * press highlight and shows the same fragment onClick would.
     */
    @OnClick(R.id.llHeaderMedications)
    public void actionHeaderHealth() {
        menuView.findViewById(R.id.rlHealth).setBackgroundResource(R.drawable.menu_background);
        selectedMenuId = R.id.rlHealth;
        highlightMenuItem(-1);
        showFragment(new HealthFragment());
    }

    @OnClick(R.id.llHeaderMessages)
    public void actionHeaderMessages() {
        menuView.findViewById(R.id.rlMessages).setBackgroundResource(R.drawable.menu_background);
        selectedMenuId = R.id.rlMessages;
        highlightMenuItem(-1);
        showFragment(new InboxFragment());
    }

    @OnClick(R.id.llHeaderReports)
    public void actionHeaderReports() {
        menuView.findViewById(R.id.rlReports).setBackgroundResource(R.drawable.menu_background);
        selectedMenuId = R.id.rlReports;
        highlightMenuItem(-1);
        showFragment(new ReportsFragment());
    }

    @OnClick(R.id.llHeaderChecklists)
    public void actionHeaderChecklists() {
        menuView.findViewById(R.id.rlChecklists).setBackgroundResource(R.drawable.menu_background);
        selectedMenuId = R.id.rlChecklists;
        highlightMenuItem(-1);
        showFragment(new ChecklistsFragment());
    }

    /**
     * Both steps run on every back press. The keyboard is hidden whenever something has focus,
     * even when the fragment-manager condition below is false.
     */
    public void popBackStackOrHideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // The nested check runs only with a back stack of at least 2 entries and at least one
        // attached fragment; with fewer, back does nothing further.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            List<Fragment> attachedFragments = getSupportFragmentManager().getFragments();
            if (getSupportFragmentManager().getBackStackEntryCount() >= 2 && attachedFragments.size() >= 1) {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Calls only popBackStackOrHideKeyboard and never super, so back never runs the platform's
     * default handling here.
     */
    @Override
    public void onBackPressed() {
        popBackStackOrHideKeyboard();
    }

    /**
     * Offers check-in only while the user has no check-in time and a location is known. The popup
     * gets two lists copied from the location: classrooms and common areas. On a confirmed result,
     * the chosen room becomes current, the program resets to Show All, the check-in time is posted
     * or stored offline, badges refresh and the current screen reloads for that room.
     */
    public final void showCheckInPopup() {
        final UserProfile roomInfo = AppState.getInstance().getRoomInfo();
        String checkInTime = roomInfo.checkIn;
        if ("".equals(checkInTime)) {
            if (currentLocation != null) {

                // Fresh ArrayLists make the casts below valid, since the intent extras need
                // ArrayList instances of Parcelable items.
                List<RoomInfo> classRooms  = new ArrayList<>(currentLocation.rooms);
                List<RoomInfo> commonAreas = new ArrayList<>(currentLocation.commonRooms);

                final Intent intent = new Intent(this, UserCheckInPopupView.class);
                intent.putExtra("title", getString(R.string.strWantCheckin));
                intent.putExtra("first_tab", getString(R.string.strClassrooms));
                intent.putExtra("second_tab", getString(R.string.strCommonAreas));
                intent.putExtra("bottom", true);
                intent.putParcelableArrayListExtra("first_data", (ArrayList<? extends Parcelable>) classRooms);
                intent.putParcelableArrayListExtra("second_data", (ArrayList<? extends Parcelable>) commonAreas);

                // A cancelled popup or a result without data leaves the room, program and check-in
                // state untouched.
                resultLauncher.launch(intent, result -> {
                    if (result.getResultCode() != RESULT_OK) return;
                    Intent data = result.getData();
                    if (data == null) return;

                    String roomId = data.getStringExtra("room_id");
                    AppState.getInstance().selectRoom(roomId);

                    // reset all selected program
                    currentProgramIndex = 0;
                    // AppState gets the same program index as currentProgramIndex, so the menu
                    // header and the screens agree on Show All.
                    AppState.getInstance().setSelectedTab(0);

                    // Redraws with the newly selected room before the ids below are read back from
                    // AppState.
                    refreshMenu();
                    String roomSelected = AppState.getInstance().getCurrentRoomId();
                    String category = AppState.getInstance().getCurrentLocationId();

                    // crash report
                    crashlytics.setCustomKey("room_id", roomSelected);

                    // analytics
                    analytics.setUserProperty("room_id", roomSelected);

                    Bundle bundle = new Bundle();
                    bundle.putString("method", "mp_checkin");
                    bundle.putString("location_id", category);
                    bundle.putString("room_id", roomSelected);
                    analytics.logEvent("update_room", bundle);

                    // The check-in time is the device's current wall-clock time as HH:mm:ss, for
                    // example 08:05:30.
                    String checkInStr = DateUtils.format2(new Date(), "HH:mm:ss");

                    final Map<String, Object> data1 = new HashMap<>();
                    data1.put("checkIn", checkInStr);
                    data1.put("roomId", roomSelected);

                    // Offline, the same payload is saved as an apiUsersAttendancePost record in
                    // MediaSelection and an alert reports the lost connection. Online, it goes to
                    // postUserAttendance with CheckInCallback.
                    if (!NetworkUtils.isConnected()) {
                        MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
                        record.name = "apiUsersAttendancePost";
                        record.payload = data1;
                        record.source = getString(R.string.strUser);
                        record.description = getString(R.string.strCheckIn);
                        record.index = R.mipmap.ic_common_checkin;
                        MediaSelection.getInstance().addItem(record);

                        ClassroomUtils.showAlert(MainActivity.this, getString(R.string.strNointernetConnection), 6001);
                    } else {
                        ClassroomApi.getInstance().postUserAttendance(MainActivity.this, data1, new CheckInCallback(MainActivity.this, data1));
                    }
                    refreshBadges();

                    // Each room-aware screen reloads for the new room; ClassroomFragment gets
                    // true. Screens not listed keep their content, and a null currentFragment is
                    // only logged.
                    if (currentFragment == null) {
                        Logger.logError(TAG, "currentFragment is null. can't reload page");
                    } else if (currentFragment.getClass() == ClassroomFragment.class) {
                        ((ClassroomFragment) currentFragment).reloadPage(true);
                    } else if (currentFragment.getClass() == ReportsFragment.class) {
                        ((ReportsFragment) currentFragment).reloadPage();
                    } else if (currentFragment.getClass() == ReportsDetailFragment.class) {
                        ((ReportsDetailFragment) currentFragment).reloadPage();
                    } else if (currentFragment.getClass() == DailyActivityFragment.class) {
                        ((DailyActivityFragment) currentFragment).loadActivities(true);
                    } else if (currentFragment.getClass() == DailyActivityDetailFragment.class) {
                        ((DailyActivityDetailFragment) currentFragment).reloadPage();
                    } else if (currentFragment.getClass() == MilestonesFragment.class) {
                        ((MilestonesFragment) currentFragment).reloadPage();
                    } else if (currentFragment.getClass() == HealthFragment.class) {
                        ((HealthFragment) currentFragment).reloadPage();
                    } else if (currentFragment.getClass() == AttendanceTrackerFragment.class) {
                        ((AttendanceTrackerFragment) currentFragment).reloadPage();
                    } else if (currentFragment.getClass() == MaintenanceFragment.class) {
                        ((MaintenanceFragment) currentFragment).reloadPage();
                    } else if (currentFragment.getClass() == ChecklistsFragment.class) {
                        ((ChecklistsFragment) currentFragment).reloadPage();
                    } else if (currentFragment.getClass() == CheckInRequestsFragment.class) {
                        ((CheckInRequestsFragment) currentFragment).reloadPage();
                    }
                });
            }
        }
    }
    /**
     * One-shot switch for the check-in popup. applyLogin sets it true, a maintenance start in
     * onCreate sets it false, and checkInIfNeeded clears it after use.
     */
    public boolean shouldShowCheckIn = true;
    /**
     * The flag is cleared after the first call whether or not a popup actually opened. Later PIN
     * checks in the same login therefore never reopen check-in.
     */
    public final void checkInIfNeeded() {
        if (shouldShowCheckIn) {
            showCheckInPopup();
        }
        shouldShowCheckIn = false;
    }

    /**
     * The first call only creates the dialog through ClassroomUtils.createProgressDialog; later
     * calls show the kept instance. loginUser pairs it with hideLoading on both success and
     * failure.
     */
    public final void showLoading() {
        if (loadingShown) return;

        if (progressDialog == null) {
            progressDialog = ClassroomUtils.createProgressDialog(this);
        } else {
            progressDialog.show();
        }
        loadingShown = true;
    }

    public final void hideLoading() {
        if (!loadingShown) return;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        loadingShown = false;
    }

    /**
     * Drops any pending check before posting a new one, so rapid repeated calls give a single
     * update. The result is applied through runOnMainThread and skipped once the activity is
     * finishing.
     */
    public final void checkOfflineStatus() {
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isConnected()) {
                    // Connected to the Internet
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                applyOfflineState(false);
                            }
                        }
                    });
                } else {
                    // No Internet connection
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                applyOfflineState(true);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows a dismissible welcome bar with the user's full name and photo, closing on swipe or
     * tap. When the activity is finishing or destroyed, it only logs and returns.
     */
    public void showWelcomeNotify() {
        if (!isFinishing() && !isDestroyed()) {
            UserProfile roomInfo = AppState.getInstance().getRoomInfo();
            String title = getString(R.string.strWelcomeBackFormat,
                    String.format("%s %s", roomInfo.firstName, roomInfo.lastName));
            String photoUrl = roomInfo.photoUrl;

            MelvoLin.Builder builder = MelvoLin.create(this);
            builder.setLayout(R.layout.welcome_notify);
            builder.setViewBinder(view -> {
                LinearLayout content = (LinearLayout) view.findViewById(R.id.notify_content);
                AvatarView imgUserPhoto = (AvatarView) view.findViewById(R.id.imgUserPhoto);
                TextView txtTitle = (TextView) view.findViewById(R.id.tv_title);

                // keep the notification below the status bar
                int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                // getIdentifier returns 0 when the platform has no status_bar_height dimen; the
                // margin is then 0.
                LayoutHelper.setTopMargin(content, statusBarId > 0 ? getResources().getDimensionPixelSize(statusBarId) : 0);

                imgUserPhoto.setBorderWidth(LayoutHelper.scale(4.0f, 0));
                LayoutHelper.setTopMarginScaled(imgUserPhoto, 8.0f, 3);
                LayoutHelper.setSquareSizeScaled(imgUserPhoto, 72.0f, 3);
                // Created once with empty names and reused by every later welcome bar as the
                // background drawable for the photo view.
                if (welcomeAvatarDrawable == null) {
                    welcomeAvatarDrawable = new AvatarDrawable("", "", imgUserPhoto.getShapeType());
                    welcomeAvatarDrawable.setBackgroundColor(getResources().getColor(R.color.bg_teacher_avatar));
                }
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(photoUrl)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .centerCrop()
                        .placeholder(welcomeAvatarDrawable)
                        .into(imgUserPhoto);

                FontHelper.setScaledFont(txtTitle, 20.0f, 4, 4);
                txtTitle.setText(title);
            });
            builder.setDuration(5000L);
            builder.setDismissOnSwipe(true);
            builder.setDismissOnClick(true);
            // The reason code only selects a log message; codes outside 0 to 4 log an empty
            // string.
            builder.setOnDismissListener(reason -> {
                String message;
                switch (reason) {
                    case 0:
                        message = "Welcome notify display duration completed";
                        break;
                    case 1:
                        message = "Welcome notify dismissed by user";
                        break;
                    case 2:
                        message = "Welcome notify dismissed by action click";
                        break;
                    case 3:
                        message = "Welcome notify dismissed programmatically";
                        break;
                    case 4:
                        message = "Replaced by new notify";
                        break;
                    default:
                        message = "";
                        break;
                }
                Logger.logDebug(TAG, message);
            });
            builder.show();
            return;
        }
        Logger.logError(TAG, "ignore show welcome notify");
    }

    /**
     * Applies a connectivity result. The classroom screen is told first in either case. Offline
     * collapses the drawer panels, labels the room row as offline, shows the offline banner and
     * opens the offline popup on the first switch. Online hides the banner and restores the room
     * and program label.
     */
    public void applyOfflineState(boolean offline) {

        if (currentFragment != null && currentFragment.getClass() == ClassroomFragment.class) {
            ClassroomFragment classroomFragment = (ClassroomFragment) currentFragment;
            classroomFragment.refreshOnConnectivityChange();
        }

        // Going offline closes any open panel, because room and program changes are refused while
        // offline.
        if (offline) {
            menuMode = 0;
            refreshMenu();
            // The try covers an empty rooms list or an index past its end, leaving the previous
            // label in place.
            try {
                currentRoomText.setText(rooms.get(currentRoomIndex).roomName + " (" + getString(R.string.strOfflineMode) + ")");
                FontHelper.setScaledFont(currentRoomText, 17, 2, 0);

            } catch (Exception ignored) { }

            txtOfflineMode.setVisibility(View.VISIBLE);

            // Show offline popup
            if (offlineMode != offline) {
                // offlineMode is compared before being updated here. The popup therefore opens
                // once per switch to offline; repeated offline checks keep it closed.
                offlineMode = offline;
                Intent intent = new Intent(this, OfflineAlertView.class);
                intent.putExtra("title", getString(R.string.strOfflineMode));
                intent.putExtra("description", getString(R.string.strOfflineMessage));
                resultLauncher.launch(intent, result -> offlineAlertShown = true);
            }
        } else {
            // Resetting offlineMode when back online lets the popup open again on the next loss of
            // connection.
            offlineMode = offline;
            txtOfflineMode.setVisibility(View.GONE);
            // Each online result sends what waits in the upload queue.
            UploadQueue.processQueue();

            try {
                currentRoomText.setText(rooms.get(currentRoomIndex).roomName + " (" + programs.get(currentProgramIndex).name + ")");
                FontHelper.setScaledFont(currentRoomText, 17, 2, 0);
            } catch (Exception ignored) { }
        }
    }

    /**
     * Portrait is requested again on every configuration change so the layout math from the first
     * pass stays valid.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Pending connectivity checks are dropped before teardown, so none runs against a destroyed
     * activity.
     */
    @Override
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops badge polling while the activity is not in front; onResume creates a fresh timer.
        refreshTimer.cancel();
        refreshTimer.purge();
        refreshTimer = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Missing room info triggers a server fetch and missing observations a settings sync. Each
        // repeats on every resume until the data exists.
        if (AppState.getInstance().getRoomInfo() == null) {
            refreshUserInfoFromServer();
        }

        if (AppState.getInstance().getObservations() == null) {
            refreshSettings(false);
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Clears the record of a shown offline alert each time the activity comes back to the
        // front.
        if (offlineAlertShown) {
            offlineAlertShown = false;
        }
        // Connectivity is re-checked on every resume, so the offline banner and popup reflect the
        // state after returning to the app.
        checkOfflineStatus();

        // A timer started by a login callback before this resume is cancelled first, so each
        // resume leaves exactly one running.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
        }
        refreshTimer = new Timer();
        // refresh the top bar badges every two minutes
        refreshTimer.schedule(new BadgeRefreshTask(), 0L, 120000L);
    }

    /**
     * Sets drawer row backgrounds in three passes. First every row gets its resting colour:
     * transparent for the main group, colorGray1 for the lower group. Then the selected row gets
     * its selected background. Finally the pressed row, if any, gets a press colour, with a
     * combined look when it is also the selected row.
     */
    public final void highlightMenuItem(int id) {
        menuView.findViewById(R.id.rlMilestones).setBackgroundResource(android.R.color.transparent);
        menuView.findViewById(R.id.rlClassroom).setBackgroundResource(android.R.color.transparent);
        menuView.findViewById(R.id.rlHealth).setBackgroundResource(android.R.color.transparent);
        menuView.findViewById(R.id.rlMessages).setBackgroundResource(android.R.color.transparent);
        menuView.findViewById(R.id.rlEventCal).setBackgroundResource(android.R.color.transparent);
        menuView.findViewById(R.id.rlTracker).setBackgroundResource(android.R.color.transparent);
        menuView.findViewById(R.id.rlReports).setBackgroundResource(android.R.color.transparent);
        menuView.findViewById(R.id.rlChecklists).setBackgroundResource(android.R.color.transparent);
        menuView.findViewById(R.id.rlDailyActivity).setBackgroundResource(android.R.color.transparent);
        menuView.findViewById(R.id.rlCheckInRequests).setBackgroundResource(android.R.color.transparent);
        menuView.findViewById(R.id.rlMaintenance).setBackgroundResource(android.R.color.transparent);
        menuView.findViewById(R.id.rlQuickMedia).setBackgroundResource(android.R.color.transparent);
        menuView.findViewById(R.id.rlGallery).setBackgroundResource(android.R.color.transparent);
        menuView.findViewById(R.id.rlQueue).setBackgroundResource(R.color.colorGray1);
        menuView.findViewById(R.id.rlCheckInHistory).setBackgroundResource(R.color.colorGray1);
        menuView.findViewById(R.id.rlDesktopMode).setBackgroundResource(R.color.colorGray1);
        menuView.findViewById(R.id.rlSettings).setBackgroundResource(R.color.colorGray1);
        menuView.findViewById(R.id.rlKnowledgeBase).setBackgroundResource(R.color.colorGray1);
        menuView.findViewById(R.id.rlLogout).setBackgroundResource(R.color.colorGray1);

        // Rows in the lower group use the gray variant of the selected background, matching their
        // gray resting colour.
        if (selectedMenuId == R.id.rlQueue
                || selectedMenuId == R.id.rlCheckInHistory
                || selectedMenuId == R.id.rlDesktopMode
                || selectedMenuId == R.id.rlSettings
                || selectedMenuId == R.id.rlKnowledgeBase
                || selectedMenuId == R.id.rlLogout) {
            menuView.findViewById(selectedMenuId).setBackgroundResource(R.drawable.menu_background_gray);
        } else {
            menuView.findViewById(selectedMenuId).setBackgroundResource(R.drawable.menu_background);
        }
        // -1 only restores resting and selected states, which is how every press highlight is
        // cleared.
        if (id == -1) return;

        // A pressed lower-group row shows menu_selected_background_gray if it is the selected row,
        // else default_seperator. A main row shows menu_selected_background or colorBlue.
        if (id == R.id.rlQueue
                || id == R.id.rlCheckInHistory
                || id == R.id.rlDesktopMode
                || id == R.id.rlSettings
                || id == R.id.rlKnowledgeBase
                || id == R.id.rlLogout) {
            if (id == selectedMenuId) {
                menuView.findViewById(id).setBackgroundResource(R.drawable.menu_selected_background_gray);
            } else {
                menuView.findViewById(id).setBackgroundResource(R.color.default_seperator);
            }
        } else {
            if (id == selectedMenuId) {
                menuView.findViewById(id).setBackgroundResource(R.drawable.menu_selected_background);
            } else {
                menuView.findViewById(id).setBackgroundResource(R.color.colorBlue);
            }
        }
    }

    /**
     * Gives press feedback on drawer rows. ACTION_DOWN on a row highlights it and returns false,
     * so the click still reaches onClick. A down on any other view, or an up, cancel or outside
     * event, restores the resting colours. The last line hands the event to the activity's own
     * onTouchEvent.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.rlGallery:
                case R.id.rlQuickMedia:
                case R.id.rlMilestones:
                case R.id.rlClassroom:
                case R.id.rlHealth:
                case R.id.rlMessages:
                case R.id.rlEventCal:
                case R.id.rlTracker:
                case R.id.rlReports:
                case R.id.rlChecklists:
                case R.id.rlQueue:
                case R.id.rlMaintenance:
                case R.id.rlCheckInHistory:
                case R.id.rlDailyActivity:
                case R.id.rlCheckInRequests:
                case R.id.rlDesktopMode:
                case R.id.rlSettings:
                case R.id.rlKnowledgeBase:
                case R.id.rlLogout:
                    highlightMenuItem(v.getId());
                    // Returning false leaves the gesture unconsumed, so the row's click listener
                    // still fires on release.
                    return false;
                default:
                    highlightMenuItem(-1);
                    break;
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            highlightMenuItem(-1);

        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            highlightMenuItem(-1);
        }

        return super.onTouchEvent(event);
    }

    /**
     * Refills rooms from the current category's room items, refreshes badges for the current room
     * and resets the selection to the classroom row. It is called by initRoomMenu, whose caller
     * catches any failure.
     */
    public void updateRooms() {
        rooms.clear();
        // Reads AppState's current category. A null category throws before rooms is refilled, so
        // rooms stays empty after the clear above.
        List<RoomInfo> tabItems = AppState.getInstance().getCategory().getRoomItems();
        rooms.addAll(tabItems);

        refreshBadges();
        selectedMenuId = R.id.rlClassroom;
        highlightMenuItem(-1);
    }

    /**
     * Builds the top bar and the drawer content. It inflates the navigation bar, wires its logo
     * and menu button, sizes the offline banner, and inflates menuView into the drawer while
     * caching its panel containers. It then sizes the four header shortcuts and spaces them evenly
     * across the short side of the screen, or lets them scroll when they do not fit.
     */
    public final void setupNavigationBar() {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent and then added to rlNavContainer, whose height is set just
        // below.
        View navigationBarView = inflater.inflate(R.layout.navigation_bar, null);
        ((RelativeLayout) findViewById(R.id.rlNavContainer)).addView(navigationBarView);

        LayoutHelper.setHeight(findViewById(R.id.rlNavContainer), LayoutHelper.scale(50, 0));

        // The logo reloads the classroom screen in place when it is showing, otherwise opens it
        // through showFragment.
        navigationBarView.findViewById(R.id.imgLogo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentFragment.getClass() == ClassroomFragment.class) {
                    ((ClassroomFragment) currentFragment).reloadPage(true);
                } else {
                    showFragment(new ClassroomFragment());
                }
            }
        });

        // Banner text is set here while its visibility is left to applyOfflineState.
        LayoutHelper.setHeight(txtOfflineMode, LayoutHelper.scale(20, 0));
        FontHelper.setScaledFont(txtOfflineMode, 13, 4, 0);
        txtOfflineMode.setText(getString(R.string.strOfflineMode));

        // Setup menu according to the menu layout
        menuView = getLayoutInflater().inflate(R.layout.menu_layout, null);
        mMenuContainer.addView(menuView);

        // Every panel container is cached once here. refreshMenu and the init methods depend on
        // these fields being non-null.
        userListContainer = menuView.findViewById(R.id.llUserListContainer);
        userItemsContainer = menuView.findViewById(R.id.llUserItemsContainer);
        locationContainer = menuView.findViewById(R.id.llLocationContainer);
        locationItemsContainer = menuView.findViewById(R.id.llLocationItemsContainer);
        roomContainer = menuView.findViewById(R.id.rlRoomContainer);
        roomListContainer = menuView.findViewById(R.id.llRoomContainer);
        roomItemsContainer = menuView.findViewById(R.id.llRoomItemsContainer);
        programContainer = menuView.findViewById(R.id.llProgramContainer);
        programItemsContainer = menuView.findViewById(R.id.llProgramItemsContainer);

        // The menu button routes to onClick under btnMenu, where the drawer is opened or closed.
        menuButton = (ImageView) navigationBarView.findViewById(R.id.btnMenu);
        menuButton.setOnClickListener(this);
        LayoutHelper.setStartMargin(menuButton, LayoutHelper.scale(16, 1));

        LayoutHelper.setHeight(scrollView, LayoutHelper.scale(32, 0));
        LayoutHelper.setHeight(findViewById(R.id.rlTopSeparator), LayoutHelper.scale(2, 0));

        TextView txtMedications = (TextView) findViewById(R.id.txtHeaderMedications);
        TextView txtMessages = (TextView) findViewById(R.id.txtHeaderMessages);
        TextView txtReports = (TextView) findViewById(R.id.txtHeaderReports);
        TextView txtChecklists = (TextView) findViewById(R.id.txtHeaderChecklists);

        // The width below is measured with a count of 0. Later counts from refreshBadges can make
        // the header texts wider than measured.
        String strHealth = String.format(Locale.US, "%s (%d)", getString(R.string.strHealth), 0);
        String strMessages = String.format(Locale.US, "%s (%d)", getString(R.string.strMessages), 0);
        String strReports = String.format(Locale.US, "%s (%d)", getString(R.string.strReports), 0);
        String strChecklists = String.format(Locale.US, "%s (%d)", getString(R.string.strChecklists), 0);

        // Only the first and last items get the outer HEADER_PADDING; the three inner items get
        // the computed gap instead.
        LayoutHelper.setStartMargin(findViewById(R.id.llHeaderMedications), HEADER_PADDING);
        LayoutHelper.setSquareSize(findViewById(R.id.imgHeaderMedications), ARROW_SIZE);
        LayoutHelper.setStartMargin(txtMedications, HEADER_TEXT_MARGIN);
        FontHelper.setScaledFont(txtMedications, 14.5f, 0, 3);
        txtMedications.setText(strHealth);

        LayoutHelper.setSquareSize(findViewById(R.id.imgHeaderMessages), ARROW_SIZE);
        LayoutHelper.setStartMargin(txtMessages, HEADER_TEXT_MARGIN);
        FontHelper.setScaledFont(txtMessages, 14.5f, 0, 3);
        txtMessages.setText(strMessages);

        LayoutHelper.setSquareSize(findViewById(R.id.imgHeaderReports), ARROW_SIZE);
        LayoutHelper.setStartMargin(txtReports, HEADER_TEXT_MARGIN);
        FontHelper.setScaledFont(txtReports, 14.5f, 0, 3);
        txtReports.setText(strReports);

        LayoutHelper.setEndMargin(findViewById(R.id.llHeaderChecklists), HEADER_PADDING);
        LayoutHelper.setSquareSize(findViewById(R.id.imgHeaderChecklists), ARROW_SIZE);
        LayoutHelper.setStartMargin(txtChecklists, HEADER_TEXT_MARGIN);
        FontHelper.setScaledFont(txtChecklists, 14.5f, 0, 3);
        txtChecklists.setText(strChecklists);

        // calc the width of navigation bar
        int width = 0;
        // One Rect is reused for all four measurements, since getTextBounds overwrites it each
        // time.
        Rect bounds = new Rect();
        txtMedications.getPaint().getTextBounds(strHealth, 0, strHealth.length(), bounds);
        width += HEADER_PADDING + ARROW_SIZE + HEADER_TEXT_MARGIN + bounds.width();

        txtMessages.getPaint().getTextBounds(strMessages, 0, strMessages.length(), bounds);
        width += ARROW_SIZE + HEADER_TEXT_MARGIN + bounds.width();

        txtReports.getPaint().getTextBounds(strReports, 0, strReports.length(), bounds);
        width += ARROW_SIZE + HEADER_TEXT_MARGIN + bounds.width();

        txtChecklists.getPaint().getTextBounds(strChecklists, 0, strChecklists.length(), bounds);
        width += HEADER_PADDING + ARROW_SIZE + HEADER_TEXT_MARGIN + bounds.width();

        // The total counts the arrow, gap and text of all four items, HEADER_PADDING at both ends,
        // plus half a padding more.
        width += HEADER_PADDING / 2;
        // The space left on the short side is split into three gaps between the four items. For
        // example, a short side of 800 and a width of 620 give gaps of 60.
        int spaceBetweenLeftAndRight = (LayoutHelper.getShortSide() - width) / 3;
        // If the gaps would be smaller than an arrow, they are fixed at 1.5 times ARROW_SIZE and
        // the header keeps its natural width inside the horizontal scroll view. Otherwise the
        // header is stretched to the short side and centred.
        if (spaceBetweenLeftAndRight < ARROW_SIZE) {
            spaceBetweenLeftAndRight = (int) (ARROW_SIZE * 1.5f);
            llHeader.setGravity(Gravity.CENTER_VERTICAL);

        } else {
            LayoutHelper.setWidth(llHeader, LayoutHelper.getShortSide());
            llHeader.setGravity(Gravity.CENTER);
        }

        LayoutHelper.setStartMargin(findViewById(R.id.llHeaderMessages), spaceBetweenLeftAndRight);
        LayoutHelper.setStartMargin(findViewById(R.id.llHeaderReports), spaceBetweenLeftAndRight);
        LayoutHelper.setStartMargin(findViewById(R.id.llHeaderChecklists), spaceBetweenLeftAndRight);
    }

    /**
     * Routes taps from the menu button and all static drawer rows. Screen rows set their selected
     * background, record selectedMenuId, clear the press highlight and show a new fragment.
     * External rows open a browser, logout signs out, and quick media checks permissions first. A
     * tap on rlLocations or rlRooms that reaches this method falls to default and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMenu:
                if (mDrawerLayout.isDrawerOpen(mMenuContainer)) {
                    mDrawerLayout.closeDrawer(mMenuContainer);

                } else {
                    mDrawerLayout.openDrawer(mMenuContainer);
                }
                break;
            // Lower-group rows (check-in history, queue, settings) take the gray selected
            // background and main rows the blue one, matching highlightMenuItem.
            case R.id.rlCheckInHistory:
                menuView.findViewById(R.id.rlCheckInHistory).setBackgroundResource(R.drawable.menu_background_gray);
                selectedMenuId = R.id.rlCheckInHistory;
                highlightMenuItem(-1);
                showFragment(new CheckInFragment());
                break;
            // Check-in requests is built through its factory method rather than a constructor.
            case R.id.rlCheckInRequests:
                menuView.findViewById(R.id.rlCheckInRequests).setBackgroundResource(R.drawable.menu_background);
                selectedMenuId = R.id.rlCheckInRequests;
                highlightMenuItem(-1);
                showFragment(CheckInRequestsFragment.newInstance());
                break;
            case R.id.rlChecklists:
                menuView.findViewById(R.id.rlChecklists).setBackgroundResource(R.drawable.menu_background);
                selectedMenuId = R.id.rlChecklists;
                highlightMenuItem(-1);
                showFragment(new ChecklistsFragment());
                break;
            case R.id.rlClassroom:
                menuView.findViewById(R.id.rlClassroom).setBackgroundResource(R.drawable.menu_background);
                selectedMenuId = R.id.rlClassroom;
                highlightMenuItem(-1);
                showFragment(new ClassroomFragment());
                break;
            case R.id.rlDailyActivity:
                menuView.findViewById(R.id.rlDailyActivity).setBackgroundResource(R.drawable.menu_background);
                selectedMenuId = R.id.rlDailyActivity;
                highlightMenuItem(-1);
                showFragment(new DailyActivityFragment());
                break;
            // Opens the web login in the default browser. updateUserInfo hides this row, so
            // normally it cannot be tapped.
            case R.id.rlDesktopMode:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.classroom.example/login")));
                break;
            case R.id.rlEventCal:
                menuView.findViewById(R.id.rlEventCal).setBackgroundResource(R.drawable.menu_background);
                selectedMenuId = R.id.rlEventCal;
                highlightMenuItem(-1);
                showFragment(new EventTrackerFragment());
                break;
            case R.id.rlGallery:
                menuView.findViewById(R.id.rlGallery).setBackgroundResource(R.drawable.menu_background);
                selectedMenuId = R.id.rlGallery;
                highlightMenuItem(-1);
                showFragment(new GalleryFragment());
                break;
            case R.id.rlHealth:
                menuView.findViewById(R.id.rlHealth).setBackgroundResource(R.drawable.menu_background);
                selectedMenuId = R.id.rlHealth;
                highlightMenuItem(-1);
                showFragment(new HealthFragment());
                break;
            // Opens the help page in a browser and closes the drawer if it is open.
            case R.id.rlKnowledgeBase:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://help.classroom.example/kb/classroom-teacher/")));
                if (mDrawerLayout.isDrawerOpen(mMenuContainer)) {
                    mDrawerLayout.closeDrawer(mMenuContainer);
                }
                break;
            // Marks the signed-in account's saved session as expired so its row shows greyed and
            // needs a new sign-in, then clears AppState. LoginActivity starts with NEW_TASK and
            // CLEAR_TASK, so this activity leaves the task.
            case R.id.rlLogout: {
                final LoginSessionRepository localRepository = RepositoryProvider.getLocalRepository();
                final LoginSession oldSession = localRepository.findByEmail(AppState.getInstance().getAccountId());
                if (oldSession != null) {
                    oldSession.setExpired(true);
                    localRepository.saveWithTimestamp(oldSession);
                }

                AppState.getInstance().clearSession();

                Intent intent = new Intent(this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            }
            case R.id.rlMaintenance:
                menuView.findViewById(R.id.rlMaintenance).setBackgroundResource(R.drawable.menu_background);
                selectedMenuId = R.id.rlMaintenance;
                highlightMenuItem(-1);
                showFragment(new MaintenanceFragment());
                break;
            case R.id.rlMessages:
                menuView.findViewById(R.id.rlMessages).setBackgroundResource(R.drawable.menu_background);
                selectedMenuId = R.id.rlMessages;
                highlightMenuItem(-1);
                showFragment(new InboxFragment());
                break;
            case R.id.rlMilestones:
                menuView.findViewById(R.id.rlMilestones).setBackgroundResource(R.drawable.menu_background);
                selectedMenuId = R.id.rlMilestones;
                highlightMenuItem(-1);
                showFragment(new MilestonesFragment());
                break;
            case R.id.rlQueue:
                menuView.findViewById(R.id.rlQueue).setBackgroundResource(R.drawable.menu_background_gray);
                selectedMenuId = R.id.rlQueue;
                highlightMenuItem(-1);
                showFragment(new QueueFragment());
                break;
            // Closes the drawer, then asks for the CAMERA and RECORD_AUDIO permissions through the
            // reactive chain. MediaActivity opens only when the result is true. The observer logs
            // any error under "Quick Media Screen" and is handed to disposables together with the
            // chain.
            case R.id.rlQuickMedia: {
                closeDrawer();
                CompositeDisposable subscriptions = disposables;
                Single<Boolean> permissionRequest = Single.just(Boolean.TRUE)
                        .flatMap(trigger -> new RxPermissions(MainActivity.this)
                                .request("android.permission.CAMERA", "android.permission.RECORD_AUDIO").first(Boolean.FALSE))
                        .doOnSuccess(granted -> {
                            if (granted) {
                                Intent intent = new Intent(MainActivity.this, MediaActivity.class);
                                resultLauncher.launch(intent, result -> { });
                            }
                        });
                DisposableSingleObserver<Boolean> observer = new DisposableSingleObserver<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        Logger.logErrorWithThrowable(TAG, "Quick Media Screen", e);
                    }

                    @Override
                    public void onSuccess(Boolean granted) {
                    }
                };
                permissionRequest.subscribe(observer);
                subscriptions.add(observer);
                break;
            }
            case R.id.rlReports:
                menuView.findViewById(R.id.rlReports).setBackgroundResource(R.drawable.menu_background);
                selectedMenuId = R.id.rlReports;
                highlightMenuItem(-1);
                showFragment(new ReportsFragment());
                break;
            case R.id.rlSettings:
                menuView.findViewById(R.id.rlSettings).setBackgroundResource(R.drawable.menu_background_gray);
                selectedMenuId = R.id.rlSettings;
                highlightMenuItem(-1);
                showFragment(new SettingFragment());
                break;
            case R.id.rlTracker:
                menuView.findViewById(R.id.rlTracker).setBackgroundResource(R.drawable.menu_background);
                selectedMenuId = R.id.rlTracker;
                highlightMenuItem(-1);
                showFragment(new AttendanceTrackerFragment());
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes the drawer's profile block and row visibility for the current user and category.
     * It sets name, role, check-in time and avatar, and shows each feature row the category's
     * permissions allow. It then counts the visible rows and sizes rlBottomPadding so the lower
     * group sits at the bottom of the drawer. It throws if AppState has no room info, so callers
     * wrap it in try/catch.
     */
    public void updateUserInfo() {
        UserProfile roomInfo = AppState.getInstance().getRoomInfo();

        // update user name and role
        String name = roomInfo.firstName + " " + roomInfo.lastName;
        profileNameText.setText(name);

        // StringUtils.formatRole turns the stored role into the display text; the same helper
        // labels the saved-user rows.
        String role = StringUtils.formatRole(roomInfo.role);
        profileRoleText.setText(role);

        // update user check in photo and time
        String checkInStr = roomInfo.checkIn;
        if ("".equals(checkInStr)) {
            // User has not checked in yet
            ClassroomUtils.setGrayscale(teacherPhoto, true);
            profileCheckInText.setText("");
        } else {
            ClassroomUtils.setGrayscale(teacherPhoto, false);
            profileCheckInText.setText(ClassroomUtils.toTwelveHourTime(checkInStr));
        }


        // These are the same scaled values as ITEM_HEIGHT, BOTTOM_CONTAINER_HEIGHT and
        // SEPARATOR_HEIGHT, recomputed locally.
        int itemHeight = LayoutHelper.scale(46, 0);
        int profileHeight = LayoutHelper.scale(105, 3);
        int separatorHeight = LayoutHelper.scale(1, 0);
        // The count starts at 7 before any permission-dependent row is added. Rows made visible
        // below each add one.
        int itemCount = 7;

        // hide desktop mode
        menuView.findViewById(R.id.rlDesktopMode).setVisibility(View.GONE);

        // hide event calendar
        menuView.findViewById(R.id.rlEventCal).setVisibility(View.GONE);

        // The avatar drawable is created once and renamed on every call, so switching users
        // updates the initials without a new object.
        if (teacherAvatarDrawable == null) {
            teacherAvatarDrawable = new AvatarDrawable(roomInfo.firstName, roomInfo.lastName, teacherPhoto.getShapeType());
        }

        // The drawable serves as the placeholder behind the photo load into teacherPhoto.
        teacherAvatarDrawable.setName(roomInfo.firstName, roomInfo.lastName);
        teacherAvatarDrawable.setBackgroundColor(getResources().getColor(R.color.bg_teacher_avatar));
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(roomInfo.photoUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .centerCrop()
                .placeholder(teacherAvatarDrawable)
                .into(teacherPhoto);

        // Stays 0 if the category lookup below throws, so the padding math then leaves out the
        // camera notice.
        int cameraHeight = 0;
        // If getCategory() gives null, reading permissions throws. The catch leaves every row as
        // it was, and the padding uses whatever itemCount reached.
        try {
            FeatureAccess currentCategory = AppState.getInstance().getCategory().permissions;
            if (currentCategory.classroom) {
                menuView.findViewById(R.id.rlClassroom).setVisibility(View.VISIBLE);
                itemCount += 1;

            } else {
                menuView.findViewById(R.id.rlClassroom).setVisibility(View.GONE);
            }

            if (currentCategory.health) {
                menuView.findViewById(R.id.rlHealth).setVisibility(View.VISIBLE);
                itemCount += 1;

            } else {
                menuView.findViewById(R.id.rlHealth).setVisibility(View.GONE);
            }

            // Messages is shown regardless of permissions; check-in requests below is treated the
            // same way.
            menuView.findViewById(R.id.rlMessages).setVisibility(View.VISIBLE);
            itemCount += 1;

            if (currentCategory.reports) {
                menuView.findViewById(R.id.rlReports).setVisibility(View.VISIBLE);
                itemCount += 1;

            } else {
                menuView.findViewById(R.id.rlReports).setVisibility(View.GONE);
            }

            if (currentCategory.checklists) {
                menuView.findViewById(R.id.rlChecklists).setVisibility(View.VISIBLE);
                itemCount += 1;

            } else {
                menuView.findViewById(R.id.rlChecklists).setVisibility(View.GONE);
            }

            if (currentCategory.attendanceTracker) {
                menuView.findViewById(R.id.rlTracker).setVisibility(View.VISIBLE);
                itemCount += 1;

            } else {
                menuView.findViewById(R.id.rlTracker).setVisibility(View.GONE);
            }

            if (currentCategory.maintenance) {
                menuView.findViewById(R.id.rlMaintenance).setVisibility(View.VISIBLE);
                itemCount += 1;
            } else {
                menuView.findViewById(R.id.rlMaintenance).setVisibility(View.GONE);
            }

            // The camera notice shows only while ClassroomUtils.isBeforeCutoffDate() is true. Its
            // measured height then counts toward the used space.
            if (ClassroomUtils.isBeforeCutoffDate()) {
                menuView.findViewById(R.id.rlCameraNotification).setVisibility(View.VISIBLE);
                cameraHeight = cameraNotificationHeight;
            } else {
                menuView.findViewById(R.id.rlCameraNotification).setVisibility(View.GONE);
                cameraHeight = 0;
            }

            // Quick media and gallery are always hidden here, whatever the permissions.
            menuView.findViewById(R.id.rlQuickMedia).setVisibility(View.GONE);
            menuView.findViewById(R.id.rlGallery).setVisibility(View.GONE);

            if (currentCategory.dailyActivity) {
                menuView.findViewById(R.id.rlDailyActivity).setVisibility(View.VISIBLE);
                itemCount += 1;

            } else {
                menuView.findViewById(R.id.rlDailyActivity).setVisibility(View.GONE);
            }

            menuView.findViewById(R.id.rlCheckInRequests).setVisibility(View.VISIBLE);
            itemCount += 1;

            if (currentCategory.milestones) {
                menuView.findViewById(R.id.rlMilestones).setVisibility(View.VISIBLE);
                itemCount += 1;

            } else {
                menuView.findViewById(R.id.rlMilestones).setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The location arrow hides with one location or none, matching the rlLocations handler
        // that ignores taps in that case.
        if (roomInfo.locations.size() <= 1) {
            menuView.findViewById(R.id.imgCurrentLocationArrow).setVisibility(View.GONE);
        } else {
            menuView.findViewById(R.id.imgCurrentLocationArrow).setVisibility(View.VISIBLE);
        }

        // Fill out padding
        int minPadding = itemHeight;

        // Padding fills the drawer below the counted rows. For example, a 1000 px screen with a
        // 105 profile, 12 rows of 46, 3 separators of 1 and no camera notice gives 1000 - 660 =
        // 340.
        int bottomPadding = screenHeight - (profileHeight + itemCount * itemHeight + separatorHeight * 3 + cameraHeight);

        // The padding never drops below one row height, even when the rows overflow the screen.
        if (bottomPadding < minPadding) {
            bottomPadding = minPadding;
        }
        // rlBottomPadding's parent must be a LinearLayout for this cast to hold.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) menuView.findViewById(R.id.rlBottomPadding).getLayoutParams();

        param.height = bottomPadding;

        menuView.findViewById(R.id.rlBottomPadding).setLayoutParams(param);


    }

    /**
     * Request code given to the cropper in cropImage and matched in onActivityResult.
     */
    private static final int REQUEST_CROP_IMAGE = 1005;

    /**
     * Switches to a saved session whose token is still valid. It shows the loading dialog, fetches
     * that user's profile with the saved token, saves the refreshed session, applies it with
     * applyLogin, starts a settings sync and restarts the badge timer. Any failure only hides the
     * dialog.
     */
    public final void loginUser(final LoginSession selectedSession) {
        showLoading();
        ClassroomApi.getInstance().getUserMeta(this, selectedSession.getToken(), new ClassroomApi.ApiCallback<Map>() {
            @Override
            public void onSuccess(Map response) {
                // The dialog is hidden before the null check, so an empty response never leaves it
                // on screen.
                hideLoading();

                if (response == null) return;

                UserProfile meta = new UserProfile(response);
                // Builds the same FragmentTab shape the sign-in popup returns, so applyLogin
                // handles both paths alike.
                FragmentTab loginUserItem = new FragmentTab(selectedSession.getEmail(), selectedSession.getPassword(), selectedSession.getToken(), meta);

                LoginSessionRepository localRepository = RepositoryProvider.getLocalRepository();
                // Saved before applyLogin, whose ensurePinSet looks this session up by email.
                localRepository.saveWithTimestamp(new LoginSession(selectedSession.getEmail(),
                        selectedSession.getPassword(),
                        selectedSession.getToken(),
                        false,
                        meta.pinSet,
                        meta.uid,
                        meta.clientId,
                        meta.firstName,
                        meta.lastName,
                        meta.photoUrl,
                        meta.role));

                applyLogin(loginUserItem);
                refreshSettings(false);
                // Same timer restart as the popup paths: cancel the running one first so only one
                // keeps polling.
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                    refreshTimer.purge();
                }
                refreshTimer = new Timer();
                refreshTimer.schedule(new BadgeRefreshTask(), 0L, 120000L);
            }

            @Override
            public void onFail(String msg) {
                hideLoading();
            }
        });
    }

    /**
     * Runs ClassroomApi's background sync and loads any returned map into AppState through
     * restoreFromMap. A null response or a failure changes nothing. The login paths and onResume
     * pass false.
     */
    public void refreshSettings(boolean forceSync)
    {
        ClassroomApi.getInstance().runSyncInBackground(this, forceSync, new ClassroomApi.ApiCallback<Map>() {
            @Override
            public void onSuccess(Map responses) {
                // A null map is skipped so AppState keeps its previous settings.
                if (responses == null) return;
                AppState appState = AppState.getInstance();
                appState.restoreFromMap(responses);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Index into programs of the chosen program. Check-in resets it to 0 and choosing a program
     * sets it; refreshMenu and applyOfflineState use it for the room label.
     */
    public int currentProgramIndex = 0;
    /**
     * Filled once in onCreate; initProgramMenu builds one row per entry in this order.
     */
    public final ArrayList<ProgramItem> programs = new ArrayList<>();

    /**
     * A program entry for the program menu: display name and icon resource. Its position in
     * programs, not anything stored inside it, is the index used by currentProgramIndex and
     * setSelectedTab.
     */
    public static class ProgramItem {
        public String name;
        public int iconRes;

        public ProgramItem(String name, int iconRes, int idx) {
            this.name = name;
            this.iconRes = iconRes;
        }
    }

    /**
     * Rebuilds the saved-user panel from deviceUsers. An empty list shows a centred message.
     * Otherwise each user gets a row: tapping it signs in or asks for the PIN, and admin-only
     * buttons sign the user out or remove them. Every run also sizes and re-wires the add-user
     * row.
     */
    public final void initUserListMenu() {
        Logger.logError(TAG, "~~~ initUserListMenu");

        // All rows are removed first, so rebuilding never duplicates users.
        userItemsContainer.removeAllViews();

        // A null or empty list centres the container and shows only the no-users message.
        if (deviceUsers == null || deviceUsers.size() == 0) {

            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) userItemsContainer.getLayoutParams();
            param.gravity = Gravity.CENTER;
            userItemsContainer.setLayoutParams(param);

            TextView txtNoItem = new TextView(this);
            txtNoItem.setText(R.string.strDescNoUsers);
            txtNoItem.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);


            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = LayoutHelper.scale(32, 2);
            layoutParams.rightMargin = LayoutHelper.scale(32, 2);
            txtNoItem.setLayoutParams(layoutParams);
            txtNoItem.setTextColor(getColor(R.color.colorGrayText));

            FontHelper.setScaledFont(txtNoItem, 18, 0, 0);
            userItemsContainer.addView(txtNoItem);

        } else {

            // With users present, gravity is reset, undoing any centring from an earlier empty
            // list.
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) userItemsContainer.getLayoutParams();
            param.gravity = Gravity.NO_GRAVITY;
            userItemsContainer.setLayoutParams(param);

            for (int i = 0; i < deviceUsers.size(); i++) {
                final LoginSession user = deviceUsers.get(i);

                View userItem = getLayoutInflater().inflate(R.layout.item_user_list, null);
                userItemsContainer.addView(userItem);

                // The row's index is stored as its tag. The handler reads deviceUsers.get(tag)
                // when the tap happens, so the user always comes from the current list.
                userItem.setTag(i);

                userItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int tag = (int) v.getTag();
                        closeDrawer();

                        final LoginSession selectedSession = deviceUsers.get(tag);
                        // A session without a token, or one marked expired, needs the full sign-in
                        // popup. Any other session only needs its PIN.
                        if (StringUtils.isEmpty(selectedSession.getToken()) || selectedSession.isExpired()) {
                            showLoginPopup(selectedSession);
                        } else {
                            showUpdatePinPopup(selectedSession);
                        }
                    }
                });

                RelativeLayout containerView = userItem.findViewById(R.id.rlContainer);
                AvatarView imgProfilePhoto = userItem.findViewById(R.id.imgItem);

                TextView name = userItem.findViewById(R.id.txtItem);
                TextView role = userItem.findViewById(R.id.txtItemData);
                Button btnLogout = userItem.findViewById(R.id.btnLogout);
                btnLogout.setTag(i);
                btnLogout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeDrawer();
                        // Both admin buttons carry the same index tag as their row and resolve the
                        // user from deviceUsers when tapped.
                        final int tag = (int) v.getTag();
                        final LoginSession selectedSession = deviceUsers.get(tag);
                        Logger.logError(TAG, "logout: " + tag);

                        final Intent intent = TextAlertPopup.createMessageIntent(
                                MainActivity.this,
                                getString(R.string.strConfirmLogoutFormat, selectedSession.getFirstName(), selectedSession.getLastName()));
                        resultLauncher.launch(intent, result -> {
                            if (result.getResultCode() == RESULT_OK) {
                                LoginSessionRepository repo = RepositoryProvider.getLocalRepository();
                                selectedSession.setExpired(true);
                                repo.saveWithTimestamp(selectedSession);

                                MainActivity.this.deviceUsers = getUsersOnDevice();
                                initUserListMenu();
                            }
                        });
                    }
                });
                // Logout shows only to admins and only on sessions not already expired; remove,
                // below, shows to admins on every row.
                setVisible(btnLogout, isAdmin() && !user.isExpired());

                Button btnRemove = userItem.findViewById(R.id.btnRemove);
                btnRemove.setTag(i);
                btnRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeDrawer();
                        final int tag = (int) v.getTag();
                        final LoginSession selectedSession = deviceUsers.get(tag);
                        Logger.logError(TAG, "remove user: " + tag);

                        final Intent intent = TextAlertPopup.createMessageIntent(
                                MainActivity.this,
                                getString(R.string.strConfirmRemoveFormat, selectedSession.getFirstName(), selectedSession.getLastName()));

                        // Confirmed removal marks the session expired, deletes it from the
                        // repository, and reloads and rebuilds the list.
                        resultLauncher.launch(intent, result -> {
                            if (result.getResultCode() == RESULT_OK) {
                                LoginSessionRepository repo = RepositoryProvider.getLocalRepository();
                                selectedSession.setExpired(true);
                                repo.delete(selectedSession);
                                MainActivity.this.deviceUsers = getUsersOnDevice();
                                initUserListMenu();
                            }
                        });
                    }
                });
                setVisible(btnRemove, isAdmin());

                LayoutHelper.setHeightScaled(containerView, 84, 1);

                LayoutHelper.setSquareSizeScaled(imgProfilePhoto, 74, 1);
                LayoutHelper.setLeftMarginScaled(imgProfilePhoto, 18, 1);
                LayoutHelper.setRightMarginScaled(imgProfilePhoto, 12, 1);

                LayoutHelper.setEndMarginScaled(btnLogout, 8, 1);
                LayoutHelper.setSizeScaled(btnLogout, 86, 32, 2);
                FontHelper.setScaledFont(btnLogout, 14, 0, 2);

                LayoutHelper.setEndMarginScaled(btnRemove, 18, 1);
                LayoutHelper.setSizeScaled(btnRemove, 86, 32, 2);
                FontHelper.setScaledFont(btnRemove, 14, 0, 2);
                // Expired sessions are greyed with a gray border and gray name; active ones get a
                // blue border and blue name.
                if (user.isExpired()) {
                    ClassroomUtils.setGrayscale(imgProfilePhoto, true);
                    imgProfilePhoto.setBorderColor(getResources().getColor(R.color.colorGray2, null));
                } else {
                    ClassroomUtils.setGrayscale(imgProfilePhoto, false);
                    imgProfilePhoto.setBorderColor(getResources().getColor(R.color.colorDarkerBlue, null));
                }
                imgProfilePhoto.setBorderWidth(LayoutHelper.scale(4, 2));

                // A fresh initials drawable per row serves as the placeholder behind that user's
                // photo load.
                AvatarDrawable drawable = new AvatarDrawable(user.getFirstName(), user.getLastName(), imgProfilePhoto.getShapeType());
                drawable.setBackgroundColor(getResources().getColor(R.color.bg_teacher_avatar, null));
                Glide.with(this)
                        .asBitmap()
                        .load(user.getPhotoUrl())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerCrop()
                        .placeholder(drawable)
                        .into(imgProfilePhoto);

                FontHelper.setScaledFont(name, 19, 4, 2);
                name.setText(String.format("%s %s", user.getFirstName(), user.getLastName()));
                name.setTextColor(getColor(user.isExpired() ? R.color.colorGray1 : R.color.colorBlue));

                FontHelper.setScaledFont(role, 17, 0, 2);
                role.setText(StringUtils.formatRole(user.getRole()));
            }
        }

        // add user button
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlAddUserSeparator), SEPARATOR_HEIGHT);
        // The add-user row and its icon are 1.4 times the normal row height and icon size.
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlAddUser), (int) (ITEM_HEIGHT * 1.4f));
        LayoutHelper.setPaddingRect(menuView.findViewById(R.id.rlAddUser), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);

        LayoutHelper.setSquareSize((ImageView) menuView.findViewById(R.id.imgAddUser), (int) (ICON_SIZE * 1.4f));

        TextView txtAddUser = (TextView) menuView.findViewById(R.id.txtAddUser);
        LayoutHelper.setLeftMargin(txtAddUser, ITEM_MARGIN_TOP);

        FontHelper.setScaledFont(txtAddUser, 19, 0, 0);
        txtAddUser.setText(getString(R.string.strAddUser));

        // Opens the add-user popup. On RESULT_OK with a returned account, it saves the new session
        // before applyLogin, switches to it, syncs settings and restarts the badge timer, the same
        // as showLoginPopup.
        menuView.findViewById(R.id.rlAddUser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();

                final Intent intent = LoginPopupView.createAddUserIntent(MainActivity.this);
                resultLauncher.launch(intent, result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            FragmentTab loginUserItem = data.getParcelableExtra("login_user");
                            LoginSessionRepository localRepository = RepositoryProvider.getLocalRepository();
                            localRepository.add(new LoginSession(loginUserItem.title,
                                    loginUserItem.subtitle,
                                    loginUserItem.key,
                                    false,
                                    loginUserItem.fragment.pinSet,
                                    loginUserItem.fragment.uid,
                                    loginUserItem.fragment.clientId,
                                    loginUserItem.fragment.firstName,
                                    loginUserItem.fragment.lastName,
                                    loginUserItem.fragment.photoUrl,
                                    loginUserItem.fragment.role));
                            applyLogin(loginUserItem);
                            refreshSettings(false);
                            if (refreshTimer != null) {
                                refreshTimer.cancel();
                                refreshTimer.purge();
                            }
                            refreshTimer = new Timer();
                            refreshTimer.schedule(new BadgeRefreshTask(), 0L, 120000L);
                        }
                    }
                });
            }
        });
    }

    /**
     * Rebuilds one row per location with no mark set. Tapping a row moves the mark to it. A
     * different location is selected in AppState and reported, then the drawer and profile redraw
     * and the classroom screen reloads or opens. It also wires rlLocations to toggle mode 2.
     */
    public final void initLocationMenu() {
        Logger.logError(TAG, "~~~ initLocationMenu");

        // Rows and their icon list are cleared together, keeping index i of both pointing at the
        // same location.
        locationItemsContainer.removeAllViews();
        locationIcons.clear();

        for (int i = 0; i < locations.size(); i++) {
            View menuItem = getLayoutInflater().inflate(R.layout.item_menu, null);

            // Captured per row, so the tap handler knows its location without an index lookup.
            final Classroom c = locations.get(i);

            LayoutHelper.setHeight(menuItem.findViewById(R.id.rlItem), ITEM_HEIGHT);
            LayoutHelper.setPaddingRect(menuItem.findViewById(R.id.rlItem), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);

            ImageView locationIcon = menuItem.findViewById(R.id.imgItem);
            LayoutHelper.setSquareSize(locationIcon, ICON_SIZE);

            TextView locationText = menuItem.findViewById(R.id.txtItem);
            FontHelper.setScaledFont(locationText, 17, 2, 0);
            locationText.setText(c.name);
            LayoutHelper.setLeftMargin(locationText, ITEM_TEXT_SIZE);

            locationIcons.add(locationIcon);

            locationItemsContainer.addView(menuItem);


            // when the menu first created, we use no location as default
            locationIcon.setImageBitmap(null);

            // A tap on the current location still redraws and reloads the classroom screen; only
            // the AppState change and reports are skipped.
            menuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap marks only the tapped row's icon; refreshMenu then confirms it
                    // against AppState's category index.
                    for (int i = 0; i < locationIcons.size(); i++) {
                        locationIcons.get(i).setImageBitmap(null);
                    }
                    locationIcon.setImageResource(R.mipmap.ic_menu_location_select);

                    // Compared by reference with the cached category object from AppState.
                    if (currentLocation != c) {
                        AppState.getInstance().selectLocation(c.id);

                        crashlytics.setCustomKey("location_id", AppState.getInstance().getCurrentLocationId());
                        crashlytics.setCustomKey("room_id", AppState.getInstance().getCurrentRoomId());

                        analytics.setUserProperty("location_id", AppState.getInstance().getCurrentLocationId());
                        analytics.setUserProperty("room_id", AppState.getInstance().getCurrentRoomId());

                        Bundle bundle = new Bundle();
                        bundle.putString("method", "mm_location");
                        bundle.putString("location_id", AppState.getInstance().getCurrentLocationId());
                        bundle.putString("room_id", AppState.getInstance().getCurrentRoomId());
                        analytics.logEvent("update_room", bundle);
                    }

                    // Each follow-up step is caught separately, so a failure redrawing the drawer
                    // still lets the screen reload.
                    try {
                        refreshMenu();
                    } catch (Exception e) {
                        Logger.logException(TAG, "initLocationMenu - refreshMenu >> ", e);
                    }

                    try {
                        updateUserInfo();
                    } catch (Exception e) {
                        Logger.logException(TAG, "initLocationMenu - updateUserInfo >> ", e);
                    }

                    // When currentFragment is null, no screen is opened or reloaded.
                    try {
                        if (currentFragment != null) {
                            if (currentFragment.getClass() == ClassroomFragment.class) {
                                ((ClassroomFragment) currentFragment).reloadPage(true);
                            } else {
                                MainActivity.this.showFragment(new ClassroomFragment());
                            }
                        }
                    } catch (Exception e) {
                        Logger.logException(TAG, "initLocationMenu - go or reload to main screen >> ", e);
                    }
                }
            });
        }


        // This listener replaces the activity listener that initMenuItems set on rlLocations, so
        // taps here toggle the location box instead of reaching onClick.
        findViewById(R.id.rlLocations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With one location or none, the box never opens.
                if (AppState.getInstance().getRoomInfo().locations.size() <= 1) return;
                menuMode = menuMode == 2 ? 0 : 2;
                refreshMenu();
            }
        });
    }

    /**
     * Returns the repository's saved sessions without any whose email matches the signed-in
     * account id. Comparing this list with deviceUsers is how refreshMenu notices users added or
     * removed elsewhere.
     */
    public List<LoginSession> getUsersOnDevice() {
        LoginSessionRepository localRepository = RepositoryProvider.getLocalRepository();
        List<LoginSession> sessions = localRepository.getAll();
        String accountId = AppState.getInstance().getAccountId();
        // Walking backwards keeps removal safe. With [A, B, C] where A and C match, i=3 removes C,
        // i=2 keeps B, i=1 removes A, leaving [B].
        for (int i = sessions.size(); i > 0; i--) {
            LoginSession s = sessions.get(i - 1);
            if (accountId.equals(s.getEmail())) {
                sessions.remove(s);
            }
        }
        return sessions;
    }

    /**
     * Room items of the current category, refilled by updateRooms. currentRoomIndex and roomIcons
     * index into it.
     */
    public final List<RoomInfo> rooms = new ArrayList<>();

    /**
     * Rebuilds the room list from the current category. Rows with roomType 0 use a different font
     * and cannot be tapped. Other rows open that room's program list in mode 4. With more than two
     * rooms, the room header toggles the list, and closing it on a different room applies that
     * room. It also wires the check-in toggle.
     */
    public final void initRoomMenu() {
        Logger.logError(TAG, "~~~ initRoomMenu");

        // The program view's back row is hidden so the panel opens on the room list.
        menuView.findViewById(R.id.rlBackRoomsSeparator).setVisibility(View.GONE);
        menuView.findViewById(R.id.rlBackRooms).setVisibility(View.GONE);

        // A failure in updateRooms is logged and leaves rooms empty, so no rows are built below.
        try {
            updateRooms();
        } catch (Exception e) {
            Logger.logException(TAG, "initRoomMenu - updateRooms >> ", e);
        }

        roomListContainer.setVisibility(View.VISIBLE);
        programContainer.setVisibility(View.GONE);

        // Rows and their icon list are cleared together, keeping index i aligned with
        // rooms.get(i).
        roomItemsContainer.removeAllViews();
        roomIcons.clear();

        for (int i = 0; i < rooms.size(); i++) {
            View menuItem = getLayoutInflater().inflate(R.layout.item_menu, null);

            LayoutHelper.setHeight(menuItem.findViewById(R.id.rlItem), ITEM_HEIGHT);
            LayoutHelper.setPaddingRect(menuItem.findViewById(R.id.rlItem), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);

            ImageView roomIcon = menuItem.findViewById(R.id.imgItem);
            LayoutHelper.setSquareSize(roomIcon, ICON_SIZE);

            TextView roomText = menuItem.findViewById(R.id.txtItem);
            LayoutHelper.setLeftMargin(roomText, ITEM_TEXT_SIZE);

            RoomInfo integerStringPair = rooms.get(i);
            // roomType 0 rows use a different font and, as the check below shows, get no tap
            // handler.
            if (integerStringPair.roomType == 0) {
                FontHelper.setScaledFont(roomText, 17, 4, 0);
            } else {
                FontHelper.setScaledFont(roomText, 17, 2, 0);
            }
            roomText.setText(integerStringPair.roomName);

            roomIcons.add(roomIcon);
            roomItemsContainer.addView(menuItem);

            // Clear the room icon
            roomIcon.setImageBitmap(null);

            if (rooms.get(i).roomType == 0) {
                continue;
            }

            // The index is captured per row; tapping only records it and switches to mode 4
            // without touching AppState.
            final int idx = i;
            menuItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    menuMode = 4;
                    currentRoomIndex = idx;

                    refreshMenu();
                }
            });
        }

        // With two rooms or fewer, rlRooms keeps the activity listener from initMenuItems, whose
        // onClick does nothing for it, so the room list cannot be opened from the header.
        if (rooms.size() > 2) {
            findViewById(R.id.rlRooms).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline, the room list is closed instead of opened.
                    if (!NetworkUtils.isConnected()) {
                        // user cannot change section offline
                        menuMode = 0;
                        refreshMenu();

                        return;
                    }
                    // Modes 3 and 4 both close to 0, and any other mode opens the room list.
                    // Closing is when a tapped room is applied.
                    menuMode = menuMode == 3 || menuMode == 4 ? 0 : 3;

                    // when the room list closes on another room, select it and reload the page
                    if (menuMode == 0) {
                        // The room at currentRoomIndex is compared with AppState's current room by
                        // id.
                        String selectedRoomId = AppState.getInstance().getCurrentRoomId();
                        String roomId = rooms.get(currentRoomIndex).roomId;

                        // A different room is selected, reported, badges refresh and the current
                        // screen reloads. The same room only redraws the drawer.
                        if (!roomId.equals(selectedRoomId)) {
                            AppState.getInstance().selectRoom(roomId);
                            String roomSelected = AppState.getInstance().getCurrentRoomId();
                            String category = AppState.getInstance().getCurrentLocationId();

                            refreshMenu();

                            // crash report
                            crashlytics.setCustomKey("room_id", roomSelected);

                            // analytics
                            analytics.setUserProperty("room_id", roomSelected);

                            Bundle bundle = new Bundle();
                            bundle.putString("method", "mm_room");
                            bundle.putString("location_id", category);
                            bundle.putString("room_id", roomSelected);
                            analytics.logEvent("update_room", bundle);

                            refreshBadges();

                            // Reload targets match showCheckInPopup: every room-aware screen
                            // reloads, and others keep their content.
                            if (currentFragment.getClass() == ClassroomFragment.class) {
                                ((ClassroomFragment) currentFragment).reloadPage(true);
                            } else if (currentFragment.getClass() == ReportsFragment.class) {
                                ((ReportsFragment) currentFragment).reloadPage();
                            } else if (currentFragment.getClass() == ReportsDetailFragment.class) {
                                ((ReportsDetailFragment) currentFragment).reloadPage();
                            } else if (currentFragment.getClass() == DailyActivityFragment.class) {
                                ((DailyActivityFragment) currentFragment).loadActivities(true);
                            } else if (currentFragment.getClass() == DailyActivityDetailFragment.class) {
                                ((DailyActivityDetailFragment) currentFragment).reloadPage();
                            } else if (currentFragment.getClass() == MilestonesFragment.class) {
                                ((MilestonesFragment) currentFragment).reloadPage();
                            } else if (currentFragment.getClass() == HealthFragment.class) {
                                ((HealthFragment) currentFragment).reloadPage();
                            } else if (currentFragment.getClass() == AttendanceTrackerFragment.class) {
                                ((AttendanceTrackerFragment) currentFragment).reloadPage();
                            } else if (currentFragment.getClass() == MaintenanceFragment.class) {
                                ((MaintenanceFragment) currentFragment).reloadPage();
                            } else if (currentFragment.getClass() == ChecklistsFragment.class) {
                                ((ChecklistsFragment) currentFragment).reloadPage();
                            } else if (currentFragment.getClass() == CheckInRequestsFragment.class) {
                                ((CheckInRequestsFragment) currentFragment).reloadPage();
                            }
                        } else {
                            refreshMenu();
                        }
                    } else {
                        refreshMenu();
                    }
                }
            });
        }

        // The check-in toggle row is sized like any room row.
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlCheckInSeparator), SEPARATOR_HEIGHT);

        LayoutHelper.setHeight(menuView.findViewById(R.id.rlCheckInSelectedRoom), ITEM_HEIGHT);
        LayoutHelper.setPaddingRect(menuView.findViewById(R.id.rlCheckInSelectedRoom), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);

        ImageView imgCheckInSelectedRoom = (ImageView) menuView.findViewById(R.id.imgCheckInSelectedRoom);
        LayoutHelper.setSquareSize(imgCheckInSelectedRoom, ICON_SIZE);

        TextView txtCheckInSelectedRoom = (TextView) menuView.findViewById(R.id.txtCheckInSelectedRoom);
        LayoutHelper.setLeftMargin(txtCheckInSelectedRoom, ITEM_TEXT_SIZE);
        FontHelper.setScaledFont(txtCheckInSelectedRoom, 17, 2, 0);
        txtCheckInSelectedRoom.setText(getString(R.string.strCheckInSelectedRoom));

        // Each tap flips roomCheckInEnabled and swaps the toggle image to match. The value is read
        // when a program is chosen.
        imgCheckInSelectedRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomCheckInEnabled = !roomCheckInEnabled;

                if (roomCheckInEnabled) {
                    imgCheckInSelectedRoom.setImageResource(R.mipmap.toggle_on);
                } else {
                    imgCheckInSelectedRoom.setImageResource(R.mipmap.toggle_off);
                }
            }
        });
    }

    public int menuWidth;

    /**
     * True when the role is admin or superadmin, ignoring case. It decides whether the logout and
     * remove buttons appear on saved-user rows.
     */
    public final boolean isAdmin() {
        UserProfile roomInfo = appState.getRoomInfo();

        if ("admin".equalsIgnoreCase(roomInfo.role)) {
            return true;
        } else if ("superadmin".equalsIgnoreCase(roomInfo.role)) {
            return true;
        }
        return false;
    }

    /**
     * GONE rather than INVISIBLE, so hidden panels give their space to the visible ones.
     */
    public final void setVisible(View view, boolean v) {
        if (v) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the back row and the selected-room row, then rebuilds one row per program. Choosing a
     * program applies the room tapped in mode 4 together with that program. It then posts or
     * queues the room move when roomCheckInEnabled is set, refreshes badges and reloads the
     * current screen.
     */
    public final void initProgramMenu() {

        Logger.logError(TAG, "~~~ initProgramMenu");

        TextView selectedRoom = (TextView) menuView.findViewById(R.id.txtSelectedRoom);
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlBackRoomsSeparator), SEPARATOR_HEIGHT);

        LayoutHelper.setHeight(menuView.findViewById(R.id.rlBackRooms), ITEM_HEIGHT);
        LayoutHelper.setPaddingRect(menuView.findViewById(R.id.rlBackRooms), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);

        LayoutHelper.setSquareSize((ImageView) menuView.findViewById(R.id.imgBackRooms), ICON_SIZE);

        TextView txtBackRoom = (TextView) menuView.findViewById(R.id.txtBackRooms);
        LayoutHelper.setLeftMargin(txtBackRoom, ITEM_TEXT_SIZE);
        FontHelper.setScaledFont(txtBackRoom, 17, 2, 0);
        txtBackRoom.setText(getString(R.string.strBackRooms));

        // The back row only swaps the visible list and title; menuMode stays 4 until the next
        // refreshMenu.
        menuView.findViewById(R.id.rlBackRooms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomListContainer.setVisibility(View.VISIBLE);
                programContainer.setVisibility(View.GONE);

                currentRoomText.setText(getString(R.string.strSelectRoom));

                menuView.findViewById(R.id.rlBackRoomsSeparator).setVisibility(View.GONE);
                menuView.findViewById(R.id.rlBackRooms).setVisibility(View.GONE);
            }
        });

        LayoutHelper.setHeight(menuView.findViewById(R.id.rlSelectedRoom), ITEM_HEIGHT);
        LayoutHelper.setPaddingRect(menuView.findViewById(R.id.rlSelectedRoom), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);

        ImageView imgSelectedRoom = (ImageView) menuView.findViewById(R.id.imgSelectedRoom);
        LayoutHelper.setSquareSize(imgSelectedRoom, ICON_SIZE);

        LayoutHelper.setLeftMargin(selectedRoom, ITEM_TEXT_SIZE);
        FontHelper.setScaledFont(selectedRoom, 17, 4, 0);

        // Program rows are removed and rebuilt on every call, so repeated calls do not duplicate
        // them.
        programItemsContainer.removeAllViews();
        for (int i = 0; i < programs.size(); i++) {
            View menuItem = getLayoutInflater().inflate(R.layout.item_menu, null);

            LayoutHelper.setHeight(menuItem.findViewById(R.id.rlItem), ITEM_HEIGHT);
            LayoutHelper.setPaddingRect(menuItem.findViewById(R.id.rlItem), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);

            ImageView locationIcon = menuItem.findViewById(R.id.imgItem);
            LayoutHelper.setSquareSize(locationIcon, ICON_SIZE);

            locationIcon.setImageResource(programs.get(i).iconRes);

            TextView locationText = menuItem.findViewById(R.id.txtItem);
            LayoutHelper.setLeftMargin(locationText, ITEM_TEXT_SIZE);
            FontHelper.setScaledFont(locationText, 17, 2, 0);
            locationText.setText(programs.get(i).name);

            programItemsContainer.addView(menuItem);

            final int idx = i;
            // The program index is captured per row.
            menuItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The panel closes in every case, whether or not the program is applied.
                    menuMode = 0;
                    // Offline, nothing is applied; the drawer just redraws closed.
                    if (!NetworkUtils.isConnected()) {
                        refreshMenu();
                        return;
                    }

                    // The program index is stored locally and in AppState before the room changes,
                    // so the reloaded screens read the new program.
                    currentProgramIndex = idx;
                    AppState.getInstance().setSelectedTab(idx);
                    closeDrawer();

                    // The room comes from currentRoomIndex as set by the room tap in mode 4, and
                    // is applied to AppState only now.
                    String roomId = rooms.get(currentRoomIndex).roomId;
                    AppState.getInstance().selectRoom(roomId);

                    String roomSelected = AppState.getInstance().getCurrentRoomId();
                    String category = AppState.getInstance().getCurrentLocationId();

                    refreshMenu();

                    // crash report
                    crashlytics.setCustomKey("room_id", roomSelected);

                    // analytics
                    analytics.setUserProperty("room_id", roomSelected);

                    Bundle bundle = new Bundle();
                    bundle.putString("method", "mm_program");
                    bundle.putString("location_id", category);
                    bundle.putString("room_id", roomSelected);
                    analytics.logEvent("update_room", bundle);

                    // With the toggle on, the move to the chosen room is posted through
                    // postUserMove. If the connection dropped since the check above, it is stored
                    // as an apiUsersMovePost record in MediaSelection instead.
                    if (roomCheckInEnabled) {
                        final Map<String, Object> data = new HashMap<>();
                        data.put("roomId", "" + roomSelected);

                        if (!NetworkUtils.isConnected()) {
                            final UserProfile roomInfo = AppState.getInstance().getRoomInfo();
                            String source = roomInfo.firstName + " " + roomInfo.lastName;

                            MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
                            record.name = "apiUsersMovePost";
                            record.payload = data;
                            record.source = source;
                            record.description = rooms.get(currentRoomIndex).roomName;
                            record.index = R.mipmap.noprofilepicboy;
                            MediaSelection.getInstance().addItem(record);
                        } else {
                            ClassroomApi.getInstance().postUserMove(MainActivity.this.getApplicationContext(), data, new AttendanceCallback(MainActivity.this));
                        }
                    }
                    refreshBadges();

                    // Same reload targets as the room handler, plus InboxFragment, which reloads
                    // through loadInbox with 0 and true.
                    if (currentFragment.getClass() == ClassroomFragment.class) {
                        ((ClassroomFragment) currentFragment).reloadPage(true);
                    } else if (currentFragment.getClass() == ReportsFragment.class) {
                        ((ReportsFragment) currentFragment).reloadPage();
                    } else if (currentFragment.getClass() == InboxFragment.class) {
                        ((InboxFragment) currentFragment).loadInbox(0, true);
                    } else if (currentFragment.getClass() == ReportsDetailFragment.class) {
                        ((ReportsDetailFragment) currentFragment).reloadPage();
                    } else if (currentFragment.getClass() == DailyActivityFragment.class) {
                        ((DailyActivityFragment) currentFragment).loadActivities(true);
                    } else if (currentFragment.getClass() == DailyActivityDetailFragment.class) {
                        ((DailyActivityDetailFragment) currentFragment).reloadPage();
                    } else if (currentFragment.getClass() == MilestonesFragment.class) {
                        ((MilestonesFragment) currentFragment).reloadPage();
                    } else if (currentFragment.getClass() == HealthFragment.class) {
                        ((HealthFragment) currentFragment).reloadPage();
                    } else if (currentFragment.getClass() == AttendanceTrackerFragment.class) {
                        ((AttendanceTrackerFragment) currentFragment).reloadPage();
                    } else if (currentFragment.getClass() == MaintenanceFragment.class) {
                        ((MaintenanceFragment) currentFragment).reloadPage();
                    } else if (currentFragment.getClass() == ChecklistsFragment.class) {
                        ((ChecklistsFragment) currentFragment).reloadPage();
                    } else if (currentFragment.getClass() == CheckInRequestsFragment.class) {
                        ((CheckInRequestsFragment) currentFragment).reloadPage();
                    }
                }
            });
        }

    }

    /**
     * Bottom block and main navigation content share one rule: visible only when no panel is open.
     */
    public final boolean isBottomVisible() {
        return menuMode == 0;
    }

    public final boolean isMainContentVisible() {
        return menuMode == 0;
    }

    /**
     * Runs on the Timer's own background thread rather than the main thread, calling refreshBadges
     * on each tick of the schedule set by the login paths or onResume.
     */
    public class BadgeRefreshTask extends TimerTask {
        @Override
        public void run() {
            Logger.logDebug(TAG, "try to get app top bar badge");
            refreshBadges();
        }
    }

    /**
     * Sizes and wires every static drawer row the same way: ITEM_HEIGHT height, the same padding,
     * an ICON_SIZE square icon, an ITEM_TEXT_SIZE text margin, and this activity as both touch and
     * click listener. Number badges start INVISIBLE until refreshBadges fills them. It reads
     * menuView, so it must run after setupNavigationBar.
     */
    public final void initMenuItems() {
        // The drawer width is set through the container's layout params.
        menuWidth = LayoutHelper.scale(450.0f, 2);
        DrawerLayout.LayoutParams menuParams = (DrawerLayout.LayoutParams) mMenuContainer.getLayoutParams();
        menuParams.width = menuWidth;
        mMenuContainer.setLayoutParams(menuParams);

        // Milestones
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlMilestones), ITEM_HEIGHT);
        LayoutHelper.setPaddingRect(menuView.findViewById(R.id.rlMilestones), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);
        LayoutHelper.setSquareSize(menuView.findViewById(R.id.imgMilestones), ICON_SIZE);
        TextView txtMilestones = (TextView) menuView.findViewById(R.id.txtMilestones);
        LayoutHelper.setLeftMargin(txtMilestones, ITEM_TEXT_SIZE);
        FontHelper.setScaledFont(txtMilestones, 17, 2, 0);
        txtMilestones.setText(getString(R.string.strMilestones));
        // Touch gives the press highlight and click opens the screen; both listeners are needed on
        // each row.
        menuView.findViewById(R.id.rlMilestones).setOnTouchListener(this);
        menuView.findViewById(R.id.rlMilestones).setOnClickListener(this);

        // Classroom
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlClassroom), ITEM_HEIGHT);
        LayoutHelper.setPaddingRect(menuView.findViewById(R.id.rlClassroom), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);
        LayoutHelper.setSquareSize(menuView.findViewById(R.id.imgClassroom), ICON_SIZE);
        TextView txtClassroom = (TextView) menuView.findViewById(R.id.txtClassroom);
        LayoutHelper.setLeftMargin(txtClassroom, ITEM_TEXT_SIZE);
        FontHelper.setScaledFont(txtClassroom, 17, 2, 0);
        txtClassroom.setText(getString(R.string.strClassroom));
        menuView.findViewById(R.id.rlClassroom).setOnTouchListener(this);
        menuView.findViewById(R.id.rlClassroom).setOnClickListener(this);

        // Health
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlHealth), ITEM_HEIGHT);
        LayoutHelper.setPaddingRect(menuView.findViewById(R.id.rlHealth), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);
        LayoutHelper.setSquareSize(menuView.findViewById(R.id.imgHealth), ICON_SIZE);
        TextView txtHealth = (TextView) menuView.findViewById(R.id.txtHealth);
        LayoutHelper.setLeftMargin(txtHealth, ITEM_TEXT_SIZE);
        FontHelper.setScaledFont(txtHealth, 17, 2, 0);
        txtHealth.setText(getString(R.string.strHealth));
        // The number badge starts hidden and refreshBadges shows it once a count is above 0.
        TextView txtHealthNumber = (TextView) menuView.findViewById(R.id.txtHealthNumber);
        FontHelper.setScaledFont(txtHealthNumber, 17, 2, 0);
        txtHealthNumber.setVisibility(View.INVISIBLE);
        menuView.findViewById(R.id.rlHealth).setOnTouchListener(this);
        menuView.findViewById(R.id.rlHealth).setOnClickListener(this);

        // Messages
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlMessages), ITEM_HEIGHT);
        LayoutHelper.setPaddingRect(menuView.findViewById(R.id.rlMessages), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);
        LayoutHelper.setSquareSize(menuView.findViewById(R.id.imgMessages), ICON_SIZE);
        TextView txtMessages = (TextView) menuView.findViewById(R.id.txtMessages);
        LayoutHelper.setLeftMargin(txtMessages, ITEM_TEXT_SIZE);
        FontHelper.setScaledFont(txtMessages, 17, 2, 0);
        txtMessages.setText(getString(R.string.strMessages));
        TextView txtMessagesNumber = (TextView) menuView.findViewById(R.id.txtMessagesNumber);
        FontHelper.setScaledFont(txtMessagesNumber, 17, 2, 0);
        txtMessagesNumber.setVisibility(View.INVISIBLE);
        menuView.findViewById(R.id.rlMessages).setOnTouchListener(this);
        menuView.findViewById(R.id.rlMessages).setOnClickListener(this);

        // Event calendar
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlEventCal), ITEM_HEIGHT);
        LayoutHelper.setPaddingRect(menuView.findViewById(R.id.rlEventCal), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);
        LayoutHelper.setSquareSize(menuView.findViewById(R.id.imgEventCal), ICON_SIZE);
        TextView txtEventCal = (TextView) menuView.findViewById(R.id.txtEventCal);
        LayoutHelper.setLeftMargin(txtEventCal, ITEM_TEXT_SIZE);
        FontHelper.setScaledFont(txtEventCal, 17, 2, 0);
        txtEventCal.setText(getString(R.string.strEventCalendar));
        menuView.findViewById(R.id.rlEventCal).setOnTouchListener(this);
        menuView.findViewById(R.id.rlEventCal).setOnClickListener(this);

        // Attendance tracker
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlTracker), ITEM_HEIGHT);
        LayoutHelper.setPaddingRect(menuView.findViewById(R.id.rlTracker), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);
        LayoutHelper.setSquareSize(menuView.findViewById(R.id.imgTracker), ICON_SIZE);
        TextView txtTracker = (TextView) menuView.findViewById(R.id.txtTracker);
        LayoutHelper.setLeftMargin(txtTracker, ITEM_TEXT_SIZE);
        FontHelper.setScaledFont(txtTracker, 17, 2, 0);
        txtTracker.setText(getString(R.string.strAttendanceTracker));
        menuView.findViewById(R.id.rlTracker).setOnTouchListener(this);
        menuView.findViewById(R.id.rlTracker).setOnClickListener(this);

        // Reports
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlReports), ITEM_HEIGHT);
        LayoutHelper.setPaddingRect(menuView.findViewById(R.id.rlReports), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);
        LayoutHelper.setSquareSize(menuView.findViewById(R.id.imgReports), ICON_SIZE);
        TextView txtReports = (TextView) menuView.findViewById(R.id.txtReports);
        LayoutHelper.setLeftMargin(txtReports, ITEM_TEXT_SIZE);
        FontHelper.setScaledFont(txtReports, 17, 2, 0);
        txtReports.setText(getString(R.string.strReports));
        TextView txtReportsNumber = (TextView) menuView.findViewById(R.id.txtReportsNumber);
        FontHelper.setScaledFont(txtReportsNumber, 17, 2, 0);
        txtReportsNumber.setVisibility(View.INVISIBLE);
        menuView.findViewById(R.id.rlReports).setOnTouchListener(this);
        menuView.findViewById(R.id.rlReports).setOnClickListener(this);

        // Checklists
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlChecklists), ITEM_HEIGHT);
        LayoutHelper.setPaddingRect(menuView.findViewById(R.id.rlChecklists), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);
        LayoutHelper.setSquareSize(menuView.findViewById(R.id.imgChecklists), ICON_SIZE);
        TextView txtChecklists = (TextView) menuView.findViewById(R.id.txtChecklists);
        LayoutHelper.setLeftMargin(txtChecklists, ITEM_TEXT_SIZE);
        FontHelper.setScaledFont(txtChecklists, 17, 2, 0);
        txtChecklists.setText(getString(R.string.strChecklists));
        TextView txtChecklistsNumber = (TextView) menuView.findViewById(R.id.txtChecklistsNumber);
        FontHelper.setScaledFont(txtChecklistsNumber, 17, 2, 0);
        txtChecklistsNumber.setVisibility(View.INVISIBLE);
        menuView.findViewById(R.id.rlChecklists).setOnTouchListener(this);
        menuView.findViewById(R.id.rlChecklists).setOnClickListener(this);

        // Daily activity
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlDailyActivity), ITEM_HEIGHT);
        LayoutHelper.setPaddingRect(menuView.findViewById(R.id.rlDailyActivity), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);
        LayoutHelper.setSquareSize(menuView.findViewById(R.id.imgDailyActivity), ICON_SIZE);
        TextView txtDailyActivity = (TextView) menuView.findViewById(R.id.txtDailyActivity);
        LayoutHelper.setLeftMargin(txtDailyActivity, ITEM_TEXT_SIZE);
        FontHelper.setScaledFont(txtDailyActivity, 17, 2, 0);
        txtDailyActivity.setText(getString(R.string.strDailyActivity));
        menuView.findViewById(R.id.rlDailyActivity).setOnTouchListener(this);
        menuView.findViewById(R.id.rlDailyActivity).setOnClickListener(this);

        // Check in / out requests
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlCheckInRequests), ITEM_HEIGHT);
        LayoutHelper.setPaddingRect(menuView.findViewById(R.id.rlCheckInRequests), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);
        LayoutHelper.setSquareSize(menuView.findViewById(R.id.imgCheckInRequests), ICON_SIZE);
        TextView txtCheckInRequests = (TextView) menuView.findViewById(R.id.txtCheckInRequests);
        LayoutHelper.setLeftMargin(txtCheckInRequests, ITEM_TEXT_SIZE);
        FontHelper.setScaledFont(txtCheckInRequests, 17, 2, 0);
        txtCheckInRequests.setText(getString(R.string.strCheckInOutRequests));
        menuView.findViewById(R.id.rlCheckInRequests).setOnTouchListener(this);
        menuView.findViewById(R.id.rlCheckInRequests).setOnClickListener(this);

        // Maintenance
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlMaintenance), ITEM_HEIGHT);
        LayoutHelper.setPaddingRect(menuView.findViewById(R.id.rlMaintenance), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);
        LayoutHelper.setSquareSize(menuView.findViewById(R.id.imgMaintenance), ICON_SIZE);
        TextView txtMaintenance = (TextView) menuView.findViewById(R.id.txtMaintenance);
        LayoutHelper.setLeftMargin(txtMaintenance, ITEM_TEXT_SIZE);
        FontHelper.setScaledFont(txtMaintenance, 17, 2, 0);
        txtMaintenance.setText(getString(R.string.strMaintenance));
        menuView.findViewById(R.id.rlMaintenance).setOnTouchListener(this);
        menuView.findViewById(R.id.rlMaintenance).setOnClickListener(this);

        // Camera notification
        int cameraMargin = LayoutHelper.scale(10.0f, 3);
        // The second notice line is indented by ICON_SIZE more than the first.
        int notificationMargin = LayoutHelper.scale(12.0f, 1);
        LayoutHelper.setPaddingRect(menuView.findViewById(R.id.rlCameraNotification), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);
        LayoutHelper.setTopMargin(menuView.findViewById(R.id.rcCameraNotificationView), cameraMargin);
        LayoutHelper.setBottomMargin(menuView.findViewById(R.id.rcCameraNotificationView), cameraMargin);
        LayoutHelper.setSquareSize(menuView.findViewById(R.id.imgCamera), ICON_SIZE);
        TextView txtNotification1 = (TextView) menuView.findViewById(R.id.txtNotification1);
        LayoutHelper.setLeftMargin(txtNotification1, notificationMargin);
        FontHelper.setScaledFont(txtNotification1, 14, 3, 0);
        txtNotification1.setText(getString(R.string.camera_noti_title));
        TextView txtNotification2 = (TextView) menuView.findViewById(R.id.txtNotification2);
        LayoutHelper.setLeftMargin(txtNotification2, ICON_SIZE + notificationMargin);
        FontHelper.setScaledFont(txtNotification2, 14, 0, 0);
        txtNotification2.setText(getString(R.string.camera_noti_content));

        // Quick media
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlQuickMedia), ITEM_HEIGHT);
        LayoutHelper.setPaddingRect(menuView.findViewById(R.id.rlQuickMedia), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);
        LayoutHelper.setSquareSize(menuView.findViewById(R.id.imgQuickMedia), ICON_SIZE);
        TextView txtQuickMedia = (TextView) menuView.findViewById(R.id.txtQuickMedia);
        LayoutHelper.setLeftMargin(txtQuickMedia, ITEM_TEXT_SIZE);
        FontHelper.setScaledFont(txtQuickMedia, 17, 2, 0);
        txtQuickMedia.setText(getString(R.string.strQuickMedia));
        menuView.findViewById(R.id.rlQuickMedia).setOnTouchListener(this);
        menuView.findViewById(R.id.rlQuickMedia).setOnClickListener(this);

        // Gallery
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlGallery), ITEM_HEIGHT);
        LayoutHelper.setPaddingRect(menuView.findViewById(R.id.rlGallery), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);
        LayoutHelper.setSquareSize(menuView.findViewById(R.id.imgGallery), ICON_SIZE);
        TextView txtGallery = (TextView) menuView.findViewById(R.id.txtGallery);
        LayoutHelper.setLeftMargin(txtGallery, ITEM_TEXT_SIZE);
        FontHelper.setScaledFont(txtGallery, 17, 2, 0);
        txtGallery.setText(getString(R.string.strGallery));
        menuView.findViewById(R.id.rlGallery).setOnTouchListener(this);
        menuView.findViewById(R.id.rlGallery).setOnClickListener(this);

        // Current location
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlLocations), ITEM_HEIGHT);
        LayoutHelper.setPaddingRect(menuView.findViewById(R.id.rlLocations), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);
        LayoutHelper.setSquareSize(menuView.findViewById(R.id.imgCurrentLocation), ICON_SIZE);
        // Cached because refreshMenu rewrites this label and its font on almost every redraw.
        currentLocationText = (TextView) menuView.findViewById(R.id.txtCurrentLocation);
        LayoutHelper.setLeftMargin(currentLocationText, ITEM_TEXT_SIZE);
        FontHelper.setScaledFont(currentLocationText, 17, 2, 0);
        currentLocationText.setText(getString(R.string.strQueensway));
        menuView.findViewById(R.id.rlLocations).setOnTouchListener(this);
        // initLocationMenu later sets its own click listener on rlLocations, replacing this one.
        menuView.findViewById(R.id.rlLocations).setOnClickListener(this);
        LayoutHelper.setSquareSize(menuView.findViewById(R.id.imgCurrentLocationArrow), ARROW_SIZE);

        // Current room
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlRooms), ITEM_HEIGHT);
        LayoutHelper.setPaddingRect(menuView.findViewById(R.id.rlRooms), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);
        LayoutHelper.setSquareSize(menuView.findViewById(R.id.imgCurrentRoom), ICON_SIZE);
        // Cached because refreshMenu and applyOfflineState rewrite the room label.
        currentRoomText = (TextView) menuView.findViewById(R.id.txtCurrentRoom);
        LayoutHelper.setLeftMargin(currentRoomText, ITEM_TEXT_SIZE);
        LayoutHelper.setRightMargin(currentRoomText, ITEM_MARGIN_TOP);
        FontHelper.setScaledFont(currentRoomText, 17, 2, 0);
        currentRoomText.setText(getString(R.string.strHappyTurtles));
        LayoutHelper.setSquareSize(menuView.findViewById(R.id.imgCurrentRoomArrow), ARROW_SIZE);
        menuView.findViewById(R.id.rlRooms).setOnTouchListener(this);
        // initRoomMenu replaces this click listener only when there are more than two rooms.
        menuView.findViewById(R.id.rlRooms).setOnClickListener(this);

        LayoutHelper.setHeight(menuView.findViewById(R.id.rlLocationSeparator), SEPARATOR_HEIGHT);
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlRoomSeparator), SEPARATOR_HEIGHT);
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlNavigationSeparator), SEPARATOR_HEIGHT);
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlUserListSeparator), SEPARATOR_HEIGHT * 2);

        // Profile
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlProfile), BOTTOM_CONTAINER_HEIGHT);
        // The avatar doubles as the photo-change control: tapping it starts the camera, crop and
        // upload chain.
        teacherPhoto = (AvatarView) menuView.findViewById(R.id.imgTeacherPhoto);
        teacherPhoto.setBorderWidth(LayoutHelper.scale(2.5f, 0));
        LayoutHelper.setLeftMargin(teacherPhoto, ITEM_MARGIN_LEFT);
        LayoutHelper.setRightMargin(teacherPhoto, LayoutHelper.scale(10.0f, 1));
        LayoutHelper.setSquareSize(teacherPhoto, LayoutHelper.scale(72.0f, 3));
        teacherPhoto.setOnClickListener(v -> openImagePicker());

        profileNameText = (TextView) menuView.findViewById(R.id.txtProfileName);
        FontHelper.setScaledFont(profileNameText, 20, 4, 4);
        profileNameText.setText("Fname Lname");
        profileRoleText = (TextView) menuView.findViewById(R.id.txtProfileType);
        FontHelper.setScaledFont(profileRoleText, 20, 2, 4);
        profileRoleText.setText("Role");
        FontHelper.setScaledFont(menuView.findViewById(R.id.txtProfileTime), 12, 0, 4);
        ((TextView) menuView.findViewById(R.id.txtProfileTime)).setText(getString(R.string.strCheckInTime));
        profileCheckInText = (TextView) menuView.findViewById(R.id.txtProfileCheckInTime);
        FontHelper.setScaledFont(profileCheckInText, 12, 0, 4);
        profileCheckInText.setText("");

        // The switch-user button toggles between the user list (mode 1) and plain navigation (mode
        // 0).
        ImageButton btnSwitchUser = (ImageButton) menuView.findViewById(R.id.btn_switch_user);
        LayoutHelper.setSquareSizeScaled(btnSwitchUser, 59.0f, 1);
        LayoutHelper.setPaddingScaled(btnSwitchUser, 14.0f, 1);
        LayoutHelper.setEndMarginScaled(btnSwitchUser, 2.0f, 1);
        LayoutHelper.setBottomMarginScaled(btnSwitchUser, 2.0f, 1);
        btnSwitchUser.setOnClickListener(v -> {
            menuMode = menuMode == 1 ? 0 : 1;
            refreshMenu();
        });

        LayoutHelper.setHeight(menuView.findViewById(R.id.rlBottomSeperator), SEPARATOR_HEIGHT);

        // Offline queue
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlQueue), ITEM_HEIGHT);
        LayoutHelper.setPaddingRect(menuView.findViewById(R.id.rlQueue), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);
        LayoutHelper.setSquareSize(menuView.findViewById(R.id.imgQueue), ICON_SIZE);
        TextView txtQueue = (TextView) menuView.findViewById(R.id.txtQueue);
        LayoutHelper.setLeftMargin(txtQueue, ITEM_TEXT_SIZE);
        FontHelper.setScaledFont(txtQueue, 17, 2, 0);
        txtQueue.setText(getString(R.string.strOfflineQueue));
        menuView.findViewById(R.id.rlQueue).setOnTouchListener(this);
        menuView.findViewById(R.id.rlQueue).setOnClickListener(this);

        // Check in history
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlCheckInHistory), ITEM_HEIGHT);
        LayoutHelper.setPaddingRect(menuView.findViewById(R.id.rlCheckInHistory), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);
        LayoutHelper.setSquareSize(menuView.findViewById(R.id.imgCheckInHistory), ICON_SIZE);
        TextView txtCheckInHistory = (TextView) menuView.findViewById(R.id.txtCheckInHistory);
        LayoutHelper.setLeftMargin(txtCheckInHistory, ITEM_TEXT_SIZE);
        FontHelper.setScaledFont(txtCheckInHistory, 17, 2, 0);
        txtCheckInHistory.setText(getString(R.string.strCheckInHistory));
        menuView.findViewById(R.id.rlCheckInHistory).setOnTouchListener(this);
        menuView.findViewById(R.id.rlCheckInHistory).setOnClickListener(this);

        // Desktop mode
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlDesktopMode), ITEM_HEIGHT);
        LayoutHelper.setPaddingRect(menuView.findViewById(R.id.rlDesktopMode), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);
        LayoutHelper.setSquareSize(menuView.findViewById(R.id.imgDesktopMode), ICON_SIZE);
        TextView txtDesktopMode = (TextView) menuView.findViewById(R.id.txtDesktopMode);
        LayoutHelper.setLeftMargin(txtDesktopMode, ITEM_TEXT_SIZE);
        FontHelper.setScaledFont(txtDesktopMode, 17, 2, 0);
        txtDesktopMode.setText(getString(R.string.strDesktopMode));
        menuView.findViewById(R.id.rlDesktopMode).setOnTouchListener(this);
        menuView.findViewById(R.id.rlDesktopMode).setOnClickListener(this);

        // Settings
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlSettings), ITEM_HEIGHT);
        LayoutHelper.setPaddingRect(menuView.findViewById(R.id.rlSettings), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);
        LayoutHelper.setSquareSize(menuView.findViewById(R.id.imgSettings), ICON_SIZE);
        TextView txtSettings = (TextView) menuView.findViewById(R.id.txtSettings);
        LayoutHelper.setLeftMargin(txtSettings, ITEM_TEXT_SIZE);
        FontHelper.setScaledFont(txtSettings, 17, 2, 0);
        txtSettings.setText(getString(R.string.strSettings));
        menuView.findViewById(R.id.rlSettings).setOnTouchListener(this);
        menuView.findViewById(R.id.rlSettings).setOnClickListener(this);

        // Knowledge base
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlKnowledgeBase), ITEM_HEIGHT);
        LayoutHelper.setPaddingRect(menuView.findViewById(R.id.rlKnowledgeBase), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);
        LayoutHelper.setSquareSize(menuView.findViewById(R.id.imgKnowledgeBase), ICON_SIZE);
        TextView txtKnowledgeBase = (TextView) menuView.findViewById(R.id.txtKnowledgeBase);
        LayoutHelper.setLeftMargin(txtKnowledgeBase, ITEM_TEXT_SIZE);
        FontHelper.setScaledFont(txtKnowledgeBase, 17, 2, 0);
        txtKnowledgeBase.setText(getString(R.string.strKnowledgeBase));
        menuView.findViewById(R.id.rlKnowledgeBase).setOnTouchListener(this);
        menuView.findViewById(R.id.rlKnowledgeBase).setOnClickListener(this);

        // Logout
        LayoutHelper.setHeight(menuView.findViewById(R.id.rlLogout), ITEM_HEIGHT);
        LayoutHelper.setPaddingRect(menuView.findViewById(R.id.rlLogout), ITEM_MARGIN_LEFT, 0, ITEM_MARGIN_TOP, 0);
        LayoutHelper.setSquareSize(menuView.findViewById(R.id.imgLogout), ICON_SIZE);
        TextView txtLogout = (TextView) menuView.findViewById(R.id.txtLogout);
        LayoutHelper.setLeftMargin(txtLogout, ITEM_TEXT_SIZE);
        FontHelper.setScaledFont(txtLogout, 17, 2, 0);
        txtLogout.setText(getString(R.string.strLogout));
        menuView.findViewById(R.id.rlLogout).setOnTouchListener(this);
        menuView.findViewById(R.id.rlLogout).setOnClickListener(this);
    }

}
