package recycler.loadmore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.ItemClickListener3;

import j.t_2;

import java.util.List;

import qb.PreviewController;

import r5.ScrollCheckTask;

import sj.RoleFormatter;

import t0.LoadState;

import u4.h0_2;
import u4.i_2;
import u4.w0_2;
import u4.y_2;

/**
 * Wraps another adapter and adds one extra row after its items for the footer, no-more or
 * load-failed state.
 */
public final class LoadMoreWrapperAdapter extends y_2 {
    public y_2 wrappedAdapter;
    public RecyclerView recyclerView;

    public View loadFailedView;
    public View footerView;
    public View noMoreView;

    public boolean loadFailedVisible;
    public boolean footerVisible, noMoreVisible;
    public int footerLayoutRes, noMoreLayoutRes, loadFailedLayoutRes;
    public LoadState loadMoreState;
    public boolean loading;

    public PreviewController observer;
    public i_2 scrollListener;

    public OnLoadMoreListener loadMoreListener;

    @Override
    public void g(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The scroll listener is attached here and removed in k, so each attach must be matched by
        // a detach.
        recyclerView.j(scrollListener);

        h0_2 layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            t_2 spanSizeLookup = gridLayoutManager.K;

            HeaderSpanSizeLookup headerSpanSizeLookup = new HeaderSpanSizeLookup(this,
                    gridLayoutManager, spanSizeLookup);
            // Replaces the grid's lookup but keeps the old one, so ordinary items keep their
            // original span sizes.
            gridLayoutManager.K = headerSpanSizeLookup;
        }
    }

    @Override
    public void h(w0_2 holder, int position) {

    }

    @Override
    public void i(w0_2 holder, int position, List<Object> payloads) {
        // Binding a footer or placeholder is what triggers loading: if the content does not fill
        // the screen, the next page is requested.
        if (holder instanceof FooterViewHolder || holder instanceof PlaceholderViewHolder) {
            if (recyclerView == null) {
                throw new NullPointerException("mRecyclerView is null, you should setAdapter(recyclerAdapter);");
            }

            h0_2 layoutManager = recyclerView.getLayoutManager();
            boolean contentFull;

            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

                // Finds the last fully visible child by scanning the children in reverse.
                int last = linearLayoutManager.v() - 1;

                View lastChild = linearLayoutManager.R0(last, -1, true, false);
                int lastVisiblePosition = lastChild == null ? -1 : h0_2.G(lastChild);

                int itemCount = wrappedAdapter.a();
                // For example, with 20 items and the last visible position 19, contentFull is
                // false and a load starts.
                contentFull = lastVisiblePosition < itemCount - 1;
            } else {
                // For other layout managers, the content counts as full when the list can scroll
                // up.
                contentFull = recyclerView.canScrollVertically(-1);
            }

            // The loading flag stops repeated binds from posting more than one load request.
            if (!contentFull && loadMoreListener != null && !loading) {
                loading = true;
                // The request is posted so that it runs after the current layout pass, not during
                // binding.
                recyclerView.post(new ScrollCheckTask(this, 9));
            }
        } else if (holder instanceof NoMoreViewHolder || holder instanceof LoadFailedViewHolder) {
            //nothing to do
        } else {
            wrappedAdapter.i(holder, position, payloads);
        }
    }

    @Override
    public w0_2 j(ViewGroup parent, int viewType) {
        if (viewType == -2) {
            // With a custom layout set, a new view is inflated on each create; otherwise any view
            // set earlier is used, then the default layout.
            if (footerLayoutRes != -1) {
                footerView = RoleFormatter.inflate(parent,
                        footerLayoutRes);
            }

            if (footerView != null) {
                return new FooterViewHolder(footerView);
            } else {
                View view = RoleFormatter.inflate(parent, Layouts.base_footer);
                return new FooterViewHolder(view);
            }
        } else if (viewType == -3) {
            if (noMoreLayoutRes != -1) {
                noMoreView = RoleFormatter.inflate(parent,
                        noMoreLayoutRes);
            }
            if (noMoreView != null) {
                return new NoMoreViewHolder(noMoreView);
            } else {
                View view = RoleFormatter.inflate(parent, Layouts.base_no_more);
                return new NoMoreViewHolder(view);
            }
        } else if (viewType == -4) {
            if (loadFailedLayoutRes != -1) {
                loadFailedView = RoleFormatter.inflate(parent,
                        loadFailedLayoutRes);
            }

            View inflate = loadFailedView;
            if (inflate == null) {
                inflate = RoleFormatter.inflate(parent,
                        Layouts.base_load_failed);
            }

            LoadState currentState = loadMoreState;
            OnLoadMoreListener loadMoreListener = this.loadMoreListener;
            LoadFailedViewHolder holder = new LoadFailedViewHolder(inflate);
            // Made full width in code because this view may come from a custom layout.
            RoleFormatter.setFullSpan(inflate);

            // The state and listener are captured now, so later changes to either field do not
            // reach this row's click handler.
            inflate.setOnClickListener(new ItemClickListener3(currentState, loadMoreListener));

            return holder;
        } else if (viewType == -5) {
            Context context = parent.getContext();

            // An empty view that only exists to trigger the binding check in i.
            View container = new View(context);
            PlaceholderViewHolder holder = new PlaceholderViewHolder(container);
            RoleFormatter.setFullSpan(container);
            return holder;
        } else {
            return wrappedAdapter.j(parent, viewType);
        }
    }

    public boolean canLoadMore() {
        // The count check is always true; in effect loading depends only on the enabled flag.
        return loadMoreState.enabled
                && wrappedAdapter.a() >= 0;
    }

    public static void updateFooterPosition(final LoadMoreWrapperAdapter adapter) {
        if (adapter.canLoadMore()) {
            // The extra row always sits right after the last wrapped item, at position
            // wrappedAdapter.a().
            adapter.e(adapter.wrappedAdapter.a());
        } else if (adapter.footerVisible) {
            adapter.footerVisible = false;
            final int position = adapter.wrappedAdapter.a();
            // Looks up what is shown at that position: a footer is removed; otherwise the row
            // there is refreshed.
            w0_2 viewHolder = adapter.recyclerView.I(position);
            if (viewHolder instanceof FooterViewHolder) {
                adapter.f(position);
            } else {
                adapter.e(position);
            }
        }
    }

    @Override
    public int a() {
        int count = wrappedAdapter.a();

        // At most one extra row is added; with 10 wrapped items the count is 11 when a footer or
        // no-more row applies.
        if (canLoadMore() || noMoreVisible) {
            count += 1;
        } else {
            count += footerVisible ? 1 : 0;
        }

        return count;
    }

    @Override
    public long b(int position) {
        int viewType = c(position);
        if (wrappedAdapter.b) {
            if (viewType == -2 || viewType == -4 || viewType == -3) {
                // The extra rows get no stable ID, so they never collide with the wrapped
                // adapter's IDs.
                return -1;
            }
        } else {
            return -1;
        }
        return wrappedAdapter.b(position);
    }

    @Override
    public int c(int position) {
        // The checks run in order, so load-failed wins over footer and footer wins over no-more at
        // the extra position.
        if (position == wrappedAdapter.a() && loadFailedVisible) {
            return -4;
        } else if (position == wrappedAdapter.a() && (canLoadMore() || footerVisible)) {
            return -2;
        } else if (position == wrappedAdapter.a() && noMoreVisible && !canLoadMore()) {
            return -3;
        } else {
            return wrappedAdapter.c(position);
        }
    }

    @Override
    public void k(RecyclerView recyclerView) {
        List<i_2> scrollListenerArrayList = recyclerView.F0;
        if (scrollListenerArrayList != null) {
            scrollListenerArrayList.remove(scrollListener);
        }
        // Undoes the registration of the observer with the wrapped adapter, and the reference to
        // the RecyclerView is dropped.
        wrappedAdapter.a.unregisterObserver(observer);
        this.recyclerView = null;
    }
}
