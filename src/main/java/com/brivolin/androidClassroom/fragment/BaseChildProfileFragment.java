/*
 * Base for fragments that show a child's profile header above their own content. onCreateView
 * reads childId and profileData from the arguments when their keys are present. InitParentScreen
 * places a header fragment in profile_container, and UpdateParentScreen then pushes the current
 * childId and profileData into that header. InitParentScreen has to run first, because
 * UpdateParentScreen does nothing while the header is null. The header reports back through this
 * class, whose onClickProfileImage opens ChildProfileFragment for the same child.
 */
package com.brivolin.androidClassroom.fragment;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.child.profile.ChildFragmentBase;
import app.child.profile.ChildProfileFragment2;
import app.child.profile.ChildProfileViewContract;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.model.ChildShortInfo;
import app.util.LayoutHelper;

public abstract class BaseChildProfileFragment extends NetworkAwareFragment implements ChildProfileViewContract {

    public ChildShortInfo profileData = null;
    public String childId;

    protected boolean isSimpleTopProfile = false;

    protected ChildFragmentBase<?> topChildProfileView;

    public void InitParentScreen(View root) {
        View shadowView = root.findViewById(R.id.rlShadow);
        LayoutHelper.setHeightScaled(shadowView, 8f, 1);

        // The flag must be set before this call; changing it afterwards does not replace the
        // header that was already added.
        // The simple header is app.child.profile.ChildProfileFragment, not this package's profile screen.
        topChildProfileView = isSimpleTopProfile ? new app.child.profile.ChildProfileFragment() : new ChildProfileFragment2();
        // The header sends its events, such as onClickProfileImage, to the
        // ChildProfileViewContract methods of this fragment.
        topChildProfileView.setCallback(this);

        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.replace(R.id.profile_container, topChildProfileView);
        // commit() runs the transaction later, so right after this call the header may not be
        // attached yet; UpdateParentScreen checks isAdded for that reason.
        transaction.commit();
    }

    public void UpdateParentScreen() {
        if (topChildProfileView != null) {
            topChildProfileView.setChildName(childId);
            // Name and info are stored on the header even before it is attached; bindChild, which
            // works on the attached header, is called only once isAdded is true.
            topChildProfileView.setChildInfo(profileData);
            if (topChildProfileView.isAdded()) {
                topChildProfileView.bindChild(profileData);
            }
        }
    }

    @Override
    public void onClickProfileImage() {
        if (getActivity() != null) {
            ChildProfileFragment childFragment = new ChildProfileFragment();
            // The new screen gets the same child id and profile, and either may still be null.
            childFragment.childId = childId;
            childFragment.profileData = profileData;

            showFragment(childFragment, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.getArguments() != null) {
            // Each field is only overwritten when its key is present, so a missing key leaves the
            // earlier value in place.
            if(this.getArguments().containsKey("CHILD_ID_EXTRA"))
                childId = this.getArguments().getString("CHILD_ID_EXTRA");

            if(this.getArguments().containsKey("PROFILE_DATA_EXTRA")) {
                // From API 33 the profile is read through BundleExtras; older versions use the
                // untyped getParcelable, which is deprecated from API 33.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    profileData = (ChildShortInfo) BundleExtras.getProfileData(this.getArguments());
                else
                    profileData = this.getArguments().getParcelable("PROFILE_DATA_EXTRA");
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Portrait is requested again on every resume and is not reverted by this class.
        if(getActivity() != null)
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
