/*
 * Applies the outcome of an inbox page request to its fragment. Both kinds run the same steps.
 * Each first stops the pull-to-refresh spinner. On failure, it switches the load-more footer into
 * its failed state and shows an error alert. On success, it merges the page into the fragment's
 * messages, advances the offset, decides whether more pages may follow, copies the list into the
 * adapter and toggles the empty view. All work is skipped once the fragment has lost its activity,
 * is detached or has no binding.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.AppHelper;
import app.classroom.jobs.ResultCallback;
import com.brivolin.androidClassroom.adapter.MultiTypeAdapter;
import maps.MapUtils;
import callbacks.MetadataCallback;
import recycler.loadmore.LoadMoreWrapperAdapter;
import paging.LoadState;

import java.util.ArrayList;
import java.util.Map;

public final class MessageLoadCallback implements ResultCallback {

    public final InboxFragment fragment;
    /**
     * Picks the branch; both branches of each method currently hold the same code.
     */
    public final int kind;
    /** The offset the page was asked from; the fragment's offset may move before the reply. */
    public final int requestedOffset;

    public MessageLoadCallback(InboxFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        // Read at construction, so each callback must be built right after fragment.offset is set
        // for the request it answers.
        this.requestedOffset = fragment.offset;
    }

    @Override
    public final void onFail(String str) {
        switch (this.kind) {
            case 0: {
                InboxFragment fragment = this.fragment;
                // A null binding means the view has been torn down, and every step below touches
                // the view.
                if (fragment.getActivity() != null && fragment.isAdded() && fragment.binding != null) {
                    ((SwipeRefreshLayout) fragment.binding.txtDataThree).setRefreshing(false);
                    LoadState loadMoreState = ((LoadMoreWrapperAdapter) fragment.endlessAdapter.adapter).loadMoreState;
                    // Entered only when loading is false, and it sets loading to true. Trace with
                    // loading false and idle true: loading becomes true, the failed footer shows,
                    // idle becomes false, and footerVisible becomes true. If idle was already
                    // false, footerVisible is left unchanged.
                    if (!loadMoreState.loading) {
                        loadMoreState.loading = true;
                        LoadMoreWrapperAdapter loadMoreWrapperAdapter = (LoadMoreWrapperAdapter) ((MetadataCallback) loadMoreState.owner).adapter;
                        loadMoreWrapperAdapter.loadFailedVisible = true;
                        LoadMoreWrapperAdapter.updateFooterPosition(loadMoreWrapperAdapter);
                        boolean z = loadMoreState.loading;
                        boolean z2 = loadMoreState.idle;
                        loadMoreState.idle = !z;
                        if (z2 && z) {
                            ((LoadMoreWrapperAdapter) ((MetadataCallback) loadMoreState.owner).adapter).footerVisible = true;
                        }
                    }
                    // The alert reports to the fragment under request code 1001.
                    AppHelper.showErrorAlert(fragment, str, 1001);
                }
                return;
            }
            // Same steps as kind 0; a change to either branch should be copied to the other.
            default: {
                InboxFragment fragment = this.fragment;
                if (fragment.getActivity() != null && fragment.isAdded() && fragment.binding != null) {
                    ((SwipeRefreshLayout) fragment.binding.txtDataThree).setRefreshing(false);
                    LoadState loadMoreState2 = ((LoadMoreWrapperAdapter) fragment.endlessAdapter.adapter).loadMoreState;
                    if (!loadMoreState2.loading) {
                        loadMoreState2.loading = true;
                        LoadMoreWrapperAdapter loadMoreWrapperAdapter2 = (LoadMoreWrapperAdapter) ((MetadataCallback) loadMoreState2.owner).adapter;
                        loadMoreWrapperAdapter2.loadFailedVisible = true;
                        LoadMoreWrapperAdapter.updateFooterPosition(loadMoreWrapperAdapter2);
                        boolean z3 = loadMoreState2.loading;
                        boolean z4 = loadMoreState2.idle;
                        loadMoreState2.idle = !z3;
                        if (z4 && z3) {
                            ((LoadMoreWrapperAdapter) ((MetadataCallback) loadMoreState2.owner).adapter).footerVisible = true;
                        }
                    }
                    AppHelper.showErrorAlert(fragment, str, 1001);
                }
                return;
            }
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0: {
                Map map = (Map) obj;
                InboxFragment fragment = this.fragment;
                if (fragment.getActivity() != null && fragment.isAdded() && fragment.binding != null) {
                    ((SwipeRefreshLayout) fragment.binding.txtDataThree).setRefreshing(false);
                    try {
                        // The count is read only for the null check that getClass performs: a null
                        // count throws, and the catch below handles it.
                        MapUtils.getNumber(map, "totalCount", 0).getClass();
                        // A page asked from offset 0 is the first page or a refresh, so earlier
                        // messages are dropped before the new ones are added.
                        if (requestedOffset == 0) {
                            fragment.messages.clear();
                            fragment.offset = 0;
                        }
                        // A missing "messages" key adds nothing and leaves the offset unchanged,
                        // while a value that is not an ArrayList throws and ends in the catch.
                        ArrayList arrayList2 = (ArrayList) map.get("messages");
                        // A full page suggests more may exist: with pageSize 20, a reply of 20
                        // gives true and a reply of 12 gives false.
                        boolean z5 = arrayList2 != null && arrayList2.size() == fragment.pageSize;
                        if (arrayList2 != null) {
                            fragment.messages.addAll(arrayList2);
                            // Example: offset 0 plus 20 messages gives 20, so the next page starts
                            // at 20.
                            fragment.offset += arrayList2.size();
                        }
                        boolean lastPage = fragment.isLastPage();
                        // More pages are allowed only when the page was full and isLastPage() also
                        // returns true.
                        fragment.endlessAdapter.setHasMore(z5 && lastPage);
                        MultiTypeAdapter multiTypeAdapter = fragment.messageAdapter;
                        ArrayList arrayList3 = fragment.messages;
                        // The adapter's own list is refilled in place rather than replaced, then
                        // notifyDataChanged redraws it.
                        ArrayList arrayList4 = (ArrayList) multiTypeAdapter.data;
                        arrayList4.clear();
                        arrayList4.addAll(arrayList3);
                        multiTypeAdapter.notifyDataChanged();
                    } catch (Exception e) {
                        // A bad reply puts the footer into the same failed state as onFail, but
                        // shows no alert.
                        LoadState loadMoreState = ((LoadMoreWrapperAdapter) fragment.endlessAdapter.adapter).loadMoreState;
                        if (!loadMoreState.loading) {
                            loadMoreState.loading = true;
                            LoadMoreWrapperAdapter loadMoreWrapperAdapter = (LoadMoreWrapperAdapter) ((MetadataCallback) loadMoreState.owner).adapter;
                            loadMoreWrapperAdapter.loadFailedVisible = true;
                            LoadMoreWrapperAdapter.updateFooterPosition(loadMoreWrapperAdapter);
                            boolean z = loadMoreState.loading;
                            boolean z2 = loadMoreState.idle;
                            loadMoreState.idle = !z;
                            if (z2 && z) {
                                ((LoadMoreWrapperAdapter) ((MetadataCallback) loadMoreState.owner).adapter).footerVisible = true;
                            }
                        }
                    }
                    // This runs after a success or a caught failure. The empty view shows when
                    // there are no messages, and the list becomes INVISIBLE, keeping its layout
                    // space, rather than GONE.
                    if (fragment.messages.isEmpty()) {
                        ((RelativeLayout) fragment.binding.icCall2).setVisibility(View.VISIBLE);
                    } else {
                        ((RelativeLayout) fragment.binding.icCall2).setVisibility(View.GONE);
                    }
                    ((RecyclerView) fragment.binding.icCall3).setVisibility(fragment.messages.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                }
                return;
            }
            // Same steps as kind 0, including the captured offset used for the reset.
            default: {
                Map map2 = (Map) obj;
                InboxFragment fragment2 = this.fragment;
                if (fragment2.getActivity() != null && fragment2.isAdded() && fragment2.binding != null) {
                    ((SwipeRefreshLayout) fragment2.binding.txtDataThree).setRefreshing(false);
                    try {
                        MapUtils.getNumber(map2, "totalCount", 0).getClass();
                        if (requestedOffset == 0) {
                            fragment2.messages.clear();
                            fragment2.offset = 0;
                        }
                        ArrayList arrayList5 = (ArrayList) map2.get("messages");
                        boolean z7 = arrayList5 != null && arrayList5.size() == fragment2.pageSize;
                        if (arrayList5 != null) {
                            fragment2.messages.addAll(arrayList5);
                            fragment2.offset += arrayList5.size();
                        }
                        boolean lastPage2 = fragment2.isLastPage();
                        fragment2.endlessAdapter.setHasMore(z7 && lastPage2);
                        MultiTypeAdapter multiTypeAdapter2 = fragment2.messageAdapter;
                        ArrayList arrayList6 = fragment2.messages;
                        ArrayList dataList = (ArrayList) multiTypeAdapter2.data;
                        dataList.clear();
                        dataList.addAll(arrayList6);
                        multiTypeAdapter2.notifyDataChanged();
                    } catch (Exception e) {
                        LoadState loadMoreState2 = ((LoadMoreWrapperAdapter) fragment2.endlessAdapter.adapter).loadMoreState;
                        if (!loadMoreState2.loading) {
                            loadMoreState2.loading = true;
                            LoadMoreWrapperAdapter loadMoreWrapperAdapter2 = (LoadMoreWrapperAdapter) ((MetadataCallback) loadMoreState2.owner).adapter;
                            loadMoreWrapperAdapter2.loadFailedVisible = true;
                            LoadMoreWrapperAdapter.updateFooterPosition(loadMoreWrapperAdapter2);
                            boolean z3 = loadMoreState2.loading;
                            boolean z4 = loadMoreState2.idle;
                            loadMoreState2.idle = !z3;
                            if (z4 && z3) {
                                ((LoadMoreWrapperAdapter) ((MetadataCallback) loadMoreState2.owner).adapter).footerVisible = true;
                            }
                        }
                    }
                    if (fragment2.messages.isEmpty()) {
                        ((RelativeLayout) fragment2.binding.icCall2).setVisibility(View.VISIBLE);
                    } else {
                        ((RelativeLayout) fragment2.binding.icCall2).setVisibility(View.GONE);
                    }
                    ((RecyclerView) fragment2.binding.icCall3).setVisibility(fragment2.messages.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                }
                return;
            }
        }
    }
}
