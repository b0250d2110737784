/*
 * Wraps another RecyclerView adapter and appends at most one extra row right after its items: a
 * footer (-2) while more can load or footerVisible is set, a load-failed row (-4), or a no-more
 * row (-3). The next page is requested either by the scroll listener when the list settles at its
 * end or by binding the footer when the content does not fill the screen. Both paths set loading
 * and pass the shared LoadState to OnLoadMoreListener. Any change the wrapped adapter reports
 * clears loading. The adapter must be attached before binding and before updateFooterPosition,
 * since both read recyclerView.
 */
package recycler.loadmore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.list.ItemClickListener3;

import com.brivolin.androidClassroom.R;

import java.util.List;



public final class LoadMoreWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public RecyclerView.Adapter wrappedAdapter;
    /**
     * Set on attach and cleared on detach; binding a footer or placeholder while it is null
     * throws.
     */
    public RecyclerView recyclerView;

    /**
     * When the matching layout res is -1, a view placed here is used for the row; otherwise each
     * creation inflates a fresh view and stores it here.
     */
    public View loadFailedView;
    public View footerView;
    public View noMoreView;

    /**
     * Together with canLoadMore, these flags decide which extra row getItemViewType returns: load
     * failed wins over footer, and footer wins over no more.
     */
    public boolean loadFailedVisible;
    public boolean footerVisible, noMoreVisible;
    /**
     * A value of -1 means the row uses the view field above or, failing that, the built-in layout.
     */
    public int footerLayoutRes, noMoreLayoutRes, loadFailedLayoutRes;
    /**
     * Passed to every onLoadMore call and to the load-failed click listener; its isPending field
     * drives canLoadMore.
     */
    public LoadState loadMoreState;
    /**
     * Prevents a second request: it is set before onLoadMore is called and cleared by any change
     * the wrapped adapter reports.
     */
    public boolean loading;

    public RecyclerView.AdapterDataObserver observer;
    public RecyclerView.OnScrollListener scrollListener;

    public OnLoadMoreListener loadMoreListener;

    /**
     * Wraps the adapter: changes to its items are passed on while attached to a list, and the
     * extra row starts with the default layouts.
     */
    public LoadMoreWrapperAdapter(RecyclerView.Adapter adapter) {
        this.wrappedAdapter = adapter;
        this.footerLayoutRes = -1;
        this.noMoreLayoutRes = -1;
        this.loadFailedLayoutRes = -1;
        this.loadMoreState = new LoadState(this);
        this.observer = new RecyclerView.AdapterDataObserver() {
            // Any change to the wrapped items means the page that was asked for has arrived.
            @Override
            public void onChanged() {
                loading = false;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                loading = false;
                // Positions pass through unchanged because wrapped rows keep their indices and the
                // extra row always comes after them.
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                loading = false;
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                loading = false;
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                loading = false;
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                loading = false;
                notifyDataSetChanged();
            }
        };
        this.scrollListener = new RecyclerView.OnScrollListener() {
            // When the list comes to rest showing its last row, the next page is asked for.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE || loading || !canLoadMore() || loadMoreListener == null) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Only LinearLayoutManager and its subclasses, GridLayoutManager included, are
                // checked, so a StaggeredGridLayoutManager never triggers a load here. Because
                // getItemCount includes the extra row, the test passes only once that row shows:
                // with 10 wrapped items plus a footer, position 10 must be visible.
                if (layoutManager instanceof LinearLayoutManager
                        && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= getItemCount() - 1) {
                    loading = true;
                    loadMoreListener.onLoadMore(loadMoreState);
                }
            }
        };
    }

    /** Inflates a row layout into the list without attaching it. */
    public static View inflate(ViewGroup parent, int layoutRes) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    /** Makes the row span the whole width of a staggered grid. */
    public static void setFullSpan(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The scroll listener is attached here and removed in onDetachedFromRecyclerView, so each
        // attach must be matched by a detach.
        recyclerView.addOnScrollListener(scrollListener);
        // Registered here and unregistered on detach; while detached, wrapped changes neither
        // reach the list nor clear loading.
        wrappedAdapter.registerAdapterDataObserver(observer);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the span lookup, and the new lookup keeps the previous one
        // so ordinary rows keep their sizes.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();

            HeaderSpanSizeLookup headerSpanSizeLookup = new HeaderSpanSizeLookup(this,
                    gridLayoutManager, spanSizeLookup);
            gridLayoutManager.setSpanSizeLookup(headerSpanSizeLookup);
        }
    }

    /**
     * Left empty because the payload overload below replaces the default that would call this one.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Binding the footer or placeholder doubles as a check on whether the content fills the
        // screen. If it does not, the next page is requested here, since no scroll would ever
        // reach the scroll listener.
        if (holder instanceof FooterViewHolder || holder instanceof PlaceholderViewHolder) {
            if (recyclerView == null) {
                throw new NullPointerException("mRecyclerView is null, you should setAdapter(recyclerAdapter);");
            }

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            boolean contentFull;

            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

                int lastVisiblePosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();

                int itemCount = wrappedAdapter.getItemCount();
                // The content counts as full while the last completely visible position is before
                // the last wrapped item. Example: with 5 wrapped items and position 4 fully
                // visible, 4 < 4 is false, so a load starts.
                contentFull = lastVisiblePosition < itemCount - 1;
            } else {
                // Other layout managers count as full once the list can scroll up, meaning it is
                // no longer at its top.
                contentFull = recyclerView.canScrollVertically(-1);
            }

            if (!contentFull && loadMoreListener != null && !loading) {
                loading = true;
                // Posted rather than called directly, so the listener runs after this bind pass;
                // loading is set first so another bind in the same pass does not ask again.
                recyclerView.post(() -> loadMoreListener.onLoadMore(loadMoreState));
            }
        } else if (holder instanceof NoMoreViewHolder || holder instanceof LoadFailedViewHolder) {
            //nothing to do
        } else {
            wrappedAdapter.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * The negative types -2 to -5 are reserved for the extra rows and everything else goes to the
     * wrapped adapter, so the wrapped adapter must not use them.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -2) {
            if (footerLayoutRes != -1) {
                footerView = LoadMoreWrapperAdapter.inflate(parent,
                        footerLayoutRes);
            }

            if (footerView != null) {
                return new FooterViewHolder(footerView);
            } else {
                // The fallback layouts are the app's base_footer, base_no_more and
                // base_load_failed resources.
                View view = LoadMoreWrapperAdapter.inflate(parent, R.layout.base_footer);
                return new FooterViewHolder(view);
            }
        } else if (viewType == -3) {
            if (noMoreLayoutRes != -1) {
                noMoreView = LoadMoreWrapperAdapter.inflate(parent,
                        noMoreLayoutRes);
            }
            if (noMoreView != null) {
                return new NoMoreViewHolder(noMoreView);
            } else {
                View view = LoadMoreWrapperAdapter.inflate(parent, R.layout.base_no_more);
                return new NoMoreViewHolder(view);
            }
        } else if (viewType == -4) {
            if (loadFailedLayoutRes != -1) {
                loadFailedView = LoadMoreWrapperAdapter.inflate(parent,
                        loadFailedLayoutRes);
            }

            View loadFailedRow = loadFailedView;
            if (loadFailedRow == null) {
                loadFailedRow = LoadMoreWrapperAdapter.inflate(parent,
                        R.layout.base_load_failed);
            }

            // The click listener captures the state and listener present at creation, so a
            // listener set later is not seen by this row.
            LoadState currentState = loadMoreState;
            OnLoadMoreListener loadMoreListener = this.loadMoreListener;
            LoadFailedViewHolder holder = new LoadFailedViewHolder(loadFailedRow);
            LoadMoreWrapperAdapter.setFullSpan(loadFailedRow);

            loadFailedRow.setOnClickListener(new ItemClickListener3(currentState, loadMoreListener));

            return holder;
        } else if (viewType == -5) {
            Context context = parent.getContext();

            // An empty view that only exists to trigger the binding check in onBindViewHolder.
            View container = new View(context);
            PlaceholderViewHolder holder = new PlaceholderViewHolder(container);
            LoadMoreWrapperAdapter.setFullSpan(container);
            return holder;
        } else {
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Read by getItemCount, getItemViewType and the scroll listener, so changing isPending changes
     * the row count, and callers must notify the list, as updateFooterPosition does.
     */
    public boolean canLoadMore() {
        return loadMoreState.isPending
                && wrappedAdapter.getItemCount() >= 0;
    }

    /**
     * Refreshes the extra row after the load state changes. While more can load, the row is
     * rebound. Otherwise a visible footer is hidden: it is removed if its holder is on screen as a
     * footer, and only changed if not.
     */
    public static void updateFooterPosition(final LoadMoreWrapperAdapter adapter) {
        if (adapter.canLoadMore()) {
            // The extra row always sits right after the last wrapped item, at position
            // wrappedAdapter.getItemCount().
            adapter.notifyItemChanged(adapter.wrappedAdapter.getItemCount());
        } else if (adapter.footerVisible) {
            adapter.footerVisible = false;
            final int position = adapter.wrappedAdapter.getItemCount();
            RecyclerView.ViewHolder viewHolder = adapter.recyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder instanceof FooterViewHolder) {
                adapter.notifyItemRemoved(position);
            } else {
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds at most one row. Example: 10 wrapped items with canLoadMore true gives 11; with
        // canLoadMore, noMoreVisible and footerVisible all false it gives 10, so loadFailedVisible
        // alone never adds the failed row.
        int count = wrappedAdapter.getItemCount();

        if (canLoadMore() || noMoreVisible) {
            count += 1;
        } else {
            count += footerVisible ? 1 : 0;
        }

        return count;
    }

    @Override
    public long getItemId(int position) {
        // Extra rows get NO_ID, and wrapped rows keep their ids only when the wrapped adapter has
        // stable ids.
        int viewType = getItemViewType(position);
        if (wrappedAdapter.hasStableIds()) {
            if (viewType == -2 || viewType == -4 || viewType == -3) {
                return RecyclerView.NO_ID;
            }
        } else {
            return RecyclerView.NO_ID;
        }
        return wrappedAdapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // At the extra position the order is failed (-4), then footer (-2), then no more (-3).
        // Example: with canLoadMore and noMoreVisible both true, the result is -2, so the no-more
        // row waits until loading stops.
        if (position == wrappedAdapter.getItemCount() && loadFailedVisible) {
            return -4;
        } else if (position == wrappedAdapter.getItemCount() && (canLoadMore() || footerVisible)) {
            return -2;
        } else if (position == wrappedAdapter.getItemCount() && noMoreVisible && !canLoadMore()) {
            return -3;
        } else {
            return wrappedAdapter.getItemViewType(position);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Undoes the listener and observer from onAttachedToRecyclerView; the grid span lookup
        // installed there stays in place.
        recyclerView.removeOnScrollListener(scrollListener);
        wrappedAdapter.unregisterAdapterDataObserver(observer);
        this.recyclerView = null;
    }
}
