package app.parent.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.ProfileFragment;

import java.util.Map;

import app.util.LayoutHelper;

/**
 * Base of the screens about one child (childId, with the child's profile map once loaded). Their
 * layouts hold a header with the child's photo (imgChildPhoto), name (txtChildName) and a shadow
 * below it (rlShadow). Tapping the photo opens the child's profile, unless the screen turned
 * that off.
 */
public abstract class ParentFragment extends BaseParentFragment {
    public String childId;
    public Map profileData;
    public boolean profileViewEnabled = true;

    /**
     * Sizes the header's shadow and makes the photo open the child's profile.
     */
    public void InitParentScreen(View root) {
        View shadow = root.findViewById(R.id.rlShadow);
        if (shadow != null) {
            LayoutHelper.setHeightScaled(shadow, 8, 1);
        }
        View photo = root.findViewById(R.id.imgChildPhoto);
        if (photo != null) {
            photo.setOnClickListener(v -> openProfile());
        }
    }

    /**
     * Shows the child's name and photo from profileData (its "details" map, or the map itself).
     */
    public void UpdateParentScreen(View root) {
        if (profileData == null) return;
        Map details = profileData.get("details") instanceof Map ? (Map) profileData.get("details") : profileData;
        showChild(this, root, details);
    }

    /**
     * Keeps the header's photo from opening the profile screen.
     */
    public void setDisableProfileView() {
        profileViewEnabled = false;
    }

    public void openProfile() {
        if (!profileViewEnabled) return;
        ProfileFragment fragment = new ProfileFragment();
        fragment.childId = childId;
        fragment.profileData = profileData;
        showFragment(fragment);
    }

    /**
     * Writes "fname lname" into txtChildName and loads the photo into imgChildPhoto, with the
     * boy or girl placeholder by the child's gender.
     */
    static void showChild(BaseParentFragment fragment, View root, Map child) {
        TextView name = root.findViewById(R.id.txtChildName);
        if (name != null) {
            name.setText(text(child, "fname") + " " + text(child, "lname"));
        }
        ImageView photo = root.findViewById(R.id.imgChildPhoto);
        if (photo != null) {
            int placeholder = "female".equalsIgnoreCase(text(child, "gender")) ? R.mipmap.noprofilepicgirl : R.mipmap.noprofilepicboy;
            Glide.with(fragment).load(text(child, "photo")).placeholder(placeholder).into(photo);
        }
    }

    static String text(Map map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
