/*
 * Binds the views of a child list item: a circular photo, four small icons, the photo and item
 * containers, and the name text. bind looks each view up under the given root in a fixed order and
 * stops at the first null. It then either returns a holder with every view set or throws a
 * NullPointerException naming the missing id. The constructor only stores what it is given, with
 * no checks.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivolin.androidClassroom.R;

import de.hdodenhof.circleimageview.CircleImageView;
import androidx.viewbinding.ViewBinding;
import app.util.ViewFinder;

public final class ChildItemHolder implements ViewBinding {
    public final RelativeLayout rootView;
    public final CircleImageView imgChild;
    public final ImageView imgSub1;
    public final ImageView imgSub2;
    public final ImageView imgSub3;
    public final ImageView imgSub4;
    public final RelativeLayout rlChildContainer;
    public final RelativeLayout rlChildPhotoContainer;
    public final TextView txtChildName;

    /**
     * Stores each argument unchecked, in declaration order. The four ImageViews are adjacent, so
     * swapping two of them compiles without complaint.
     */
    public ChildItemHolder(RelativeLayout rootView, CircleImageView imgChild, ImageView imgSub1, ImageView imgSub2, ImageView imgSub3, ImageView imgSub4, RelativeLayout rlChildContainer, RelativeLayout rlChildPhotoContainer, TextView txtChildName) {
        this.rootView = rootView;
        this.imgChild = imgChild;
        this.imgSub1 = imgSub1;
        this.imgSub2 = imgSub2;
        this.imgSub3 = imgSub3;
        this.imgSub4 = imgSub4;
        this.rlChildContainer = rlChildContainer;
        this.rlChildPhotoContainer = rlChildPhotoContainer;
        this.txtChildName = txtChildName;
    }

    @Override // q5.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Sets id before each lookup, so when a check fails and control falls out of the nested ifs,
     * id names the view just attempted. For example, if imgSub2 is absent, id already equals
     * R.id.imgSub2 and the later lookups never run. The root cast to RelativeLayout happens only
     * after all lookups succeed and throws ClassCastException for any other root type.
     */
    public static ChildItemHolder bind(View rootView) {
        int id = R.id.imgChild;
        CircleImageView imgChild = ViewFinder.requireView(rootView, R.id.imgChild);
        if (imgChild != null) {
            id = R.id.imgSub1;
            ImageView imgSub1 = ViewFinder.requireView(rootView, R.id.imgSub1);
            if (imgSub1 != null) {
                id = R.id.imgSub2;
                ImageView imgSub2 = ViewFinder.requireView(rootView, R.id.imgSub2);
                if (imgSub2 != null) {
                    id = R.id.imgSub3;
                    ImageView imgSub3 = ViewFinder.requireView(rootView, R.id.imgSub3);
                    if (imgSub3 != null) {
                        id = R.id.imgSub4;
                        ImageView imgSub4 = ViewFinder.requireView(rootView, R.id.imgSub4);
                        if (imgSub4 != null) {
                            id = R.id.rlChildContainer;
                            RelativeLayout rlChildContainer = ViewFinder.requireView(rootView, R.id.rlChildContainer);
                            if (rlChildContainer != null) {
                                id = R.id.rlChildPhotoContainer;
                                RelativeLayout rlChildPhotoContainer = ViewFinder.requireView(rootView, R.id.rlChildPhotoContainer);
                                if (rlChildPhotoContainer != null) {
                                    id = R.id.txtChildName;
                                    TextView txtChildName = ViewFinder.requireView(rootView, R.id.txtChildName);
                                    if (txtChildName != null) {
                                        return new ChildItemHolder((RelativeLayout) rootView, imgChild, imgSub1, imgSub2, imgSub3, imgSub4, rlChildContainer, rlChildPhotoContainer, txtChildName);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the saved id into its
        // full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
