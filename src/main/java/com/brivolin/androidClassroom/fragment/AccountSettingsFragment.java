/*
 * Shows the signed-in user's avatar, name, role and check-in time on a settings screen, plus one
 * tappable row. onCreateView inflates the layout, looks up every required child view and wraps
 * them in a ProfileAdditionalBinding. It then applies pixel sizes, fonts and placeholder texts,
 * and calls updateProfile to fill in real data from the app's user meta. onViewCreated attaches a
 * window-insets handler to a scroll view taken from that binding, so it depends on onCreateView
 * having set binding first. The binding lives from onCreateView until onDestroyView clears it, and
 * updateProfile reads it on every call.
 */
package com.brivolin.androidClassroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.model.UserMetaModel;
import com.brivolin.androidClassroom.uicomponent.ShadowLayout;
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView;

import app.api.AppHelper;
import app.api.FontManager;
import app.classroom.core.ui.avatar.AvatarDrawable;
import androidx.core.view.ViewCompat;
import app.binding.ProfileAdditionalBinding;
import org.koin.java.KoinJavaComponent;
import app.session.AccountRepository;
import app.util.StringUtils;
import app.util.ViewFinder;
import app.util.LayoutHelper;

public class AccountSettingsFragment extends NetworkAwareFragment {

    /**
     * KoinJavaComponent.inject returns a lazy holder, so the AccountRepository is resolved on
     * first access rather than when the fragment is built; the field keeps that holder typed as
     * Object.
     */
    public final Object service = KoinJavaComponent.inject(AccountRepository.class);

    public static final int MODE_DEFAULT = 0;

    public AvatarDrawable avatarDrawable; // created once, then reused
    /**
     * Assigned at the end of the successful lookup in onCreateView and set back to null in
     * onDestroyView; every access in this class goes through it without a null check.
     */
    public ProfileAdditionalBinding binding;

    /**
     * Fills the avatar and text views from getMAppGlobal().getUserMeta() and must run only while
     * binding is set. When there is no user meta, only the initials drawable is shown and the
     * texts keep what they held before, such as the placeholders set in onCreateView.
     */
    public void updateProfile() {
        // Skips all work when the fragment has no activity or is not added; Glide.with below needs
        // the activity and getResources needs an attached context.
        if (getActivity() != null && isAdded()) {
            final UserMetaModel info = getMAppGlobal().getUserMeta();

            // The first call creates the drawable, using fallback letters when there is no user
            // meta and taking the border style from the avatar view; later calls reuse it.
            if (avatarDrawable == null)
                avatarDrawable = new AvatarDrawable(info != null ? info.fname : "K", ((AvatarView) binding.llNotes).borderStyle, info != null ? info.lname : "T");

            // Refreshes the initials on each call, so a drawable first built from the fallback
            // letters picks up the real names once meta is present.
            if (info != null)
                avatarDrawable.setName(info.fname, info.lname);
            avatarDrawable.setBackgroundColor( getResources().getColor(R.color.bg_teacher_avatar));
            if (info == null) {
                ((AvatarView) binding.llNotes).setImageDrawable(avatarDrawable);
                return;
            }

            final FragmentActivity activity = getActivity();
            // Loads the user's photo into the avatar view with the initials drawable as
            // placeholder, so the initials show until the photo is loaded.
            Glide.with(activity).asDrawable().load(info.photo)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .centerCrop().placeholder(avatarDrawable).into(((AvatarView) binding.llNotes));
            ((TextView) binding.txtCustodyData).setText(StringUtils.concat(info.fname, " ", info.lname));
            ((TextView) binding.txtLanguageData).setText(info.role);
            final String checkIn = info.checkIn;
            // Only an exact empty string clears the text; any other value, including null, goes
            // through AppHelper.toDisplayTime.
            if ("".equals(checkIn)) {
                ((TextView) binding.txtCustody).setText("");
            }else {
                ((TextView) binding.txtCustody).setText(AppHelper.toDisplayTime(checkIn));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        {
            // The binding field named txtNamesData is cast to ScrollView here; binding was set by
            // onCreateView, which runs before this callback.
            final ScrollView scrollView = ((ScrollView) binding.txtNamesData);
            final InsetsAndStateHandler listener = new InsetsAndStateHandler(20);
            ViewCompat.setOnApplyWindowInsetsListener( scrollView, listener );
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        // Every child view is required; the first missing one is reported after this block
        int missingId;
        // Labeled block: each lookup first records its ID in missingId, so a break leaves
        // missingId naming the view that was not found, and only a run where every view is present
        // reaches the return inside the block.
        lookup:
        {
            missingId = R.id.icNext;
            final ImageView icNext = (ImageView) ViewFinder.findChildViewById(view, R.id.icNext);
            if (icNext == null) break lookup;
            missingId = R.id.imgUserPhoto;
            final AvatarView imgUserPhoto = (AvatarView) ViewFinder.findChildViewById(view, R.id.imgUserPhoto);
            if (imgUserPhoto == null) break lookup;
            missingId = R.id.llProfile;
            final LinearLayout llProfile = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llProfile);
            if (llProfile == null) break lookup;
            missingId = R.id.llProfileTime;
            // llProfileTime is checked for presence only and is not passed into the binding.
            if ((LinearLayout) ViewFinder.findChildViewById(view, R.id.llProfileTime) == null) break lookup;
            missingId = R.id.llSettingDetails;
            final LinearLayout llSettingDetails = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llSettingDetails);
            if (llSettingDetails == null) break lookup;
            missingId = R.id.profileSeparator;
            final RelativeLayout profileSeparator = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.profileSeparator);
            if (profileSeparator == null) break lookup;
            missingId = R.id.rlUpdatePin;
            final RelativeLayout rlUpdatePin = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlUpdatePin);
            if (rlUpdatePin == null) break lookup;
            missingId = R.id.scrollView;
            final ScrollView scrollView = (ScrollView) ViewFinder.findChildViewById(view, R.id.scrollView);
            if (scrollView == null) break lookup;
            missingId = R.id.shadowSettingBlock;
            final ShadowLayout shadowSettingBlock = (ShadowLayout) ViewFinder.findChildViewById(view, R.id.shadowSettingBlock);
            if (shadowSettingBlock == null) break lookup;
            missingId = R.id.txtAccountSetting;
            final TextView txtAccountSetting = (TextView) ViewFinder.findChildViewById(view, R.id.txtAccountSetting);
            if (txtAccountSetting == null) break lookup;
            missingId = R.id.txtProfileCheckInTime;
            final TextView txtProfileCheckInTime = (TextView) ViewFinder.findChildViewById(view, R.id.txtProfileCheckInTime);
            if (txtProfileCheckInTime == null) break lookup;
            missingId = R.id.txtProfileName;
            final TextView txtProfileName = (TextView) ViewFinder.findChildViewById(view, R.id.txtProfileName);
            if (txtProfileName == null) break lookup;
            missingId = R.id.txtProfileTime;
            final TextView txtProfileTime = (TextView) ViewFinder.findChildViewById(view, R.id.txtProfileTime);
            if (txtProfileTime == null) break lookup;
            missingId = R.id.txtProfileType;
            final TextView txtProfileType = (TextView) ViewFinder.findChildViewById(view, R.id.txtProfileType);
            if (txtProfileType == null) break lookup;
            missingId = R.id.txtUpdateMyPin;
            final TextView txtUpdateMyPin = (TextView) ViewFinder.findChildViewById(view, R.id.txtUpdateMyPin);
            if (txtUpdateMyPin == null) break lookup;

            // The root view is cast to RelativeLayout, so the layout's root element must be one.
            binding = new ProfileAdditionalBinding((RelativeLayout) view, icNext, imgUserPhoto, llProfile,
                    llSettingDetails, profileSeparator, rlUpdatePin, scrollView, shadowSettingBlock,
                    txtAccountSetting, txtProfileCheckInTime, txtProfileName, txtProfileTime, txtProfileType,
                    txtUpdateMyPin);

            // Pixel values computed once and reused for several views' paddings and margins below.
            final int padding15 = LayoutHelper.toPx(0, 15.0F);
            final int padding18 = LayoutHelper.toPx(1, 18.0F);
            final int padding20 = LayoutHelper.toPx(0, 20.0F);
            final int padding25 = LayoutHelper.toPx(1, 25.0F);
            LayoutHelper.toPx(1, 30.0F);
            final int sizeExtraExtraSmall = LayoutHelper.toPx(2, 2.0F);
            final int sizeIcon = LayoutHelper.toPx(1, 24.0F);

            // Paddings / Sizes
            binding.llCustody.setPadding(padding18, padding20, padding18, padding20);
            binding.txtAdditionalInformation.setPadding(padding25, padding15, padding25, padding15);
            binding.txtAdditionalInformation.setText(this.getString(R.string.strAccountSettings));
            FontManager.setFont(binding.txtAdditionalInformation, 18.0F, 3);

            {
                int minHeight = LayoutHelper.toPx(3, 105.0F);
                LayoutHelper.setHeight(binding.llAdditionalInfo, minHeight);
            }
            ((AvatarView) binding.llNotes).setBorderWidth(LayoutHelper.toPx(2, 5.0F));
            LayoutHelper.setLeftMargin(((AvatarView) binding.llNotes), padding25);
            LayoutHelper.setRightMargin(((AvatarView) binding.llNotes), padding18);
            {
                int size = LayoutHelper.toPx(3, 82.0F);
                LayoutHelper.setSquareSize(((AvatarView) binding.llNotes), size);
            }

            // The placeholder text "Fname Lname" stays on screen only when updateProfile finds no
            // user meta, because that path returns before any text is set; the same holds for
            // "Role" below.
            FontManager.setFont(((TextView) binding.txtCustodyData), 18.0F, 4);
            ((TextView) binding.txtCustodyData).setText("Fname Lname");

            FontManager.setSecondaryFont(((TextView) binding.txtLanguageData), 14.0F, 4);
            ((TextView) binding.txtLanguageData).setText("Role");
            LayoutHelper.setBottomMarginScaled(((TextView) binding.txtLanguageData), 4.0F, 5);

            FontManager.setFont(((TextView) binding.txtLanguage), 14.0F, 4);
            FontManager.setFont(((TextView) binding.txtCustody), 14.0F, 4);
            ((TextView) binding.txtCustody).setText("");

            LayoutHelper.setHeight((RelativeLayout) binding.llLanguage, sizeExtraExtraSmall);

            LayoutHelper.setHeightScaled(binding.llNames, 80.0F, 1);

            ((TextView) binding.txtNotesData).setText(getString(R.string.strUpdateMyPin));
            FontManager.setFont(((TextView) binding.txtNotesData), 18.0F, 4);
            LayoutHelper.setLeftMargin(((TextView) binding.txtNotesData), padding25);

            LayoutHelper.setRightMargin(binding.txtNames, padding25);
            LayoutHelper.setSquareSize(binding.txtNames, sizeIcon);

            LayoutHelper.setBottomMargin(binding.txtNotes, padding20);

            // Tapping this row goes to SettingsRowClickListener with action 0.
            binding.llNames.setOnClickListener(new SettingsRowClickListener(this, 0));

            // Runs after binding is assigned, because updateProfile reaches every view through it.
            updateProfile();
            return binding.rootView;
        }
        // Reached only by a break out of lookup; the resource name of missingId makes the message
        // name the absent view.
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops the view references; binding stays null until the next onCreateView, so
        // updateProfile and onViewCreated must not run in between.
        binding = null;
    }
}
