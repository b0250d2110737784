/*
 * Lists messages from the inbox or the sent folder, with pull-to-refresh and load-more paging.
 * folder picks whether loadInbox or loadSent runs, and offset tracks how far loading has gone.
 * messages is the list shared with the adapter, and each load either replaces it (offset 0) or
 * appends a page to it. A folder is chosen through a RadioboxPopup result. Opening a message sets
 * this fragment as its target, so the detail screen can report an edited or deleted message back
 * through onActivityResult. The view is built once and reused, and every onResume reloads the
 * current folder from the start.
 */
package com.brivolin.androidClassroom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.uicomponent.FloatingActionMenu;
import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.adapter.InboxListAdapter;
import com.brivolin.androidClassroom.popup.RadioboxPopup;
import com.brivolin.androidClassroom.uicomponent.pulltorefresh.PullToRefreshRecyclerView;

import app.parent.ui.BaseParentFragment;
import app.util.AppState;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import go.MapUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class InboxFragment extends BaseParentFragment {
    @BindView(R.id.listMessages)
    public PullToRefreshRecyclerView listMessages;
    @BindView(R.id.llmainInbox)
    public LinearLayout llmainInbox;
    @BindView(R.id.rlEmptyInbox)
    public RelativeLayout rlEmptyInbox;
    @BindView(R.id.txtEmptyInbox)
    public TextView txtEmptyInbox;
    @BindView(R.id.txtFilterBy)
    public TextView txtFilterBy;
    @BindView(R.id.txtInbox)
    public TextView txtInbox;
    @BindView(R.id.menu_add)
    public FloatingActionMenu menu_add;
    @BindView(R.id.txtHeader)
    public TextView txtHeader;
    /**
     * Shared with the adapter. Loads clear it only when they start from offset 0; otherwise they
     * append to it.
     */
    public ArrayList<Map<String, Object>> messages;
    public InboxListAdapter adapter;
    /**
     * Holds the first inflated view, so later onCreateView calls return it instead of rebuilding.
     */
    public View cachedView;
    /**
     * The totalCount from the last successful load, or 0 when the response omits it.
     */
    public int totalCount;
    /**
     * Start position sent with the next load; each successful load advances it by the number of
     * messages received.
     */
    public int offset = 0;
    public int folder = 0; //0: inbox, 1: sent

    /**
     * Styles and sizes the header, folder selector and empty-state text, and configures the add
     * menu; it is called once from onCreateView after binding.
     */
    public final void InitScreen(View view) {
        FontHelper.applyFont(this.txtHeader, 17, 4, 2);
        this.txtHeader.setText(getString(R.string.strMessages));

        this.txtEmptyInbox.setText(getString(R.string.strInboxisEmpty));
        FontHelper.applyFont(txtEmptyInbox, 24, 4, 1);
        LinearLayout.LayoutParams lpTxtEmptyInbox = (LinearLayout.LayoutParams) this.txtEmptyInbox.getLayoutParams();
        lpTxtEmptyInbox.topMargin = LayoutHelper.scale(28, 1);
        txtEmptyInbox.setLayoutParams(lpTxtEmptyInbox);

        //----------------rlHeader-------------------------//

        RelativeLayout.LayoutParams lpRlInfo = (RelativeLayout.LayoutParams) view.findViewById(R.id.rlHeader).getLayoutParams();
        lpRlInfo.height = LayoutHelper.scale(45, 2);
        lpRlInfo.topMargin = LayoutHelper.scale(2, 0);
        view.findViewById(R.id.rlHeader).setLayoutParams(lpRlInfo);

        this.txtFilterBy.setText(getString(R.string.strFilterBy));
        FontHelper.applyFont(txtFilterBy, 17, 4, 2);

        this.txtInbox.setText(getString(R.string.strInbox));
        FontHelper.applyFont(txtInbox, 17, 4, 2);
        LinearLayout.LayoutParams lpTxtInbox = (LinearLayout.LayoutParams) txtInbox.getLayoutParams();
        lpTxtInbox.leftMargin = LayoutHelper.scale(16, 1);
        txtInbox.setLayoutParams(lpTxtInbox);

        LinearLayout.LayoutParams lpImgInbox = (LinearLayout.LayoutParams) view.findViewById(R.id.imgInbox).getLayoutParams();
        lpImgInbox.leftMargin = LayoutHelper.scale(8, 1);
        lpImgInbox.width = LayoutHelper.scale(16, 1);
        lpImgInbox.rightMargin = LayoutHelper.scale(16, 1);
        view.findViewById(R.id.imgInbox).setLayoutParams(lpImgInbox);

        RelativeLayout.LayoutParams lpTxtFilterBy = (RelativeLayout.LayoutParams) txtFilterBy.getLayoutParams();
        lpTxtFilterBy.rightMargin = LayoutHelper.scale(16, 1);
        txtFilterBy.setLayoutParams(lpTxtFilterBy);

        int fab_margin = LayoutHelper.scale(30, 1);
        menu_add.setPadding(0, 0, fab_margin, fab_margin);

        menu_add.setClosedOnTouchOutside(true);
        // Toggling the add menu opens MessageReplyFragment rather than showing menu items.
        menu_add.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                MessageReplyFragment f = MessageReplyFragment.newInstance();
                showFragment(f);
            }
        });
        menu_add.close(true);
        menu_add.setClosedOnTouchOutside(false);
        menu_add.setMenuButtonPlus(true);
        menu_add.setRemoveAnimation(true);
    }

    /**
     * Opens a single-choice popup of Inbox and Sent with the current folder preselected; the pick
     * comes back to onActivityResult under request code 1002.
     */
    @OnClick(R.id.rlHeaderInbox)
    public void actionInbox() {
        String[] contents = {getString(R.string.strInbox), getString(R.string.strSent)};
        Intent intent = new Intent(getActivity(), RadioboxPopup.class);
        intent.putExtra("contents", contents);
        intent.putExtra("select", folder);
        intent.putExtra("title", getString(R.string.strSelectFolder));

        startActivityForResult(intent, 1002);
    }

    /**
     * Opens the tapped message with this fragment as target and request code 1301, so the detail
     * screen's result comes back to onActivityResult.
     */
    public void showMessage(int position) {
        Map<String, Object> msg = messages.get(position);
        Fragment f = MessageFragment.newInstance(folder, msg);
        f.setTargetFragment(this, 1301);
        showFragment(f);
    }

    /**
     * Fetches a page of inbox messages starting at offset. this.offset is set before the request,
     * and onSuccess uses the requested offset to tell a first page (clear, then fill) from a
     * load-more page (append).
     */
    public void loadInbox(final int offset, boolean showProgress) {
        this.offset = offset;
        String accountId = AppState.getInstance().getRoomInfo().uid;
        String childId = AppState.getInstance().getCurrentLocationId();
        String locationId = AppState.getInstance().getCurrentRoomId();
        ClassroomApi.getInstance().getInboxMessages(getActivity(), childId, locationId, accountId, offset + "", new ClassroomApi.ApiCallback<Map>() {
            @Override
            public void onSuccess(Map data) {
                listMessages.onRefreshComplete();
                try {
                    totalCount = MapUtils.optIntegerValue(data, "totalCount", 0);
                    // Offset 0 means a fresh load, so old rows are dropped before the new page is
                    // added.
                    if (offset == 0) {
                        messages.clear();
                        InboxFragment.this.offset = 0;
                    }

                    ArrayList<Map<String, Object>> newMessages = (ArrayList) data.get("messages");

                    if (newMessages != null) {
                        messages.addAll(newMessages);
                        // The offset advances by what actually arrived: a page of 10 at offset 20
                        // moves it to 30, and a missing messages key leaves it unchanged.
                        InboxFragment.this.offset += newMessages.size();
                    }

                    adapter.setMessages(messages);
                } catch (Exception e) {
                }
                // This check sits outside the try, so the empty state still follows the list when
                // reading the response threw.
                if (messages.size() == 0) {
                    rlEmptyInbox.setVisibility(View.VISIBLE);
                } else {
                    rlEmptyInbox.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String resultMsg) {
                // The refresh indicator is completed on the failure path as well as on success.
                listMessages.onRefreshComplete();
                ClassroomUtils.showFragmentAlert(InboxFragment.this, resultMsg, 1001);
            }
        });

    }

    /**
     * Same flow as loadInbox, but for the sent folder: set offset, then replace or append on
     * success and update the empty state.
     */
    public void loadSent(final int offset, boolean showProgress) {
        this.offset = offset;
        String accountId = AppState.getInstance().getRoomInfo().uid;
        String childId = AppState.getInstance().getCurrentLocationId();
        String locationId = AppState.getInstance().getCurrentRoomId();
        ClassroomApi.getInstance().getSentMessages(getActivity(), childId, locationId, accountId, offset + "", new ClassroomApi.ApiCallback<Map>() {
            @Override
            public void onSuccess(Map data) {
                listMessages.onRefreshComplete();
                try {
                    totalCount = MapUtils.optIntegerValue(data, "totalCount", 0);
                    if (offset == 0) {
                        messages.clear();
                        InboxFragment.this.offset = 0;
                    }

                    ArrayList<Map<String, Object>> newMessages = (ArrayList) data.get("messages");

                    if (newMessages != null) {
                        messages.addAll(newMessages);
                        InboxFragment.this.offset += newMessages.size();
                    }

                    adapter.setMessages(messages);
                } catch (Exception e) {
                }
                if (messages.size() == 0) {
                    rlEmptyInbox.setVisibility(View.VISIBLE);
                } else {
                    rlEmptyInbox.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String resultMsg) {
                listMessages.onRefreshComplete();
                ClassroomUtils.showFragmentAlert(InboxFragment.this, resultMsg, 1001);
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1002) {
                // A missing index reads as 0 (inbox). Picking the folder already shown does
                // nothing; a change swaps the labels and reloads from offset 0.
                int index = data.getIntExtra("index", 0);
                if (index != folder) {
                    folder = index;
                    if (index == 0) {
                        txtInbox.setText(getString(R.string.strInbox));
                        txtEmptyInbox.setText(getString(R.string.strInboxisEmpty));
                        loadInbox(0, true);
                    } else if (index == 1) {
                        txtInbox.setText(getString(R.string.strSent));
                        txtEmptyInbox.setText(getString(R.string.strSentFolderisEmpty));
                        loadSent(0, true);
                    }
                }
            } else if (requestCode == 1301) {
                Gson gson = new Gson();
                Type type = new TypeToken<Map<String, Object>>() {
                }.getType();
                // The message comes back as JSON and is matched by id, case-insensitively; a
                // missing id is read as an empty string.
                Map<String, Object> message = gson.fromJson(data.getStringExtra("KEY_MESSAGE"), type);
                String msgId = MapUtils.optStringValue(message, "id", "");
                boolean deleted = data.getBooleanExtra("KEY_DELETED", false);
                if (deleted) {
                    // Only the first match is removed, and the loop stops right after, so the list
                    // is not iterated again once it has changed.
                    for (Map<String, Object> msg : messages) {
                        if (MapUtils.optStringValue(msg, "id", "").equalsIgnoreCase(msgId)) {
                            messages.remove(msg);
                            adapter.setMessages(messages);
                            break;
                        }
                    }
                } else {

                    // Otherwise the returned copy replaces the first message with the same id, so
                    // edits show without a reload.
                    for (int i = 0; i < messages.size(); i++) {
                        if (MapUtils.optStringValue(messages.get(i), "id", "").equalsIgnoreCase(msgId)) {
                            messages.set(i, message);
                            adapter.setMessages(messages);
                            break;
                        }
                    }
                }

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse the view built on the first call
        if (cachedView != null) {
            // On reuse nothing is rebuilt; the adapter is only told to redraw its current
            // messages.
            adapter.notifyDataSetChanged();
            return cachedView;
        }

        final View view = inflater.inflate(R.layout.fragment_inbox, container, false);
        ButterKnife.bind(this, view);
        this.InitScreen(view);

        // Hidden until the first load decides whether the folder is empty.
        rlEmptyInbox.setVisibility(View.INVISIBLE);
        llmainInbox.setVisibility(View.VISIBLE);

        listMessages.getRefreshableView().setLayoutManager(new GridLayoutManager(getActivity(), 1));
        listMessages.getRefreshableView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 0);
            }
        });
        // Pulling from the top reloads the current folder from offset 0; pulling from the bottom
        // loads the next page.
        listMessages.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    offset = 0;
                    if (folder == 0) {
                        loadInbox(offset, false);
                    } else {
                        loadSent(offset, false);
                    }
                } else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    // Load more only while every loaded page came back full
                    int page = (int) (messages.size() / 10f);
                    // messages.size() is rounded down to whole pages and compared with offset in
                    // pages. With 20 loaded at offset 20 this gives 2 and 2.0, so another page
                    // loads; with 23 at offset 23 it gives 2 and 2.3, so the refresh just ends.
                    float nextPage = offset / 10f;
                    if (page == nextPage) {
                        if (folder == 0) {
                            loadInbox(offset, false);
                        } else {
                            loadSent(offset, false);
                        }
                    } else {
                        listMessages.onRefreshComplete();
                    }
                }
            }

        });

        // messages and adapter are created only on the first build; the reused view keeps them for
        // later calls.
        offset = 0;
        messages = new ArrayList<>();
        adapter = new InboxListAdapter(this);
        listMessages.getRefreshableView().setAdapter(adapter);
        // Once cached, the bound fields stay tied to this view's children for every later
        // onCreateView.
        cachedView = view;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the current folder from offset 0 on every resume, which also drops any pages
        // added by load-more.
        if (folder == 0) {
            loadInbox(0, true);
        } else {
            loadSent(0, true);
        }
    }

}
