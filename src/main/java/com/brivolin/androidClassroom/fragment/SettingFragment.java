/*
 * Shows the signed-in account's settings screen: a profile block with photo, name, role and
 * check-in time, plus a row for changing the PIN. onCreateView inflates the layout, binds the
 * views and fetches the local session repository. It then sizes everything in InitScreen, and
 * bindProfile replaces the placeholder texts with data from AppState straight away. Tapping the
 * PIN row finds the current LoginSession by account id. A session that already has a PIN is sent
 * through a password check first; one without goes straight to the PIN popup. Results come back
 * through the inherited launcher callbacks, which save any session change through sessionManager.
 */
package com.brivolin.androidClassroom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.LoginActivity;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.popup.LoginPopupView;
import com.brivolin.androidClassroom.popup.TextAlertPopup;
import com.brivolin.androidClassroom.popup.UpdatePINPopupView;
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.data.LoginSession;
import app.data.LoginSessionRepository;
import app.model.UserProfile;
import app.classroom.core.ui.avatar.AvatarDrawable;
import app.util.AppState;
import app.util.ClassroomUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import app.util.Logger;
import app.util.RepositoryProvider;
import app.parent.ui.BaseParentFragment;

public class SettingFragment extends BaseParentFragment {
    /**
     * Log tag; equals the simple class name, "SettingFragment".
     */
    public static final String TAG = SettingFragment.class.getSimpleName();
    @BindView(R.id.llSettingDetails)
    public LinearLayout llSettingDetails;

    @BindView(R.id.txtAccountSetting)
    public TextView txtAccountSetting;

    @BindView(R.id.imgUserPhoto)
    public AvatarView imgUserPhoto;

    @BindView(R.id.txtProfileName)
    public TextView txtProfileName;
    @BindView(R.id.txtProfileType)
    public TextView txtProfileType;
    @BindView(R.id.txtProfileCheckInTime)
    public TextView txtProfileCheckInTime;

    @BindView(R.id.rlUpdatePin)
    public RelativeLayout rlUpdatePin;

    @BindView(R.id.txtUpdateMyPin)
    public TextView txtUpdateMyPin;

    @BindView(R.id.icNext)
    public ImageView icNext;

    /**
     * Created on the first bindProfile and reused after that. Later calls only update its name and
     * colour, so refresh never builds a new drawable.
     */
    public AvatarDrawable avatarPlaceholder;
    /**
     * Assigned in onCreateView. actionUpdatePin and the popup callbacks dereference it, so they
     * depend on the view having been created.
     */
    public LoginSessionRepository sessionManager;

    /**
     * Click handler for the PIN row, wired up by SettingFragment_ViewBinding; the clicked view is
     * not used. With no session matching the AppState account id it only logs. An existing PIN
     * forces password confirmation before the update popup opens.
     */
    @OnClick(R.id.rlUpdatePin)
    public void actionUpdatePin(View view) {
        LoginSession current = sessionManager.findByEmail(AppState.getInstance().getAccountId());
        if (current == null) {
            Logger.logError(TAG, "current user can't be null");
            return;
        }
        if (current.hasPinCode()) {
            confirmCurrentPassword(current);
        } else {
            showUpdatePinPopup(current);
        }
    }

    /**
     * Opens the password popup in reset-PIN mode. It moves on to showUpdatePinPopup only when the
     * popup returns RESULT_OK and its "success" extra is true. A cancel or a false flag ends the
     * flow after the log line.
     */
    public final void confirmCurrentPassword(final LoginSession current){
        Intent intent = LoginPopupView.createResetPinIntent(getActivity(), current);
        launcher.launch(intent, result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                boolean success = result.getData().getBooleanExtra("success", false);
                Logger.logError(TAG, "confirm current password: " + success);
                if (success) {
                    showUpdatePinPopup(current);
                }
            }
        });
    }

    /**
     * Only RESULT_OK is acted on. An expired-token flag takes priority over the success flag and
     * sends the user back to login. Otherwise hasPinCode is set to the returned success value and
     * saved, and an alert popup is launched whose result is ignored.
     */
    public final void showUpdatePinPopup(LoginSession current) {
        Intent createCodeIntent = UpdatePINPopupView.createUpdatePinIntent(getActivity(), current);
        launcher.launch(createCodeIntent, result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                boolean success = result.getData().getBooleanExtra("success", false);
                boolean sessionExpired = result.getData().getBooleanExtra("is_token_expired", false);
                Logger.logInfo(TAG, "updated my pin code = " + success);
                if (sessionExpired) {
                    // The session is marked expired and saved before AppState is cleared, so the
                    // stored record keeps the expiry after the in-memory session is gone.
                    current.setExpired(true);
                    sessionManager.saveWithTimestamp(current);
                    AppState.getInstance().clearSession();
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    // CLEAR_TASK together with NEW_TASK removes every activity in the current
                    // task, including the one hosting this fragment, so back cannot return to
                    // settings.
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(loginIntent);
                } else {
                    current.setHasPinCode(success);
                    sessionManager.saveWithTimestamp(current);
                    Intent createAlertIntent = TextAlertPopup.createActionAlertIntent(getActivity(), getString(R.string.strSuccess_), getString(R.string.strPinUpdated), current);
                    launcher.launch(createAlertIntent, alertResult -> {
                    });
                }
            }
        });
    }

    /**
     * Rebinds the profile data without redoing the sizing in InitScreen; the bound views must
     * already exist.
     */
    public void refresh() {
        bindProfile();
    }

    /**
     * Applies scaled paddings, sizes and fonts to the bound views and to four views looked up by
     * id: llProfile, txtProfileTime, profileSeparator and shadowSettingBlock. The name, role and
     * check-in texts set here are placeholders that bindProfile overwrites. Only the two
     * string-resource labels remain.
     */
    public final void InitScreen(View parentView) {
        int verticalPadding20 = LayoutHelper.scale(15, 0);
        int padding18 = LayoutHelper.scale(18, 1);
        int verticalPadding22 = LayoutHelper.scale(20, 0);
        int padding25 = LayoutHelper.scale(25, 1);
        int padding30 = LayoutHelper.scale(30, 1);
        int separatorHeight = LayoutHelper.scale(2, 2);
        int nextIconSize = LayoutHelper.scale(24, 1);

        llSettingDetails.setPadding(padding18, verticalPadding22, padding18, verticalPadding22);

        // Account Setting
        txtAccountSetting.setPadding(padding25, verticalPadding20, padding25, verticalPadding20);
        txtAccountSetting.setText(getString(R.string.strAccountSettings));
        FontHelper.setScaledFont(txtAccountSetting, 18, 4, 3);

        // Profile infomation
        int profileHeight = LayoutHelper.scale(105, 3);
        View profileView = parentView.findViewById(R.id.llProfile);
        LayoutHelper.setHeight(profileView, profileHeight);

        imgUserPhoto.setBorderWidth(LayoutHelper.scale(5, 2));
        LayoutHelper.setLeftMargin(imgUserPhoto, padding25);
        LayoutHelper.setRightMargin(imgUserPhoto, padding18);
        LayoutHelper.setSquareSize(imgUserPhoto, LayoutHelper.scale(82, 3));

        FontHelper.setScaledFont(txtProfileName, 18, 4, 4);
        txtProfileName.setText("Fname Lname");

        FontHelper.setScaledFont(txtProfileType, 14, 0, 4);
        txtProfileType.setText("Role");
        LayoutHelper.setBottomMarginScaled(txtProfileType, 4, 5);
        View txtProfileCheckinView = parentView.findViewById(R.id.txtProfileTime);
        FontHelper.setScaledFont(txtProfileCheckinView, 14, 4, 4);
        FontHelper.setScaledFont(txtProfileCheckInTime, 14, 4, 4);
        txtProfileCheckInTime.setText("");

        View profileSeparatorView = parentView.findViewById(R.id.profileSeparator);
        LayoutHelper.setHeight(profileSeparatorView, separatorHeight);

        // Update Pin
        LayoutHelper.setHeightScaled(rlUpdatePin, 80, 1);
        txtUpdateMyPin.setText(getString(R.string.strUpdateMyPin));
        FontHelper.setScaledFont(txtUpdateMyPin, 18, 4, 4);

        LayoutHelper.setLeftMargin(txtUpdateMyPin, padding25);
        LayoutHelper.setRightMargin(icNext, padding25);
        LayoutHelper.setSquareSize(icNext, nextIconSize);
        View shadowSettingBlockView = parentView.findViewById(R.id.shadowSettingBlock);
        LayoutHelper.setBottomMargin(shadowSettingBlockView, verticalPadding22);
    }

    /**
     * Fills the profile block from AppState's room info, whose fields are read directly, so it
     * must be non-null. The name is built as "first last"; for example "Ana" and "Lee" give "Ana
     * Lee".
     */
    public final void bindProfile() {
        UserProfile roomInfo = AppState.getInstance().getRoomInfo();
        if (avatarPlaceholder == null) {
            avatarPlaceholder = new AvatarDrawable(roomInfo.firstName, roomInfo.lastName, imgUserPhoto.getShapeType());
        }
        // Runs on every call, not only on creation, so a refresh picks up a changed name on the
        // reused drawable.
        avatarPlaceholder.setName(roomInfo.firstName, roomInfo.lastName);
        avatarPlaceholder.setBackgroundColor(getResources().getColor(R.color.bg_teacher_avatar));
        // Load the photo, showing the name placeholder until it is available
        Glide
                .with(getActivity())
                .asDrawable()
                .load(roomInfo.photoUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate()
                .placeholder(avatarPlaceholder)
                .into(imgUserPhoto);


        String fullName = String.format("%s %s", roomInfo.firstName, roomInfo.lastName);
        txtProfileName.setText(fullName);
        txtProfileType.setText(roomInfo.role);
        String checkInTimeString = roomInfo.checkIn;
        // An empty check-in string skips the conversion and clears the label; any other value goes
        // through ClassroomUtils.toTwelveHourTime.
        if ("".equals(checkInTimeString)) {
            txtProfileCheckInTime.setText("");
        } else {
            checkInTimeString = ClassroomUtils.toTwelveHourTime(checkInTimeString);
            txtProfileCheckInTime.setText(checkInTimeString);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View parentView = inflater.inflate(R.layout.fragment_setting, container, false);
        // Binding has to come before InitScreen and bindProfile, which both dereference the bound
        // fields.
        ButterKnife.bind(this, parentView);
        // Fetched here, so it is set before any click on the PIN row can reach actionUpdatePin.
        sessionManager = RepositoryProvider.getLocalRepository();
        InitScreen(parentView);
        bindProfile();
        return parentView;
    }
}
