/*
 * Wraps one of two layouts and records which in variant: a list layout whose content is its
 * RecyclerView, or a progress layout whose root is also its content. bind handles only the
 * progress layout. It checks that a progress_wheel view exists before treating the root as a
 * FrameLayout.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivolin.androidClassroom.R;

import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

public final class ProgressOverlayBinding implements ViewBinding {
    // 0: list layout with a LinearLayout root, 1: progress layout with a FrameLayout root
    public final int variant;
    public final ViewGroup rootView;
    public final ViewGroup content;

    public ProgressOverlayBinding(FrameLayout rootView, FrameLayout content) {
        this.variant = 1;
        this.rootView = rootView;
        this.content = content;
    }

    /**
     * content holds the RecyclerView, so in variant 0 content and rootView are different views.
     */
    public ProgressOverlayBinding(LinearLayout rootView, RecyclerView recyclerView, TextView taskDoneTxt) {
        this.variant = 0;
        this.rootView = rootView;
        this.content = recyclerView;
    }

    @Override // q5.ViewBinding
    public final View getRoot() {
        // Each cast matches the type the constructor that set variant received, so neither cast
        // can fail for instances made by these constructors.
        switch (variant) {
            case 0:
                return (LinearLayout) this.rootView;
            default:
                return (FrameLayout) this.rootView;
        }
    }

    public static ProgressOverlayBinding bind(View rootView) {
        int id = R.id.progress_wheel;
        // This lookup only decides between returning and throwing. The ProgressBar itself is not
        // stored in the binding.
        ProgressBar progressWheel = ViewFinder.requireView(rootView, R.id.progress_wheel);
        if (progressWheel != null) {
            // Throws ClassCastException if the root is not a FrameLayout. The same view is passed
            // as both root and content, so content == rootView in bind's result.
            FrameLayout frameLayout = (FrameLayout) rootView;
            return new ProgressOverlayBinding(frameLayout, frameLayout);
        }
        // Reached only when progress_wheel was not found. The message gives that id's full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
