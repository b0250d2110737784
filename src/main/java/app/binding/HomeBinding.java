package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.brivolin.androidClassroom.R;

import app.util.ViewFinder;

/**
 * View binding of HomeActivity's screen (layout activity_home): a frame holding the drawer with
 * the fragment container and the navigation bar, the frame that holds the side menu, the offline banner and
 * the overlay layer.
 */
public final class HomeBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final DrawerLayout drawerLayout;
    public final FrameLayout mainMenuFrame;
    public final RelativeLayout navContainer;
    public final FrameLayout fragmentContainer;
    public final TextView offlineIndicator;
    public final Overlay overlay;

    private HomeBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        this.drawerLayout = ViewFinder.requireView(rootView, R.id.drawerLayout);
        this.mainMenuFrame = ViewFinder.requireView(rootView, R.id.mainMenuFrame);
        this.navContainer = ViewFinder.requireView(rootView, R.id.rlNavContainer);
        this.fragmentContainer = ViewFinder.requireView(rootView, R.id.fragment_container);
        this.offlineIndicator = ViewFinder.requireView(rootView, R.id.txtOfflineMode);
        this.overlay = new Overlay(ViewFinder.requireView(rootView, R.id.overlayFrame));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static HomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeBinding bind(View rootView) {
        return new HomeBinding((RelativeLayout) rootView);
    }

    /** The layer laid over the whole screen while a popup step runs. */
    public static final class Overlay {
        public final FrameLayout overlayFrame;

        Overlay(FrameLayout overlayFrame) {
            this.overlayFrame = overlayFrame;
        }
    }
}
