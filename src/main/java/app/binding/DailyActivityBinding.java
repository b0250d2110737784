/*
 * Holds references to a list-style layout: an image shown for the empty case, a RecyclerView with
 * its wrapping LinearLayout, three rows with their titles, and a caller-chosen variant number.
 * Instances come only from the constructor, which copies its arguments unchecked, and getRoot
 * returns the same root whatever the variant.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class DailyActivityBinding implements ViewBinding {
    // Several layouts share this binding; tells which one it was made for
    public final int variant;
    public final LinearLayout rootView;
    public final ImageView noServiceItemIv;
    public final RecyclerView serviceRecyclerView;
    public final LinearLayout serviceRecyclerViewLl;
    public final RelativeLayout serviceRl1;
    public final RelativeLayout serviceRl2;
    public final RelativeLayout serviceRl3;
    public final TextView serviceTitleTv;
    public final TextView serviceTitleTv1;
    public final TextView serviceTitleTv2;
    public final TextView serviceTitleTv3;

    /**
     * variant is the last parameter even though it is the first field set. It is stored as given,
     * with no range check, so any int is accepted.
     */
    public DailyActivityBinding(LinearLayout rootView, ImageView noServiceItemIv, RecyclerView serviceRecyclerView, LinearLayout serviceRecyclerViewLl, RelativeLayout serviceRl1, RelativeLayout serviceRl2, RelativeLayout serviceRl3, TextView serviceTitleTv, TextView serviceTitleTv1, TextView serviceTitleTv2, TextView serviceTitleTv3, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.noServiceItemIv = noServiceItemIv;
        this.serviceRecyclerView = serviceRecyclerView;
        this.serviceRecyclerViewLl = serviceRecyclerViewLl;
        this.serviceRl1 = serviceRl1;
        this.serviceRl2 = serviceRl2;
        this.serviceRl3 = serviceRl3;
        this.serviceTitleTv = serviceTitleTv;
        this.serviceTitleTv1 = serviceTitleTv1;
        this.serviceTitleTv2 = serviceTitleTv2;
        this.serviceTitleTv3 = serviceTitleTv3;
    }

    @Override // q5.ViewBinding
    public final View getRoot() {
        // Every branch returns rootView, so the variant value never changes which view is the
        // root.
        switch (variant) {
            case 0:
                return this.rootView;
            case 1:
                return this.rootView;
            default:
                return this.rootView;
        }
    }
}
