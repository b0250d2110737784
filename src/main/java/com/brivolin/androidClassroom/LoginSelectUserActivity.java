/*
 * Builds the account picker screen. It inflates the layout, checks that each required child view
 * exists, and wraps the root and three of those children in a ListItemBinding. It then fills the
 * user list with one row per account returned by AccountRepository. Each row gets a click
 * listener, scaled sizes, a name text, a role label, and an avatar that Glide loads over an
 * AvatarDrawable placeholder kept in avatarCache under the row's index. The add account bar gets
 * its own listener, and the footer container gets an insets listener; onDestroy cancels the
 * progress dialog if it is showing.
 */
package com.brivolin.androidClassroom;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.classroom.core.ui.avatar.AvatarDrawable;

import app.binding.ListItemBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import app.api.AppHelper;
import app.api.FontManager;


import app.browser.ModeAdapter;

import java.util.List;


import app.session.AccountRepository;
import app.session.LoginSession;

import app.util.StringUtils;

import org.koin.java.KoinJavaComponent;

import app.classroom.util.BaseActivity;
import app.classroom.util.LoginSelectUserClickListener;

import app.util.ViewFinder;
import app.util.LayoutHelper;

/**
 * binding is set once in onCreate and is read afterwards to reach the list, the add bar and the
 * root container; users and avatarCache share the same row index.
 */
public class LoginSelectUserActivity extends BaseActivity {
    public static final int DEFAULT_INT = 0;
    /**
     * Created and at once dismissed in onCreate; onDestroy cancels it only if it is showing by
     * then.
     */
    public ProgressDialog loadingDialog;
    public ListItemBinding binding;
    /**
     * Holds LoginSession objects from AccountRepository.getAll; a row's position in this list is
     * the tag set on that row's view.
     */
    public List users;
    /**
     * Keyed by row index; a drawable is built only when the slot is empty, so each position reuses
     * one placeholder.
     */
    public SparseArray avatarCache;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Passing false asks for light status bar icons, and this is applied only from API 30 (R)
        // upward.
        boolean lightStatusBar = false;
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Window window = getWindow();
            WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(lightStatusBar);
        }
        // Inflated without a parent; it becomes the content view only after all required children
        // have been found.
        View rootView = getLayoutInflater().inflate(R.layout.activity_login_select, null, false);
        // Required children are checked in layout order; the first missing one is reported.
        int missingViewId = 0;
        FrameLayout footerContainer = (FrameLayout) ViewFinder.findChild(rootView, R.id.footerContainer);
        // Assigned only inside the conditions below; if an earlier check fails they stay null, but
        // the exception then fires before they are used.
        LinearLayout loginAsNew = null;
        LinearLayout userList = null;
        if (footerContainer == null) {
            missingViewId = R.id.footerContainer;
        } else if (ViewFinder.findChild(rootView, R.id.icLoginAdd) == null) {
            missingViewId = R.id.icLoginAdd;
        } else if (ViewFinder.findChild(rootView, R.id.ivLoginBadge) == null) {
            missingViewId = R.id.ivLoginBadge;
        } else if (ViewFinder.findChild(rootView, R.id.ivLogo) == null) {
            missingViewId = R.id.ivLogo;
        } else if ((loginAsNew = (LinearLayout) ViewFinder.findChild(rootView, R.id.llLoginAsNew)) == null) {
            missingViewId = R.id.llLoginAsNew;
        } else if (ViewFinder.findChild(rootView, R.id.llMainContent) == null) {
            missingViewId = R.id.llMainContent;
        } else if ((userList = (LinearLayout) ViewFinder.findChild(rootView, R.id.llUserList)) == null) {
            missingViewId = R.id.llUserList;
        } else if (ViewFinder.findChild(rootView, R.id.svContent) == null) {
            missingViewId = R.id.svContent;
        } else if (ViewFinder.findChild(rootView, R.id.topSeparator) == null) {
            missingViewId = R.id.topSeparator;
        } else if (ViewFinder.findChild(rootView, R.id.txtLoginAs) == null) {
            missingViewId = R.id.txtLoginAs;
        } else if (ViewFinder.findChild(rootView, R.id.txtTopDescription) == null) {
            missingViewId = R.id.txtTopDescription;
        }
        if (missingViewId != 0) {
            // getResourceName turns the numeric id into its full resource name, so the message
            // names the missing view.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingViewId)));
        }
        // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
        RelativeLayout layoutRoot = (RelativeLayout) rootView;
        // Later code reads firstView as a FrameLayout and reads secondView and thirdView as
        // LinearLayouts, which match the types of the arguments passed here.
        this.binding = new ListItemBinding(layoutRoot, footerContainer, loginAsNew, userList, 0);
        setContentView(layoutRoot);
        this.avatarCache = new SparseArray();
        this.loadingDialog = AppHelper.createProgressDialog(this);
        // A null result from createProgressDialog is tolerated here and again in onDestroy.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
        // The repository is resolved from Koin, and the list is read once, before the rows are
        // built.
        AccountRepository localStorage = KoinJavaComponent.get(AccountRepository.class);
        this.users = localStorage.getAll();
        // Computed here and applied to the add icon's end margin after the list is filled.
        int iconMarginPx = LayoutHelper.toPx(1, 12.0F);
        // The badge width is 110 on tablets and 115 otherwise, converted through
        // LayoutHelper.toPx.
        float badgeSizeDp = AppHelper.isTablet() ? 110.0F : 115.0F;
        int badgeSizePx = LayoutHelper.toPx(1, badgeSizeDp);
        // These ids were all checked above, so findViewById cannot return null for them here.
        View view = findViewById(R.id.ivLoginBadge);
        LayoutHelper.setWidth(view, badgeSizePx);
        view = findViewById(R.id.ivLogo);
        LayoutHelper.setWidthScaled(view, 378.0F, 1);
        view = findViewById(R.id.ivLogo);
        LayoutHelper.setTopMarginScaled(view, 21.0F, 1);
        view = findViewById(R.id.txtTopDescription);
        LayoutHelper.setTopMarginScaled(view, 21.0F, 1);
        view = findViewById(R.id.txtTopDescription);
        FontManager.setScaledTextSize(view, 27.0F, 1);
        view = findViewById(R.id.topSeparator);
        LayoutHelper.setTopMarginScaled(view, 26.0F, 1);
        view = findViewById(R.id.topSeparator);
        LayoutHelper.setHeightScaled(view, 4.0F, 1);
        LinearLayout thirdView = (LinearLayout)this.binding.thirdView;
        // Removing old rows and clearing the cache first makes the list rebuild from scratch, so
        // cached placeholders line up with the new row positions.
        thirdView.removeAllViews();
        this.avatarCache.clear();
        int listIndex = 0;
        for (; listIndex < this.users.size(); listIndex++) {
            LoginSession user = (LoginSession)this.users.get(listIndex);
            View itemView = getLayoutInflater().inflate(R.layout.item_user_list, null);
            // The Integer tag is the row's index in users, the same key used for avatarCache.
            itemView.setTag(Integer.valueOf(listIndex));
            LinearLayout userListLayout = (LinearLayout)this.binding.thirdView;
            userListLayout.addView(itemView);

            // Rows get argument 1, and the add bar at the end of this method gets 0; that argument
            // is the only difference between the two listeners.
            itemView.setOnClickListener(new LoginSelectUserClickListener(this, 1));

            RelativeLayout itemContainer = (RelativeLayout)itemView.findViewById(R.id.rlContainer);
            AvatarView avatarView = (AvatarView)itemView.findViewById(R.id.imgItem);
            TextView subtitleView = (TextView)itemView.findViewById(R.id.txtItem);
            TextView statusLabel = (TextView)itemView.findViewById(R.id.txtItemData);
            View btnLogout = (Button)itemView.findViewById(R.id.btnLogout);
            View btnRemove = (Button)itemView.findViewById(R.id.btnRemove);
            // The logout and remove buttons in the row layout are hidden on this screen.
            btnLogout.setVisibility(View.GONE);
            btnRemove.setVisibility(View.GONE);

            LayoutHelper.setHeightScaled(itemContainer, 84.0F, 1);
            LayoutHelper.setSquareSizeScaled(avatarView, 74.0F, 1);
            LayoutHelper.setLeftMarginScaled(avatarView, 18.0F, 1);
            LayoutHelper.setRightMarginScaled(avatarView, 12.0F);

            // An account that needs a refresh is drawn gray: a grayscale avatar and a gray border
            // here, and gray name text below. Other accounts get a blue border, and
            // clearColorFilter removes any earlier tint.
            if (user.needsRefresh()) {
                AppHelper.setGrayscale(avatarView, true);
                avatarView.setBorderColor(getResources().getColor(R.color.colorGray2, null));
            } else {
                avatarView.clearColorFilter();
                avatarView.setBorderColor(getResources().getColor(R.color.colorDarkerBlue, null));
            }
            avatarView.setBorderWidth(LayoutHelper.toPx(2, 4.0F));

            AvatarDrawable cached = (AvatarDrawable)this.avatarCache.get(listIndex);
            String user_last_name = user.getLName();
            String user_first_name = user.getFName();
            // On a cache miss, a drawable is built from the first and last names with the teacher
            // avatar background and stored; on a hit it is reused as it is.
            if (cached == null) {
                int avatarBorderColor = avatarView.borderStyle;
                AvatarDrawable avatarDrawable = new AvatarDrawable(user_first_name, avatarBorderColor, user_last_name);
                avatarDrawable.setBackgroundColor(getResources().getColor(R.color.bg_teacher_avatar, null));
                this.avatarCache.put(listIndex, avatarDrawable);
                cached = avatarDrawable;
            }

            // The cached drawable shows until the photo bitmap arrives; centerCrop fills the
            // avatar bounds, and AUTOMATIC lets Glide decide what to keep on disk.
            Glide.with(this).asBitmap().load(user.getPhotoUrl())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .centerCrop()
                    .placeholder(cached)
                    .into(avatarView);

            FontManager.setScaledTextSize(subtitleView, 19.0F, 2);
            // The first and last names are joined by one space: "A" and "B" give "A B".
            subtitleView.setText(user_first_name + " " + user_last_name);
            subtitleView.setTextColor(getColor(user.needsRefresh() ? R.color.colorGray1 : R.color.colorBlue));

            FontManager.setBodyTextSize(statusLabel, 17.0F, 2);
            // The label shows the role as formatted by StringUtils.formatRole, not the raw value.
            String roleName = StringUtils.formatRole(user.getRole());
            statusLabel.setText(roleName);
        }

        LinearLayout secondView = (LinearLayout)this.binding.secondView;
        // The add bar's height is scaled, while its click listener is attached further down.
        LayoutHelper.setHeightScaled(secondView, 78.0F, 1);

        View icAdd = findViewById(R.id.icLoginAdd);
        LayoutHelper.setSquareSizeScaled(icAdd, 32.0F, 2);

        LayoutHelper.setEndMargin(icAdd, iconMarginPx);

        View txtLoginAs = findViewById(R.id.txtLoginAs);
        FontManager.setCaptionTextSize(txtLoginAs, 19.0F, 2);

        LinearLayout addBar = (LinearLayout)this.binding.secondView;
        LoginSelectUserClickListener addClick = new LoginSelectUserClickListener(this, 0);
        // Argument 0 sets this listener apart from the ones on the rows.
        addBar.setOnClickListener(addClick);

        FrameLayout root = (FrameLayout)this.binding.firstView;
        ModeAdapter insetsAdapter = new ModeAdapter(24);
        // Window insets delivered to this container are handled by a ModeAdapter built with 24.
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsAdapter);
    }

    @Override
    public final void onDestroy() {
        // cancel runs only while the dialog is showing, and the null check covers a null from
        // createProgressDialog.
        super.onDestroy();
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.cancel();
        }
    }
}
