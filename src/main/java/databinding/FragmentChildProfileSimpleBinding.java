/*
 * The views of the child profile header are held as final fields. The constructor sets each one
 * once from the argument in the same position. Nothing here inflates a layout or looks a view up.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.brivolin.androidClassroom.uicomponent.TopAlignedTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * View binding for the {@code fragment_child_profile_simple} layout; app.child.profile.ChildProfileInflater
 * inflates the layout and looks the views up.
 */
public final class FragmentChildProfileSimpleBinding implements ViewBinding {

    /**
     * The root is private and is reached only through getRoot. rootContainer is a separate public
     * field.
     */
    private final RelativeLayout rootView;
    public final RelativeLayout rootContainer;
    public final CircleImageView imgPhoto;
    public final ImageView imgSub1;
    public final ImageView imgSub2;
    public final ImageView imgSub3;
    public final ImageView imgSub4;
    public final CircleImageView imgSub5;
    public final RelativeLayout rlPhoto;
    public final TopAlignedTextView txtChildName;

    /**
     * Arguments are stored as given, without null checks. imgSub1 to imgSub4 share one type, so
     * swapping two of them still compiles.
     */
    public FragmentChildProfileSimpleBinding(RelativeLayout rootView, RelativeLayout rootContainer,
                                             CircleImageView imgPhoto, ImageView imgSub1, ImageView imgSub2,
                                             ImageView imgSub3, ImageView imgSub4, CircleImageView imgSub5,
                                             RelativeLayout rlPhoto, TopAlignedTextView txtChildName) {
        this.rootView = rootView;
        this.rootContainer = rootContainer;
        this.imgPhoto = imgPhoto;
        this.imgSub1 = imgSub1;
        this.imgSub2 = imgSub2;
        this.imgSub3 = imgSub3;
        this.imgSub4 = imgSub4;
        this.imgSub5 = imgSub5;
        this.rlPhoto = rlPhoto;
        this.txtChildName = txtChildName;
    }

    /**
     * This returns RelativeLayout rather than View, so callers need no cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
