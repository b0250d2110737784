/*
 * Adapts a RecyclerView to the pull-to-refresh base so that only vertical pulls are handled. The
 * base builds the inner list through createRefreshableView and asks the two readiness checks
 * whether a pull may start at either edge. Both checks take the first or last attached child, read
 * its holder's layout position, and then compare that child's edge with the list's bounds.
 */
package com.brivolin.androidClassroom.uicomponent.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {
    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new RecyclerView(context, attrs);
    }

    @Override
    public final PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return PullToRefreshBase.Orientation.VERTICAL;
    }

    @Override
    protected final boolean isReadyForPullEnd() {
        // The list is ready only when the last attached child is the adapter's last item and its
        // bottom edge is within the list's bottom. For example, with 20 items the last child must
        // be at position 19 or later.
        RecyclerView adapter = getRefreshableView();

        // An empty list gives getChildAt(-1), which is null; no holder is looked up then and the
        // position counts as -1.
        View lastChild = adapter.getChildAt(adapter.getChildCount() - 1);
        RecyclerView.ViewHolder lastHolder = lastChild != null ? adapter.getChildViewHolder(lastChild) : null;
        int lastVisibleItemPosition = lastHolder != null ? lastHolder.getLayoutPosition() : -1;

        if (lastVisibleItemPosition >= (adapter.getAdapter().getItemCount() - 1)) {
            // With no children there is nothing to scroll, so a pull from the end is allowed.
            if (lastChild == null)
                return true;
            try {
                return adapter.getChildAt(adapter.getChildCount() - 1).getBottom() <= adapter.getBottom();
            } catch (Exception e) {
                // Any exception while the child is measured is printed, and the method then falls
                // through to false.
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    protected final boolean isReadyForPullStart() {
        RecyclerView adapter = getRefreshableView();

        // With no attached children there is nothing to scroll, so a pull from the start is
        // allowed at once.
        if (adapter.getChildCount() <= 0)
            return true;

        RecyclerView.ViewHolder firstHolder = adapter.getChildViewHolder(adapter.getChildAt(0));
        int firstVisibleItemPosition = firstHolder != null ? firstHolder.getLayoutPosition() : -1;

        if (firstVisibleItemPosition == 0) {
            // Position 0 counts only when its top equals the top padding. If the list is scrolled
            // a few pixels down, the top is smaller and the pull is refused.
            return adapter.getChildAt(0).getTop() == adapter.getPaddingTop();
        } else {
            return false;
        }
    }
}
