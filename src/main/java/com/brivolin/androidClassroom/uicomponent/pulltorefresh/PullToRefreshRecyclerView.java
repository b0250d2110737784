package com.brivolin.androidClassroom.uicomponent.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import refresh.PullToRefreshBase;
import refresh.PullToRefreshDirection;

/**
 * Pull-to-refresh wrapper around a RecyclerView that reports whether the list sits at its top or
 * bottom edge, so the base class knows when a pull may start.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase {
    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final PullToRefreshDirection getPullToRefreshScrollDirection() {
        return PullToRefreshDirection.VERTICAL;
    }

    @Override
    public final boolean isReadyForPullEnd() {
        RecyclerView adapter = (RecyclerView) refreshableView;

        // An empty list gives getChildAt(-1), which is null, so the holder lookup depends on how a
        // null view is handled.
        RecyclerView.ViewHolder lastHolder = RecyclerView.getChildViewHolderInt(adapter.getChildAt(adapter.getChildCount() - 1));
        int lastVisibleItemPosition = lastHolder != null ? lastHolder.b() : -1;

        // The last attached child must be the adapter's final item. A lower position means more
        // rows are still below.
        if (lastVisibleItemPosition >= (adapter.getAdapter().getItemCount() - 1)) {
            try {
                // Being the last item is not enough: its bottom edge must also be inside the
                // view's bottom, so a half-visible final row does not count.
                return adapter.getChildAt(adapter.getChildCount() - 1).getBottom() <= adapter.getBottom();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public final boolean isReadyForPullStart() {
        RecyclerView adapter = (RecyclerView) refreshableView;

        // With no children there is nothing to scroll, so a pull from the top is always allowed.
        if (adapter.getChildCount() <= 0)
            return true;

        RecyclerView.ViewHolder firstHolder = RecyclerView.getChildViewHolderInt(adapter.getChildAt(0));
        int firstVisibleItemPosition = firstHolder != null ? firstHolder.b() : -1;

        if (firstVisibleItemPosition == 0) {
            // The first item must sit exactly at the top padding. Any scroll offset, even one
            // pixel, blocks the pull.
            return adapter.getChildAt(0).getTop() == adapter.getPaddingTop();
        } else {
            return false;
        }
    }
}
