/*
 * Shows one inbox or sent message. The message map arrives as JSON in the fragment arguments, and
 * onCreateView rebuilds it, collects the layout's views into a ProfileDetailsBinding, sizes and
 * labels them, and fills in the subject, the sender or recipients, the HTML body, the dates and
 * the attachments. Approval messages also get a YES/NO choice. Opening an unread inbox message
 * queues a read request on OfflineQueue and marks the local copy READ. The click listeners, web
 * view client and adapter each receive this fragment, and results for request codes 1004 and 1005
 * flow through returnResult, which hands the possibly updated message and a deleted flag back to
 * the target fragment.
 */
package com.brivolin.androidClassroom.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.adapter.MultiTypeAdapter;

import app.api.ApiRequest2;
import app.api.AppHelper;
import app.api.FontManager;
import app.binding.ProfileDetailsBinding;
import app.util.DateFormatter;
import app.api.OfflineQueue;
import app.util.ViewFinder;
import app.util.StringUtils;
import go.MapUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import app.util.LayoutHelper;

/**
 * A NetworkAwareFragment whose state is three public fields plus approvalState, all filled in
 * onCreateView. The seven MessageActionClickListener instances, the MessageWebViewClient and the
 * attachment adapter each receive this fragment when they are created, so they can reach that
 * state directly.
 */
public class MessageFragment extends NetworkAwareFragment {

    /**
     * Working copy of the message, rebuilt from the arguments' JSON on each onCreateView, so it is
     * a new map and not the one the caller passed. Gson turns JSON numbers held as Object into
     * Double, which is why id and has_attachment are read through StringUtils.getInt. Edits made
     * here, such as setting recipient_msg_status to READ, reach other screens only when
     * returnResult serializes this map.
     */
    public Map message;
    /**
     * Folder of the shown message, read from KEY_MESSAGE_TYPE. The code only tests for 0: 0 shows
     * sender_fullname, keeps panelSix visible and allows the mark-read request. Any other value,
     * such as 1, shows rc_names and hides panelSix.
     */
    public int messageType;
    /**
     * Holds the looked-up views. It is set near the start of onCreateView and cleared in
     * onDestroyView, so it must not be used once the view is destroyed.
     */
    public ProfileDetailsBinding binding;

    /**
     * Adapter of the attachment list, kept in a field so it stays reachable after onCreateView. It
     * starts with an empty list and receives the attachments list only when has_attachment is
     * nonzero.
     */
    public MultiTypeAdapter attachmentAdapter;

    /**
     * Opens one message of the given folder (0 inbox, 1 sent): both travel in the arguments that
     * onCreateView reads, the message as JSON.
     */
    public static MessageFragment newInstance(int messageType, Map message) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putInt("KEY_MESSAGE_TYPE", messageType);
        // The map is stored as JSON text because onCreateView parses it back with Gson into a
        // Map<String, Object>.
        args.putString("KEY_MESSAGE", new Gson().toJson(message));
        // Arguments must be set before the fragment is shown, because onCreateView throws
        // IllegalArgumentException when getArguments() returns null.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the whole screen in one pass. Every required child view is first looked up in a fixed
     * order, and only when all are found is the binding built and the message rendered. After that
     * it parses the arguments, styles the views, sets up the approval section, listeners and
     * attachments, fills the texts, body and dates, queues the mark-read request for unread inbox
     * messages, and returns the inflated root.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // to the container itself.
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        // id is reassigned before every lookup. When a lookup returns null, the nested ifs fall
        // through to the final throw while id still holds that view's identifier. For example, if
        // imgReply is absent, the NullPointerException message ends with the resource name of
        // R.id.imgReply.
        int id = R.id.buttonContainer;
        LinearLayout buttonContainer = ViewFinder.findChildViewById(view, id);
        if (buttonContainer != null) {
            id = R.id.imgApprovalNo;
            ImageView imgApprovalNo = ViewFinder.findChildViewById(view, id);
            if (imgApprovalNo != null) {
                id = R.id.imgApprovalYes;
                ImageView imgApprovalYes = ViewFinder.findChildViewById(view, id);
                if (imgApprovalYes != null) {
                    id = R.id.imgAttachment;
                    ImageView imgAttachment = ViewFinder.findChildViewById(view, id);
                    if (imgAttachment != null) {
                        id = R.id.imgBack;
                        ImageView imgBack = ViewFinder.findChildViewById(view, id);
                        if (imgBack != null) {
                            id = R.id.imgMarkUnread;
                            ImageView imgMarkUnread = ViewFinder.findChildViewById(view, id);
                            if (imgMarkUnread != null) {
                                id = R.id.imgReply;
                                ImageView imgReply = ViewFinder.findChildViewById(view, id);
                                if (imgReply != null) {
                                    id = R.id.imgSubApproval;
                                    ImageView imgSubApproval = ViewFinder.findChildViewById(view, id);
                                    if (imgSubApproval != null) {
                                        id = R.id.imgTrash;
                                        ImageView imgTrash = ViewFinder.findChildViewById(view, id);
                                        if (imgTrash != null) {
                                            id = R.id.listAttachment;
                                            RecyclerView listAttachment = ViewFinder.findChildViewById(view, id);
                                            // The attachment list must be a RecyclerView and the
                                            // body view further down a WebView, because the
                                            // lookups are assigned to those types.
                                            if (listAttachment != null) {
                                                id = R.id.llApproval;
                                                LinearLayout llApproval = ViewFinder.findChildViewById(view, id);
                                                if (llApproval != null) {
                                                    id = R.id.llApprovalNo;
                                                    LinearLayout llApprovalNo = ViewFinder.findChildViewById(view, id);
                                                    if (llApprovalNo != null) {
                                                        id = R.id.llApprovalYes;
                                                        LinearLayout llApprovalYes = ViewFinder.findChildViewById(view, id);
                                                        if (llApprovalYes != null) {
                                                            id = R.id.llBottom;
                                                            LinearLayout llBottom = ViewFinder.findChildViewById(view, id);
                                                            if (llBottom != null) {
                                                                id = R.id.rlApprovalContainer;
                                                                RelativeLayout rlApprovalContainer = ViewFinder.findChildViewById(view, id);
                                                                if (rlApprovalContainer != null) {
                                                                    id = R.id.rlBack;
                                                                    RelativeLayout rlBack = ViewFinder.findChildViewById(view, id);
                                                                    if (rlBack != null) {
                                                                        id = R.id.rlContentHeader;
                                                                        RelativeLayout rlContentHeader = ViewFinder.findChildViewById(view, id);
                                                                        if (rlContentHeader != null) {
                                                                            id = R.id.rlDelete;
                                                                            RelativeLayout rlDelete = ViewFinder.findChildViewById(view, id);
                                                                            if (rlDelete != null) {
                                                                                id = R.id.rlHeader;
                                                                                RelativeLayout rlHeader = ViewFinder.findChildViewById(view, id);
                                                                                if (rlHeader != null) {
                                                                                    id = R.id.rlMarkUnread;
                                                                                    RelativeLayout rlMarkUnread = ViewFinder.findChildViewById(view, id);
                                                                                    if (rlMarkUnread != null) {
                                                                                        id = R.id.rlReply;
                                                                                        RelativeLayout rlReply = ViewFinder.findChildViewById(view, id);
                                                                                        if (rlReply != null) {
                                                                                            id = R.id.rlSubApproval;
                                                                                            RelativeLayout rlSubApproval = ViewFinder.findChildViewById(view, id);
                                                                                            if (rlSubApproval != null) {
                                                                                                id = R.id.txtApproval;
                                                                                                TextView txtApproval = ViewFinder.findChildViewById(view, id);
                                                                                                if (txtApproval != null) {
                                                                                                    id = R.id.txtApprovalNo;
                                                                                                    TextView txtApprovalNo = ViewFinder.findChildViewById(view, id);
                                                                                                    if (txtApprovalNo != null) {
                                                                                                        id = R.id.txtApprovalYes;
                                                                                                        TextView txtApprovalYes = ViewFinder.findChildViewById(view, id);
                                                                                                        if (txtApprovalYes != null) {
                                                                                                            id = R.id.txtDateTime;
                                                                                                            TextView txtDateTime = ViewFinder.findChildViewById(view, id);
                                                                                                            if (txtDateTime != null) {
                                                                                                                id = R.id.txtHeader;
                                                                                                                TextView txtHeader = ViewFinder.findChildViewById(view, id);
                                                                                                                if (txtHeader != null) {
                                                                                                                    id = R.id.txtMarkUnread;
                                                                                                                    TextView txtMarkUnread = ViewFinder.findChildViewById(view, id);
                                                                                                                    if (txtMarkUnread != null) {
                                                                                                                        id = R.id.txtMessageFrom;
                                                                                                                        TextView txtMessageFrom = ViewFinder.findChildViewById(view, id);
                                                                                                                        if (txtMessageFrom != null) {
                                                                                                                            id = R.id.txtMessageTitle;
                                                                                                                            TextView txtMessageTitle = ViewFinder.findChildViewById(view, id);
                                                                                                                            if (txtMessageTitle != null) {
                                                                                                                                id = R.id.txtOriginalBodyHtml;
                                                                                                                                WebView txtOriginalBodyHtml = ViewFinder.findChildViewById(view, id);
                                                                                                                                if (txtOriginalBodyHtml != null) {
                                                                                                                                    id = R.id.txtReply;
                                                                                                                                    TextView txtReply = ViewFinder.findChildViewById(view, id);
                                                                                                                                    if (txtReply != null) {
                                                                                                                                        id = R.id.txtSubApproval;
                                                                                                                                        TextView txtSubApproval = ViewFinder.findChildViewById(view, id);
                                                                                                                                        if (txtSubApproval != null) {
                                                                                                                                            id = R.id.txtTrash;
                                                                                                                                            TextView txtTrash = ViewFinder.findChildViewById(view, id);
                                                                                                                                            if (txtTrash != null) {
                                                                                                                                                // The root of the inflated layout must itself be a
                                                                                                                                                // RelativeLayout. Otherwise this cast throws
                                                                                                                                                // ClassCastException before any binding exists.
                                                                                                                                                RelativeLayout rootView = (RelativeLayout) view;
                                                                                                                                                // All thirty-four looked-up views plus the root go
                                                                                                                                                // to the binding constructor in this order. From
                                                                                                                                                // here on, views are reached only through the
                                                                                                                                                // binding's own field names, such as labelFive,
                                                                                                                                                // panelTwo or webView, never through the local
                                                                                                                                                // variables.
                                                                                                                                                binding = new ProfileDetailsBinding(rootView, buttonContainer, imgApprovalNo, imgApprovalYes, imgAttachment, imgBack, imgMarkUnread, imgReply, imgSubApproval, imgTrash, listAttachment, llApproval, llApprovalNo, llApprovalYes, llBottom, rlApprovalContainer, rlBack, rlContentHeader, rlDelete, rlHeader, rlMarkUnread, rlReply, rlSubApproval, txtApproval, txtApprovalNo, txtApprovalYes, txtDateTime, txtHeader, txtMarkUnread, txtMessageFrom, txtMessageTitle, txtOriginalBodyHtml, txtReply, txtSubApproval, txtTrash);

                                                                                                                                                // Arguments are expected from newInstance. Without
                                                                                                                                                // them the fragment has no message to show, so it
                                                                                                                                                // fails fast, although binding has already been
                                                                                                                                                // assigned by then.
                                                                                                                                                Bundle args = getArguments();
                                                                                                                                                if (args == null) {
                                                                                                                                                    throw new IllegalArgumentException("Invalid arguments");
                                                                                                                                                }
                                                                                                                                                // Bundle.getInt returns 0 when the key is missing,
                                                                                                                                                // and the code below treats 0 as the inbox case.
                                                                                                                                                messageType = args.getInt("KEY_MESSAGE_TYPE");

                                                                                                                                                // The anonymous TypeToken subclass captures the
                                                                                                                                                // generic type Map<String, Object> so Gson builds a
                                                                                                                                                // map. Nested JSON objects become maps and arrays
                                                                                                                                                // become lists, which is what MapUtils.getList later
                                                                                                                                                // reads for attachments.
                                                                                                                                                Type type = new TypeToken<Map<String, Object>>() {
                                                                                                                                                }.getType();
                                                                                                                                                // If KEY_MESSAGE is missing, getString returns null,
                                                                                                                                                // and Gson's fromJson returns null for null input,
                                                                                                                                                // which leaves message null.
                                                                                                                                                message = new Gson().fromJson(args.getString("KEY_MESSAGE"), type);

                                                                                                                                                // A dialog from AppHelper.createProgressDialog is
                                                                                                                                                // dismissed straight away when one is returned, and
                                                                                                                                                // a null return is simply skipped.
                                                                                                                                                Dialog progress = AppHelper.createProgressDialog(getActivity());
                                                                                                                                                if (progress != null) {
                                                                                                                                                    progress.dismiss();
                                                                                                                                                }

                                                                                                                                                // From here until the click listeners, the code only
                                                                                                                                                // styles views, using FontManager for text sizes and
                                                                                                                                                // LayoutHelper.toPx for dimensions. The first toPx
                                                                                                                                                // argument varies between 0, 1 and 2 and is passed
                                                                                                                                                // as written. None of these styling steps reads the
                                                                                                                                                // message.
                                                                                                                                                FontManager.setScaledTextSize(binding.labelFive, 17f, 2);
                                                                                                                                                binding.labelFive.setText(getString(R.string.strMessages));


                                                                                                                                                // Each block reads a view's current LayoutParams,
                                                                                                                                                // edits fields and sets them back; setLayoutParams
                                                                                                                                                // is what makes the view pick up the new values. The
                                                                                                                                                // cast must match the parent layout, which is
                                                                                                                                                // RelativeLayout.LayoutParams here and
                                                                                                                                                // LinearLayout.LayoutParams further down.
                                                                                                                                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.panelFive.getLayoutParams();

                                                                                                                                                // panelFive gets a fixed height from toPx(2, 45f)
                                                                                                                                                // and a small top margin from toPx(0, 2f). Other
                                                                                                                                                // LayoutParams fields keep their layout values.
                                                                                                                                                params.height = LayoutHelper.toPx(2, 45f);
                                                                                                                                                params.topMargin = LayoutHelper.toPx(0, 2f);
                                                                                                                                                binding.panelFive.setLayoutParams(params);


                                                                                                                                                // panelTwo's width is set before sectionOne's
                                                                                                                                                // because sectionOne's width is derived from it.
                                                                                                                                                // params still refers to panelTwo's LayoutParams
                                                                                                                                                // when that calculation runs.
                                                                                                                                                params = (RelativeLayout.LayoutParams) binding.panelTwo.getLayoutParams();
                                                                                                                                                params.width = LayoutHelper.toPx(1, 98f);
                                                                                                                                                binding.panelTwo.setLayoutParams(params);


                                                                                                                                                RelativeLayout.LayoutParams sectionOneParams = (RelativeLayout.LayoutParams) ((ImageView) binding.sectionOne).getLayoutParams();
                                                                                                                                                // sectionOne gets 55/98 of panelTwo's width on
                                                                                                                                                // tablets and 60/98 on other devices. For example,
                                                                                                                                                // if toPx(1, 98f) returned 196, the width becomes
                                                                                                                                                // 196*55/98 = 110 on a tablet and 196*60/98 = 120
                                                                                                                                                // otherwise. The int cast truncates any fraction.
                                                                                                                                                sectionOneParams.width = (int) (params.width * (AppHelper.isTablet() ? 55f : 60f) / 98f);
                                                                                                                                                ((ImageView) binding.sectionOne).setLayoutParams(sectionOneParams);


                                                                                                                                                // headerContainer is handled through plain
                                                                                                                                                // ViewGroup.LayoutParams, so only its height changes
                                                                                                                                                // and any parent layout type works.
                                                                                                                                                ViewGroup.LayoutParams headerParams = binding.headerContainer.getLayoutParams();
                                                                                                                                                headerParams.height = LayoutHelper.toPx(0, 65f);
                                                                                                                                                binding.headerContainer.setLayoutParams(headerParams);


                                                                                                                                                // The four action labels share one small text size
                                                                                                                                                // and take their strings from resources.
                                                                                                                                                FontManager.setSmallTextSize(binding.labelTen, 0);
                                                                                                                                                binding.labelTen.setText(getString(R.string.strSubApproval));

                                                                                                                                                FontManager.setSmallTextSize(binding.labelSix, 0);
                                                                                                                                                binding.labelSix.setText(getString(R.string.strMarkUnread));

                                                                                                                                                FontManager.setSmallTextSize(binding.labelNine, 0);
                                                                                                                                                binding.labelNine.setText(getString(R.string.strReply));

                                                                                                                                                FontManager.setSmallTextSize(binding.labelEleven, 0);
                                                                                                                                                binding.labelEleven.setText(getString(R.string.strDelete));


                                                                                                                                                // labelEight later shows the subject. It gets equal
                                                                                                                                                // top and bottom margins and text size 18, the
                                                                                                                                                // largest size passed in this method.
                                                                                                                                                LinearLayout.LayoutParams paramsLL = (LinearLayout.LayoutParams) binding.labelEight.getLayoutParams();
                                                                                                                                                paramsLL.topMargin = LayoutHelper.toPx(1, 17f);
                                                                                                                                                paramsLL.bottomMargin = LayoutHelper.toPx(1, 17f);
                                                                                                                                                binding.labelEight.setLayoutParams(paramsLL);
                                                                                                                                                FontManager.setScaledTextSize(binding.labelEight, 18f, 0);


                                                                                                                                                // labelSeven later holds the sender or recipients
                                                                                                                                                // and labelFour the formatted creation date. Both
                                                                                                                                                // use size 15.
                                                                                                                                                FontManager.setCaptionTextSize(binding.labelSeven, 15f, 0);

                                                                                                                                                FontManager.setBodyTextSize(binding.labelFour, 15f, 0);


                                                                                                                                                // The web view that shows the message body gets the
                                                                                                                                                // same top margin as labelEight, toPx(1, 17f).
                                                                                                                                                paramsLL = (LinearLayout.LayoutParams) ((WebView) binding.webView).getLayoutParams();
                                                                                                                                                paramsLL.topMargin = LayoutHelper.toPx(1, 17f);
                                                                                                                                                ((WebView) binding.webView).setLayoutParams(paramsLL);


                                                                                                                                                // panelThree keeps its other margins and only gets a
                                                                                                                                                // bottom margin of toPx(1, 13f).
                                                                                                                                                paramsLL = (LinearLayout.LayoutParams) binding.panelThree.getLayoutParams();
                                                                                                                                                paramsLL.bottomMargin = LayoutHelper.toPx(1, 13f);
                                                                                                                                                binding.panelThree.setLayoutParams(paramsLL);


                                                                                                                                                // The 28-unit icon width is computed once and copied
                                                                                                                                                // to sectionThree, sectionFour and imageFour, so all
                                                                                                                                                // four share one width. Their heights stay as the
                                                                                                                                                // layout defines them.
                                                                                                                                                RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) ((ImageView) binding.sectionTwo).getLayoutParams();
                                                                                                                                                iconParams.width = LayoutHelper.toPx(0, 28f);
                                                                                                                                                ((ImageView) binding.sectionTwo).setLayoutParams(iconParams);

                                                                                                                                                params = (RelativeLayout.LayoutParams) ((ImageView) binding.sectionThree).getLayoutParams();
                                                                                                                                                params.width = iconParams.width;
                                                                                                                                                ((ImageView) binding.sectionThree).setLayoutParams(params);

                                                                                                                                                params = (RelativeLayout.LayoutParams) ((ImageView) binding.sectionFour).getLayoutParams();
                                                                                                                                                params.width = iconParams.width;
                                                                                                                                                ((ImageView) binding.sectionFour).setLayoutParams(params);

                                                                                                                                                // imageFour also receives the grey, green or red
                                                                                                                                                // approval icon in the approval branch below.
                                                                                                                                                params = (RelativeLayout.LayoutParams) binding.imageFour.getLayoutParams();
                                                                                                                                                params.width = iconParams.width;
                                                                                                                                                binding.imageFour.setLayoutParams(params);

                                                                                                                                                params = (RelativeLayout.LayoutParams) binding.imageThree.getLayoutParams();
                                                                                                                                                // The chained assignment sets width and then height
                                                                                                                                                // to the same value, making imageThree square. Its
                                                                                                                                                // visibility is decided later from has_attachment.
                                                                                                                                                params.height = params.width = LayoutHelper.toPx(1, 26f);
                                                                                                                                                binding.imageThree.setLayoutParams(params);

                                                                                                                                                // Any folder other than 0, such as 1, hides
                                                                                                                                                // panelSix, which carries click listener index 1.
                                                                                                                                                if (messageType != 0) {
                                                                                                                                                    binding.panelSix.setVisibility(View.GONE);
                                                                                                                                                }

                                                                                                                                                // Approval messages are those whose msg_type equals
                                                                                                                                                // approval in any letter case. Everything else takes
                                                                                                                                                // the else branch, which hides viewTwo and
                                                                                                                                                // containerOne. MapUtils.getString is given an empty
                                                                                                                                                // string as its third argument.
                                                                                                                                                if (MapUtils.getString(message, "msg_type", "").equalsIgnoreCase("approval")) {

                                                                                                                                                    // containerOne is shown explicitly because the
                                                                                                                                                    // layout's own visibility setting is not relied on.
                                                                                                                                                    binding.containerOne.setVisibility(View.VISIBLE);
                                                                                                                                                    paramsLL = (LinearLayout.LayoutParams) binding.containerFour.getLayoutParams();
                                                                                                                                                    paramsLL.height = LayoutHelper.toPx(1, 55f);
                                                                                                                                                    binding.containerFour.setLayoutParams(paramsLL);

                                                                                                                                                    // labelOne gets its text later, from
                                                                                                                                                    // approval_by_date in the date block.
                                                                                                                                                    FontManager.setBodyTextSize(binding.labelOne, 15f, 0);

                                                                                                                                                    paramsLL = (LinearLayout.LayoutParams) binding.containerThree.getLayoutParams();
                                                                                                                                                    paramsLL.topMargin = LayoutHelper.toPx(1, 18f);
                                                                                                                                                    binding.containerThree.setLayoutParams(paramsLL);

                                                                                                                                                    FontManager.setBodyTextSize(binding.labelThree, 15f, 0);
                                                                                                                                                    // The choice labels are built from HTML so the words
                                                                                                                                                    // YES and NO get their own colour and bold type.
                                                                                                                                                    // Flag 0 is Html.FROM_HTML_MODE_LEGACY.
                                                                                                                                                    Spanned Ts = Html.fromHtml("<b><font color=#88B73E>YES.</font></b> <b>I DO</b> agree to the terms.", 0);
                                                                                                                                                    binding.labelThree.setText(Ts);

                                                                                                                                                    // containerTwo gets both margins while
                                                                                                                                                    // containerThree above gets only a top margin, which
                                                                                                                                                    // spaces the two choices evenly within the approval
                                                                                                                                                    // area.
                                                                                                                                                    paramsLL = (LinearLayout.LayoutParams) binding.containerTwo.getLayoutParams();
                                                                                                                                                    paramsLL.topMargin = LayoutHelper.toPx(1, 18f);
                                                                                                                                                    paramsLL.bottomMargin = LayoutHelper.toPx(1, 18f);
                                                                                                                                                    binding.containerTwo.setLayoutParams(paramsLL);

                                                                                                                                                    FontManager.setBodyTextSize(binding.labelTwo, 15f, 0);
                                                                                                                                                    Ts = Html.fromHtml("<b><font color=#CA1E2F>NO.</font></b> <b>I DO NOT</b> agree to the terms.", 0);
                                                                                                                                                    binding.labelTwo.setText(Ts);


                                                                                                                                                    // approval_status sets the initial state. approved
                                                                                                                                                    // sets approvalState to 4 and turns imageTwo on,
                                                                                                                                                    // denied sets 5 and turns imageOne on, and imageFour
                                                                                                                                                    // takes the matching green or red icon. Any other
                                                                                                                                                    // value, including an empty one, leaves
                                                                                                                                                    // approvalState at -1 with both radios off and a
                                                                                                                                                    // grey icon.
                                                                                                                                                    String approvalState = MapUtils.getString(message, "approval_status", "");
                                                                                                                                                    if (approvalState.equalsIgnoreCase("approved")) {
                                                                                                                                                        // this. is required because the local String
                                                                                                                                                        // approvalState shadows the int field of the same
                                                                                                                                                        // name.
                                                                                                                                                        this.approvalState = 4;
                                                                                                                                                        binding.imageOne.setImageResource(R.mipmap.radio_off);
                                                                                                                                                        binding.imageTwo.setImageResource(R.mipmap.radio_on);
                                                                                                                                                        binding.imageFour.setImageResource(R.mipmap.ic_subapprove_green);

                                                                                                                                                    } else if (approvalState.equalsIgnoreCase("denied")) {
                                                                                                                                                        // The denied case mirrors the approved one with
                                                                                                                                                        // imageOne and imageTwo swapped, so exactly one
                                                                                                                                                        // radio is on in either case.
                                                                                                                                                        this.approvalState = 5;
                                                                                                                                                        binding.imageTwo.setImageResource(R.mipmap.radio_off);
                                                                                                                                                        binding.imageOne.setImageResource(R.mipmap.radio_on);
                                                                                                                                                        binding.imageFour.setImageResource(R.mipmap.ic_subapprove_red);

                                                                                                                                                    } else {
                                                                                                                                                        // Both radios are explicitly set off here so the
                                                                                                                                                        // images do not depend on the layout's defaults.
                                                                                                                                                        binding.imageOne.setImageResource(R.mipmap.radio_off);
                                                                                                                                                        binding.imageTwo.setImageResource(R.mipmap.radio_off);
                                                                                                                                                        binding.imageFour.setImageResource(R.mipmap.ic_subapprove_grey);

                                                                                                                                                    }

                                                                                                                                                } else {
                                                                                                                                                    ((RelativeLayout) binding.viewTwo).setVisibility(View.GONE);
                                                                                                                                                    // For non-approval messages containerOne is hidden
                                                                                                                                                    // together with viewTwo, whose click listener with
                                                                                                                                                    // index 4 is still attached below.
                                                                                                                                                    binding.containerOne.setVisibility(View.GONE);
                                                                                                                                                }

                                                                                                                                                // Each action view gets its own
                                                                                                                                                // MessageActionClickListener holding this fragment
                                                                                                                                                // and an index from 0 to 6: panelTwo 0, panelSix 1,
                                                                                                                                                // viewOne 2, panelFour 3, viewTwo 4, imageTwo 5,
                                                                                                                                                // imageOne 6. The index is the only value that
                                                                                                                                                // differs between these listeners, so changing one
                                                                                                                                                // routes that view to another index.
                                                                                                                                                binding.panelTwo.setOnClickListener(new MessageActionClickListener(this, 0));
                                                                                                                                                binding.panelSix.setOnClickListener(new MessageActionClickListener(this, 1));
                                                                                                                                                ((RelativeLayout) binding.viewOne).setOnClickListener(new MessageActionClickListener(this, 2));
                                                                                                                                                binding.panelFour.setOnClickListener(new MessageActionClickListener(this, 3));
                                                                                                                                                ((RelativeLayout) binding.viewTwo).setOnClickListener(new MessageActionClickListener(this, 4));
                                                                                                                                                binding.imageTwo.setOnClickListener(new MessageActionClickListener(this, 5));
                                                                                                                                                binding.imageOne.setOnClickListener(new MessageActionClickListener(this, 6));

                                                                                                                                                // A GridLayoutManager with one span places the
                                                                                                                                                // attachments in a single column. The decoration is
                                                                                                                                                // created with 17.
                                                                                                                                                int spanCount = 1;
                                                                                                                                                ((RecyclerView) binding.recyclerView).setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
                                                                                                                                                ((RecyclerView) binding.recyclerView).addItemDecoration(new ZeroOffsetItemDecoration(17));
                                                                                                                                                // MultiTypeAdapter is created with 8 and given this
                                                                                                                                                // fragment. Its data starts as an empty list so the
                                                                                                                                                // RecyclerView shows no rows until attachments are
                                                                                                                                                // assigned below.
                                                                                                                                                MultiTypeAdapter adapter = new MultiTypeAdapter(8);
                                                                                                                                                adapter.fragment = this;
                                                                                                                                                adapter.data = new ArrayList();

                                                                                                                                                // Kept in attachmentAdapter so the attachment branch
                                                                                                                                                // below and code holding the fragment can reach the
                                                                                                                                                // same adapter instance that the RecyclerView uses.
                                                                                                                                                attachmentAdapter = adapter;

                                                                                                                                                ((RecyclerView) binding.recyclerView).setAdapter(adapter);


                                                                                                                                                // Attachments load only when has_attachment reads as
                                                                                                                                                // nonzero. The list comes from the attachments entry
                                                                                                                                                // through MapUtils.getList.
                                                                                                                                                if (StringUtils.getInt(0, message, "has_attachment") != 0) {
                                                                                                                                                    ArrayList attachments = MapUtils.getList("attachments", message);
                                                                                                                                                    // At most two rows are given height. The cap is two
                                                                                                                                                    // times the single-row height returned by LayoutHelper.toPx(1,
                                                                                                                                                    // 96f).
                                                                                                                                                    int maxHeight = LayoutHelper.toPx(1, 96f) * 2; // Maximum height for 2 items

                                                                                                                                                    // The list gets one row of height per attachment, up
                                                                                                                                                    // to the two-row cap. For example, if toPx(1, 96f)
                                                                                                                                                    // returned 200, one attachment gives 200, two give
                                                                                                                                                    // 400, and five would need 1000 but get 400, so the
                                                                                                                                                    // extra rows scroll inside the list. An empty list
                                                                                                                                                    // gives height 0.
                                                                                                                                                    int requiredHeight = LayoutHelper.toPx(1, 96f) * attachments.size(); // Required height for all items
                                                                                                                                                    int height = requiredHeight <= maxHeight ? requiredHeight : maxHeight;

                                                                                                                                                    params = (RelativeLayout.LayoutParams) ((RecyclerView) binding.recyclerView).getLayoutParams();
                                                                                                                                                    params.height = height;
                                                                                                                                                    ((RecyclerView) binding.recyclerView).setLayoutParams(params);

                                                                                                                                                    // Replacing data and calling notifyDataSetChanged
                                                                                                                                                    // makes the adapter rebind all rows from the new
                                                                                                                                                    // list.
                                                                                                                                                    attachmentAdapter.data = attachments;
                                                                                                                                                    attachmentAdapter.notifyDataSetChanged();
                                                                                                                                                }

                                                                                                                                                // The subject goes into labelEight. A missing
                                                                                                                                                // subject shows as the empty string passed as
                                                                                                                                                // fallback.
                                                                                                                                                String str = MapUtils.getString(message, "subject", "");
                                                                                                                                                binding.labelEight.setText(str);

                                                                                                                                                // From
                                                                                                                                                if (messageType == 0) {
                                                                                                                                                    // Inbox messages show who sent them, and the same
                                                                                                                                                    // labelSeven is reused for recipients otherwise.
                                                                                                                                                    str = MapUtils.getString(message, "sender_fullname", "");
                                                                                                                                                    binding.labelSeven.setText(str);
                                                                                                                                                } else {
                                                                                                                                                    // To
                                                                                                                                                    str = MapUtils.getString(message, "rc_names", "").replace(",", ", ");
                                                                                                                                                    binding.labelSeven.setText(str);
                                                                                                                                                }


                                                                                                                                                // Web View
                                                                                                                                                String header = MapUtils.getString(message, "header", "");
                                                                                                                                                String body = MapUtils.getString(message, "body", "");
                                                                                                                                                String footer = MapUtils.getString(message, "footer", "");
                                                                                                                                                // Non-empty parts are joined with blank lines:
                                                                                                                                                // header H and body B give H, a blank line, then B.
                                                                                                                                                // With an empty header the text starts with the body
                                                                                                                                                // alone.
                                                                                                                                                String messageContent = header.isEmpty() ? body : header + "\n\n" + body;
                                                                                                                                                // If header and body are both empty, only the footer
                                                                                                                                                // remains. Otherwise the footer is appended after a
                                                                                                                                                // blank line even when it is empty. The result is
                                                                                                                                                // loaded as text/html with UTF-8 and an empty base
                                                                                                                                                // URL, so the newlines render as ordinary
                                                                                                                                                // whitespace, and a MessageWebViewClient holding
                                                                                                                                                // this fragment is attached afterwards.
                                                                                                                                                messageContent = messageContent.isEmpty() ? footer : messageContent + "\n\n" + footer;

                                                                                                                                                ((WebView) binding.webView).loadDataWithBaseURL("", messageContent, "text/html", "UTF-8", "");

                                                                                                                                                ((WebView) binding.webView).setWebViewClient(new MessageWebViewClient(this));


                                                                                                                                                // Date
                                                                                                                                                try {
                                                                                                                                                    // Output pattern for the creation date: abbreviated
                                                                                                                                                    // month, two-digit day, year, 12-hour time and the
                                                                                                                                                    // AM/PM marker.
                                                                                                                                                    String format = "MMM dd yyyy h:mm a";
                                                                                                                                                    // date_created is parsed with the 24-hour pattern
                                                                                                                                                    // yyyy-MM-dd HH:mm:ss. If this or any later call in
                                                                                                                                                    // the block throws, the catch skips the remaining
                                                                                                                                                    // date steps.
                                                                                                                                                    Date date = MapUtils.getDate(message, "date_created", "yyyy-MM-dd HH:mm:ss");

                                                                                                                                                    // Depending on the locale, the marker may come out
                                                                                                                                                    // as a.m. or p.m., and the next line rewrites only
                                                                                                                                                    // those two spellings.
                                                                                                                                                    String dateStr = DateFormatter.format(format, date);
                                                                                                                                                    // Replace a.m. with AM and p.m. with PM
                                                                                                                                                    dateStr = dateStr.replace("a.m.", "AM").replace("p.m.", "PM");
                                                                                                                                                    // labelFour shows the creation date in every folder.
                                                                                                                                                    // dateStr keeps this value unless a deadline
                                                                                                                                                    // overwrites it below.
                                                                                                                                                    binding.labelFour.setText(dateStr);


                                                                                                                                                    // approval_by_date uses the same input pattern. A
                                                                                                                                                    // null result means no deadline, and labelOne is
                                                                                                                                                    // then cleared.
                                                                                                                                                    Date approvalDeadline = MapUtils.getDate(message, "approval_by_date", "yyyy-MM-dd HH:mm:ss");

                                                                                                                                                    if (approvalDeadline != null) {
                                                                                                                                                        // When a deadline exists, dateStr is overwritten
                                                                                                                                                        // with it in yyyy/MM/dd form, and labelOne reads the
                                                                                                                                                        // required-by string, a space, and that date.
                                                                                                                                                        dateStr = DateFormatter.format("yyyy/MM/dd", approvalDeadline);
                                                                                                                                                        binding.labelOne.setText(getString(R.string.strApprovalSubmissionRequiredby) + " " + dateStr);
                                                                                                                                                    } else {
                                                                                                                                                        binding.labelOne.setText("");
                                                                                                                                                    }


                                                                                                                                                    // Today is formatted with the same yyyy/MM/dd
                                                                                                                                                    // pattern so the two strings can be compared with
                                                                                                                                                    // compareTo. Zero-padded fixed-width fields make
                                                                                                                                                    // character order follow calendar order. A positive
                                                                                                                                                    // result means today is later than dateStr, while on
                                                                                                                                                    // the deadline day itself result is 0 and the
                                                                                                                                                    // controls stay active.
                                                                                                                                                    String currentDateString = DateFormatter.format("yyyy/MM/dd", new Date());
                                                                                                                                                    int result = currentDateString.compareTo(dateStr);

                                                                                                                                                    if (result > 0) {
                                                                                                                                                        ((RelativeLayout) binding.viewTwo).setVisibility(View.GONE);
                                                                                                                                                        // Once the date has passed, viewTwo is hidden and
                                                                                                                                                        // imageOne and imageTwo are disabled. Their
                                                                                                                                                        // listeners stay attached, but disabled views do not
                                                                                                                                                        // deliver clicks.
                                                                                                                                                        binding.imageTwo.setEnabled(false);
                                                                                                                                                        binding.imageOne.setEnabled(false);
                                                                                                                                                    }
                                                                                                                                                } catch (Exception e) {
                                                                                                                                                    // An exception in the date block is printed and
                                                                                                                                                    // swallowed, so labels it had not reached stay
                                                                                                                                                    // unset, but the view is still built and returned.
                                                                                                                                                    e.printStackTrace();
                                                                                                                                                }

                                                                                                                                                // Unread is detected by recipient_msg_status equal
                                                                                                                                                // to UNREAD in any case. The server request goes out
                                                                                                                                                // only for inbox messages with a nonzero id, while
                                                                                                                                                // the local status is switched for any folder.
                                                                                                                                                if (MapUtils.getString(message, "recipient_msg_status", "").equalsIgnoreCase("UNREAD")) {
                                                                                                                                                    if (messageType == 0) {
                                                                                                                                                        int messageId = StringUtils.getInt(0, message, "id");
                                                                                                                                                        if (messageId != 0) {
                                                                                                                                                            // The request parameters map messageIds to a list
                                                                                                                                                            // holding one id as text, so an id of 42 becomes a
                                                                                                                                                            // list containing the string 42.
                                                                                                                                                            Map<String, ArrayList<String>> params1 = new HashMap<>();
                                                                                                                                                            ArrayList<String> msgIdList = new ArrayList<>();
                                                                                                                                                            msgIdList.add("" + messageId);

                                                                                                                                                            params1.put("messageIds", msgIdList); // Add the list to the map

                                                                                                                                                            // The request is built with endpoint
                                                                                                                                                            // apiMessagesReadPost, the title Mark Read, an empty
                                                                                                                                                            // subtitle and the messages icon, then handed to
                                                                                                                                                            // OfflineQueue instead of being sent from this
                                                                                                                                                            // method.
                                                                                                                                                            ApiRequest2 readRequest = new ApiRequest2();
                                                                                                                                                            readRequest.endpoint = "apiMessagesReadPost";
                                                                                                                                                            readRequest.params.putAll(params1);
                                                                                                                                                            readRequest.subtitle = "";
                                                                                                                                                            readRequest.title = "Mark Read";
                                                                                                                                                            readRequest.iconRes = R.mipmap.ic_menu_messages;

                                                                                                                                                            // enqueue goes to the OfflineQueue singleton, and
                                                                                                                                                            // this method does not wait for an outcome, so the
                                                                                                                                                            // screen treats the message as read right away.
                                                                                                                                                            OfflineQueue.getInstance().enqueue(readRequest);
                                                                                                                                                        }
                                                                                                                                                    }

                                                                                                                                                    // The local copy becomes READ so returnResult hands
                                                                                                                                                    // the updated status back to the target fragment.
                                                                                                                                                    message.put("recipient_msg_status", "READ");
                                                                                                                                                }


                                                                                                                                                // Without attachments imageThree becomes INVISIBLE
                                                                                                                                                // rather than GONE, so it still takes up its square
                                                                                                                                                // space and neighbouring views keep their positions.
                                                                                                                                                if (StringUtils.getInt(0, message, "has_attachment") == 0) {
                                                                                                                                                    binding.imageThree.setVisibility(View.INVISIBLE);
                                                                                                                                                } else {
                                                                                                                                                    binding.imageThree.setVisibility(View.VISIBLE);
                                                                                                                                                }


                                                                                                                                                // recipient_type is lowercased before comparing, so
                                                                                                                                                // Supervisor or ROOM also match.
                                                                                                                                                String recipientType = MapUtils.getString(message, "recipient_type", "")
                                                                                                                                                        .toLowerCase();
                                                                                                                                                // For supervisor and room recipients panelFour,
                                                                                                                                                // which carries click listener index 3, is hidden.
                                                                                                                                                // Every other value, including an empty one, shows
                                                                                                                                                // it.
                                                                                                                                                if ("supervisor".equals(recipientType) || "room".equals(recipientType))
                                                                                                                                                    binding.panelFour.setVisibility(View.GONE);
                                                                                                                                                else
                                                                                                                                                    binding.panelFour.setVisibility(View.VISIBLE);


                                                                                                                                                // binding.rootView is the same view inflated above.
                                                                                                                                                return binding.rootView;
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }


        // Reached only when a required view lookup returned null. id still holds that view's
        // identifier, so the message names the missing resource. No binding is created and no
        // message is parsed in that case.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Approval state set in onCreateView: 4 for approved, 5 for denied, -1 when neither. Although
     * declared after onCreateView, as an instance field it is initialized when the fragment is
     * constructed, before onCreateView runs.
     */
    public int approvalState = -1;

    /**
     * Hands the current message as JSON and a deleted flag to the fragment that set this one as
     * its target, using the target's request code and RESULT_OK, then calls dismissKeyboardAndPop.
     * The Intent is never started and only carries the two extras. Without a target fragment
     * nothing is delivered, but dismissKeyboardAndPop still runs.
     */
    public final void returnResult(boolean forDelete) {
        Intent result = new Intent(getContext(), MessageFragment.class);
        // The serialized message includes local edits, such as the READ status set in
        // onCreateView.
        result.putExtra("KEY_MESSAGE", new Gson().toJson(message));
        result.putExtra("KEY_DELETED", forDelete);

        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, result);
        }

        dismissKeyboardAndPop();
    }

    /**
     * Request code 1003 is ignored. Codes 1004 and 1005 with RESULT_OK end this screen through
     * returnResult, with deleted false for 1004 and true for 1005. Any other code, or any result
     * other than RESULT_OK, does nothing beyond the superclass call.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1003:

                // Code 1003 is accepted but leaves the message and screen unchanged whatever its
                // resultCode.
                break;
            case 1004:
                // A cancelled result for 1004 or 1005 keeps this screen open with its current
                // state.
                if (resultCode == Activity.RESULT_OK) {
                    returnResult(false);
                }
                break;
            case 1005:
                if (resultCode == Activity.RESULT_OK) {
                    returnResult(true);
                }
                break;
        }
    }

    /**
     * Clears binding after the superclass call so the fragment does not keep the old view tree
     * while it stays alive. A new binding is built on the next onCreateView.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Installs window-insets listeners on containerFour and headerContainer, with InsetsListener
     * given 2 and 3. binding is non-null here because onCreateView assigns it before returning its
     * view, and Android calls onViewCreated only after that.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.containerFour, new InsetsListener(2));

        // headerContainer is the view whose height onCreateView set to toPx(0, 65f). It gets the
        // listener created with 3.
        ViewCompat.setOnApplyWindowInsetsListener(binding.headerContainer, new InsetsListener(3));
    }
}
