/*
 * Sets up a screen for writing a message in one of three ways, chosen by its arguments: a message
 * to a given list of children (KEY_RECEIVER), a reply to an earlier message passed as JSON
 * (KEY_PREV_MESSAGE with KEY_PREV_MESSAGE_TYPE), or a new message when neither argument is
 * present. onCreateView binds every view of the layout by hand, reads the arguments, sizes the
 * views and fonts, attaches listeners to the back, send, cancel and recipients controls, and fills
 * the From, To, subject and quoted-body fields. Recipients are chosen in a checkbox popup started
 * with request code 1007, and the boolean array it returns is matched by index against recipients
 * to rebuild the To line. The binding exists only between onCreateView and onDestroyView, and
 * onViewCreated relies on it being set to attach the window-inset handlers.
 */
package com.brivolin.androidClassroom.fragment;

import androidx.core.view.ViewCompat;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.model.ChildProcessItem;
import com.brivolin.androidClassroom.model.RoomModel;
import com.brivolin.androidClassroom.popup.CheckboxPopup;

import app.binding.ReplyMessageBinding;
import go.MapUtils;
import com.google.gson.Gson;
import app.util.StringUtils;
import app.api.AppHelper;
import app.api.FontManager;
import app.util.ViewFinder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;
import app.util.LayoutHelper;

public class MessageReplyFragment extends NetworkAwareFragment {

    /**
     * Earlier message parsed from the KEY_PREV_MESSAGE JSON and read by the keys subject,
     * date_created, header, body, footer, sender_fullname and rc_names. It is null unless the
     * screen is a reply.
     */
    public Map<String, Object> prevMessage;
    /**
     * Children taken from KEY_RECEIVER. When this is non-null, the To line lists their full names
     * and none of the reply fields are filled.
     */
    public ArrayList<ChildProcessItem> receivers;
    /**
     * Read only for replies: 0 puts the sender's name in To, and any other value puts the earlier
     * message's recipient names there.
     */
    public int prevMessageType;

    /**
     * Views of fragment_reply_message. It is null outside the span from onCreateView to
     * onDestroyView.
     */
    public ReplyMessageBinding binding;

    /**
     * Candidates for the picker, each a map with firstName and lastName. Their order fixes the
     * index that selection uses. The list must be set before showRecipientPicker runs or before a
     * 1007 result is handled.
     */
    public ArrayList<Map<String, Object>> recipients;
    /**
     * Checkbox states returned by the popup, where selection[i] refers to recipients.get(i). The
     * array may be null or shorter than the list.
     */
    public boolean[] selection;

    /**
     * A new message with no receivers and no previous message: the sender picks the recipients.
     */
    public static MessageReplyFragment newInstance() {
        return new MessageReplyFragment();
    }

    /**
     * A new message to the children of the room list, given as ClassroomFragment's child maps;
     * they reach the screen as the ChildProcessItems that KEY_RECEIVER carries.
     */
    public static MessageReplyFragment newInstanceForReceivers(ArrayList<Map> receivers) {
        ArrayList<ChildProcessItem> items = ClassroomFragment.toChildProcessItems(receivers);
        Bundle args = new Bundle();
        // Arguments are kept when the fragment is re-created. onCreateView checks KEY_RECEIVER
        // before KEY_PREV_MESSAGE, so this list takes precedence over any earlier message.
        args.putParcelableArrayList("KEY_RECEIVER", items);
        MessageReplyFragment fragment = new MessageReplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public final void showRecipientPicker() {
        // Labels are built in list order, so label i belongs to recipients.get(i). This is the
        // same index that onActivityResult uses to read back selection.
        String[] contents = new String[recipients.size()];
        for (int i = 0; i < recipients.size(); i++) {
            Map<?, ?> recipient = recipients.get(i);
            String fullName = StringUtils.join(MapUtils.getString(recipient, "firstName", "")
                    , " ", MapUtils.getString(recipient, "lastName", ""));
            contents[i] = fullName;
        }
        int popupState = CheckboxPopup.defaultResult;
        Intent intent = new Intent(getActivity(), CheckboxPopup.class);
        intent.putExtra("title", getString(R.string.strSelectRecipients));
        intent.putExtra("contents", contents);
        intent.putExtra("hide", false);
        // 1007 is the request code that onActivityResult treats as the picker's answer.
        startActivityForResult(intent, 1007);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            // Codes 1004 and 1005 are accepted but need no action, while 1006 and 1008 both close
            // the screen.
            if (requestCode == 1004 || requestCode == 1005) {
                // nothing to do for these request codes
            } else if (requestCode == 1008) {
                dismissKeyboardAndPop();
            } else if (requestCode == 1006) {
                dismissKeyboardAndPop();
            } else if (requestCode == 1007) {
                // data must be non-null here, because the extra is read from it directly.
                selection = data.getBooleanArrayExtra("selection");
                // update the textview with the selected reciepients
                String recipientsList = "";
                for (int i = 0; i < recipients.size(); i++) {
                    // A missing entry or a short array counts as unselected. For example,
                    // recipients Ana Lee, Ben Ko and Cy Dunn with selection {true, false, true}
                    // give "Ana Lee, Cy Dunn".
                    if (selection != null && selection.length > i && selection[i]) {
                        Map<String, Object> recipient = recipients.get(i);
                        String firstName = MapUtils.getString(recipient, "firstName", "");
                        String lastName = MapUtils.getString(recipient, "lastName", "");
                        // The separator goes only between names, never before the first one.
                        if (!recipientsList.isEmpty()) {
                            recipientsList += ", ";
                        }
                        recipientsList += firstName + " " + lastName;
                    }
                }
                if (recipientsList.isEmpty()) {
                    // When nothing is picked, the To line goes back to the prompt text instead of
                    // staying blank.
                    recipientsList = getString(R.string.strSelectContacts);
                }
                binding.txtToContent.setText(recipientsList);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Set the layout
        View view = inflater.inflate(R.layout.fragment_reply_message, container, false);

        // look up all required views; missingId names the first one not found
        ReplyMessageBinding newBinding = null;
        // missingId always holds the id about to be looked up. When a lookup returns null and the
        // block is left with break, it therefore names exactly that view.
        int missingId = R.id.buttonContainer;
        // The labelled block lets the first missing view skip every later lookup and leave
        // newBinding null.
        bindViews:
        {
            LinearLayout buttonContainer = (LinearLayout) ViewFinder.findChildViewById(view, R.id.buttonContainer);
            if (buttonContainer == null) break bindViews;
            missingId = R.id.imgBack;
            ImageView imgBack = (ImageView) ViewFinder.findChildViewById(view, R.id.imgBack);
            if (imgBack == null) break bindViews;
            missingId = R.id.imgCancel;
            ImageView imgCancel = (ImageView) ViewFinder.findChildViewById(view, R.id.imgCancel);
            if (imgCancel == null) break bindViews;
            missingId = R.id.imgSend;
            ImageView imgSend = (ImageView) ViewFinder.findChildViewById(view, R.id.imgSend);
            if (imgSend == null) break bindViews;
            missingId = R.id.llBottom;
            LinearLayout llBottom = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llBottom);
            if (llBottom == null) break bindViews;
            missingId = R.id.llFrom;
            LinearLayout llFrom = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llFrom);
            if (llFrom == null) break bindViews;
            missingId = R.id.llRe;
            LinearLayout llRe = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llRe);
            if (llRe == null) break bindViews;
            missingId = R.id.llReceipts;
            LinearLayout llReceipts = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llReceipts);
            if (llReceipts == null) break bindViews;
            missingId = R.id.llTo;
            LinearLayout llTo = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llTo);
            if (llTo == null) break bindViews;
            missingId = R.id.rlBack;
            RelativeLayout rlBack = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlBack);
            if (rlBack == null) break bindViews;
            missingId = R.id.rlCancel;
            RelativeLayout rlCancel = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlCancel);
            if (rlCancel == null) break bindViews;
            missingId = R.id.rlHeader;
            RelativeLayout rlHeader = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlHeader);
            if (rlHeader == null) break bindViews;
            missingId = R.id.rlSend;
            RelativeLayout rlSend = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlSend);
            if (rlSend == null) break bindViews;
            missingId = R.id.txtCancel;
            TextView txtCancel = (TextView) ViewFinder.findChildViewById(view, R.id.txtCancel);
            if (txtCancel == null) break bindViews;
            missingId = R.id.txtFrom;
            TextView txtFrom = (TextView) ViewFinder.findChildViewById(view, R.id.txtFrom);
            if (txtFrom == null) break bindViews;
            missingId = R.id.txtFromContent;
            TextView txtFromContent = (TextView) ViewFinder.findChildViewById(view, R.id.txtFromContent);
            if (txtFromContent == null) break bindViews;
            missingId = R.id.txtHeader;
            TextView txtHeader = (TextView) ViewFinder.findChildViewById(view, R.id.txtHeader);
            if (txtHeader == null) break bindViews;
            missingId = R.id.txtOriginalBody;
            TextView txtOriginalBody = (TextView) ViewFinder.findChildViewById(view, R.id.txtOriginalBody);
            if (txtOriginalBody == null) break bindViews;
            missingId = R.id.txtOriginalBodyHtml;
            WebView txtOriginalBodyHtml = (WebView) ViewFinder.findChildViewById(view, R.id.txtOriginalBodyHtml);
            if (txtOriginalBodyHtml == null) break bindViews;
            missingId = R.id.txtReplyContent;
            EditText txtReplyContent = (EditText) ViewFinder.findChildViewById(view, R.id.txtReplyContent);
            if (txtReplyContent == null) break bindViews;
            missingId = R.id.txtSend;
            TextView txtSend = (TextView) ViewFinder.findChildViewById(view, R.id.txtSend);
            if (txtSend == null) break bindViews;
            missingId = R.id.txtSubject;
            TextView txtSubject = (TextView) ViewFinder.findChildViewById(view, R.id.txtSubject);
            if (txtSubject == null) break bindViews;
            missingId = R.id.txtSubjectContent;
            EditText txtSubjectContent = (EditText) ViewFinder.findChildViewById(view, R.id.txtSubjectContent);
            if (txtSubjectContent == null) break bindViews;
            missingId = R.id.txtTo;
            TextView txtTo = (TextView) ViewFinder.findChildViewById(view, R.id.txtTo);
            if (txtTo == null) break bindViews;
            missingId = R.id.txtToContent;
            TextView txtToContent = (TextView) ViewFinder.findChildViewById(view, R.id.txtToContent);
            if (txtToContent == null) break bindViews;
            // The root view is cast to RelativeLayout, so the layout's top element must be a
            // RelativeLayout.
            newBinding = new ReplyMessageBinding((RelativeLayout) view, buttonContainer,
                    imgBack, imgCancel, imgSend, llBottom, llFrom,
                    llRe, llReceipts, llTo, rlBack,
                    rlCancel, rlHeader, rlSend, txtCancel, txtFrom,
                    txtFromContent, txtHeader, txtOriginalBody, txtOriginalBodyHtml, txtReplyContent,
                    txtSend, txtSubject, txtSubjectContent, txtTo, txtToContent);
        }
        if (newBinding == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            // Throwing here with the resource name reports a mismatch between layout and code at
            // inflation, rather than as a null much later.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = newBinding;

        // Both fields are reset before the arguments are read, so a re-created view keeps nothing
        // from the previous one.
        prevMessage = null;
        receivers = null;

        Bundle args = getArguments();
        if (args != null) {
            Gson gson = new Gson();
            // Because of the else-if, only receivers are used when both keys are present.
            if (args.containsKey("KEY_RECEIVER")) {
                receivers = args.getParcelableArrayList("KEY_RECEIVER");
            } else if (args.containsKey("KEY_PREV_MESSAGE")) {
                // The TypeToken keeps the generic Map<String, Object> type at runtime, so Gson
                // returns a map of the JSON object's fields. JSON numbers inside it arrive as
                // Double.
                Type messageType = new com.google.gson.reflect.TypeToken<Map<String, Object>>() {}.getType();
                String json = args.getString("KEY_PREV_MESSAGE");
                prevMessage = (Map<String, Object>) gson.fromJson(json, messageType);
                // getInt returns 0 when the key is absent, and 0 selects the sender-name branch
                // below.
                prevMessageType = args.getInt("KEY_PREV_MESSAGE_TYPE");
            }
        }

        FontManager.setScaledTextSize(binding.txtHeader, 17.0F, 2);
        binding.txtHeader.setText(getString(R.string.strMessages));
        // set header bar height and top margin
        RelativeLayout.LayoutParams rlHeaderlp = (RelativeLayout.LayoutParams) binding.rlHeader.getLayoutParams();
        rlHeaderlp.height = LayoutHelper.toPx(2, 45.0F);
        rlHeaderlp.topMargin = LayoutHelper.toPx(0, 2.0F);
        binding.rlHeader.setLayoutParams(rlHeaderlp);
        // set back button width
        RelativeLayout.LayoutParams rlBacklp = (RelativeLayout.LayoutParams) binding.rlBack.getLayoutParams();
        rlBacklp.width = LayoutHelper.toPx(1, 98.0F);
        binding.rlBack.setLayoutParams(rlBacklp);
        RelativeLayout.LayoutParams imgBacklp = (RelativeLayout.LayoutParams) binding.imgBack.getLayoutParams();
        // The back icon's width is the container width scaled by 60/98 (55/98 on tablets),
        // truncated to an int. A 196 px container gives 120 px on a phone and 110 px on a tablet.
        imgBacklp.width = (int) (rlBacklp.width * (AppHelper.isTablet() ? 55.0F : 60.0F) / 98.0F);
        binding.imgBack.setLayoutParams(imgBacklp);
        // set button container height

        ViewGroup.LayoutParams rlButtonlp = binding.buttonContainer.getLayoutParams();
        rlButtonlp.height = LayoutHelper.toPx(0, 65.0F);
        binding.buttonContainer.setLayoutParams(rlButtonlp);

        LinearLayout.LayoutParams llTolp = (LinearLayout.LayoutParams) binding.llTo.getLayoutParams();
        // The To, From and subject rows all get the same 11-unit top and bottom margins; the
        // subject row gets them through the LayoutHelper margin helpers.
        llTolp.topMargin = LayoutHelper.toPx(0, (float) 11);
        llTolp.bottomMargin = LayoutHelper.toPx(0, (float) 11);
        binding.llTo.setLayoutParams(llTolp);
        FontManager.setScaledTextSize(binding.txtTo, 15, 2);
        binding.txtTo.setText(getString(R.string.strTo_));
        FontManager.setBodyTextSize(binding.txtToContent, 15, 2);
        // The prompt stays until receivers, a previous message or the picker replaces it.
        binding.txtToContent.setText(getString(R.string.strSelectContacts));

        LinearLayout.LayoutParams llFromlp = (LinearLayout.LayoutParams) binding.llFrom.getLayoutParams();
        llFromlp.topMargin = LayoutHelper.toPx(0, (float) 11);
        llFromlp.bottomMargin = LayoutHelper.toPx(0, (float) 11);
        binding.llFrom.setLayoutParams(llFromlp);
        FontManager.setScaledTextSize(binding.txtFrom, 15, 2);
        binding.txtFrom.setText(getString(R.string.strFrom_));
        // txtFromContent gets its text further down, from the room's name.
        FontManager.setBodyTextSize(binding.txtFromContent, 15, 2);

        LayoutHelper.setTopMarginScaled(binding.llRe, 11.0F, 0);
        LayoutHelper.setBottomMarginScaled(binding.llRe, 11.0F, 0);
        FontManager.setScaledTextSize(binding.txtSubject, 15, 2);
        binding.txtSubject.setText(getString(R.string.strSubject_));
        FontManager.setBodyTextSize(binding.txtSubjectContent, 15, 2);
        binding.txtSubjectContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // This must come before the three line calls below, because setSingleLine also sets the
        // line count and horizontal scrolling. Those later calls then let the subject wrap to at
        // most four lines.
        binding.txtSubjectContent.setSingleLine(true);
        binding.txtSubjectContent.setMinLines(1);
        binding.txtSubjectContent.setMaxLines(4);
        binding.txtSubjectContent.setHorizontallyScrolling(false);
        // The keyboard shows a Next action, which moves focus on instead of finishing the edit.
        binding.txtSubjectContent.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        LayoutHelper.setPaddingRectScaled(binding.txtReplyContent, 0.0F, 22.0F, 0.0F, 28.0F, 0);
        FontManager.setBodyTextSize(binding.txtReplyContent, 15, 2);

        LayoutHelper.setPaddingRectScaled(binding.txtOriginalBody, 0.0F, 0.0F, 0.0F, 11.0F, 0);
        WebSettings webSettings = binding.txtOriginalBodyHtml.getSettings();
        // Wide viewport together with overview mode lays the HTML out at page width and zooms out
        // to fit the view. Scripts in the quoted message are not run, because JavaScript is
        // switched off.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(false);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        binding.txtOriginalBodyHtml.setVerticalScrollBarEnabled(false);
        binding.txtOriginalBodyHtml.setHorizontalScrollBarEnabled(false);
        FontManager.setBodyTextSize(binding.txtOriginalBody, 15, 2);

        // set send and cancel icon widths
        RelativeLayout.LayoutParams imgSendlp = (RelativeLayout.LayoutParams) binding.imgSend.getLayoutParams();
        imgSendlp.width = LayoutHelper.toPx(0, 28.0F);
        binding.imgSend.setLayoutParams(imgSendlp);
        RelativeLayout.LayoutParams imgCancellp = (RelativeLayout.LayoutParams) binding.imgCancel.getLayoutParams();
        // The cancel icon copies the send icon's width so the two buttons match.
        imgCancellp.width = imgSendlp.width;
        binding.imgCancel.setLayoutParams(imgCancellp);

        FontManager.setSmallTextSize(binding.txtSend, 2);
        binding.txtSend.setText(getString(R.string.strSend));
        FontManager.setSmallTextSize(binding.txtCancel, 2);
        binding.txtCancel.setText(getString(R.string.strCancel));

        // Each control gets its own ReplyClickListener, and the instances differ only in the
        // integer (0 to 3) passed with this fragment.
        binding.rlBack.setOnClickListener(new ReplyClickListener(this, 0));
        binding.rlSend.setOnClickListener(new ReplyClickListener(this, 1));
        binding.rlCancel.setOnClickListener(new ReplyClickListener(this, 2));
        binding.llReceipts.setOnClickListener(new ReplyClickListener(this, 3));
        Dialog dialog = AppHelper.createProgressDialog(getActivity());
        if (dialog != null) {
            dialog.dismiss();
        }


        // From shows the current room's name, so a room must already be set in the app globals
        // when this view is created.
        RoomModel roomInfo = getMAppGlobal().getRoom();
        binding.txtFromContent.setText(roomInfo.name);
        if (receivers != null) {
            String combine_names = "";
            for (int i = 0; i < receivers.size(); i++) {
                ChildProcessItem receiver = receivers.get(i);
                // The first name starts the list and each later name is appended after ", ". For
                // example, "Ana Lee" and "Ben Ko" give "Ana Lee, Ben Ko".
                if ("".equals(combine_names)) {
                    combine_names = receiver.getChildInfo().getFullName();
                } else {
                    combine_names = StringUtils.startBuilder(combine_names, ", ").append(receiver.getChildInfo().getFullName()).toString();
                }
            }
            binding.txtToContent.setText(combine_names);
            // The touch listener is given 0 on this path and 1 for a new message; a reply installs
            // no touch listener.
            binding.txtOriginalBody.setOnTouchListener(new FocusOnTouchListener(this, 0));
        } else {
            if (prevMessage != null) {
                String message_subject = MapUtils.getString(prevMessage, "subject", "");
                // A subject of "Trip" becomes "RE: Trip", and a missing subject gives "RE: ".
                binding.txtSubjectContent.setText("RE: " + message_subject);
                String message_date_created = MapUtils.getString(prevMessage, "date_created", "");
                // The plain-text view holds only the label and the original date; the message
                // itself goes into the WebView below.
                String strOriginalMessage = getString(R.string.strOriginalMessage_) + "\n" + message_date_created + "\n";
                binding.txtOriginalBody.setText(strOriginalMessage);
                String header = MapUtils.getString(prevMessage,"header", "");
                String body = MapUtils.getString(prevMessage,"body", "");
                String footer = MapUtils.getString(prevMessage,"footer", "");
                // Blank lines are added only after a non-empty header and after non-empty combined
                // text, so missing parts leave no leading separator. Because the text is loaded as
                // HTML, these newlines show as ordinary whitespace.
                String text = header.isEmpty()? header : header.concat("\n\n");
                text = StringUtils.concat(text,body);
                text = text.isEmpty()? text : text.concat("\n\n");
                text = StringUtils.concat(text, footer);
                // The message is loaded as text/html in UTF-8 with an empty base URL.
                binding.txtOriginalBodyHtml.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");
                // A reply keeps the derived subject fixed and puts the cursor in the reply field.
                binding.txtSubjectContent.setEnabled(false);
                binding.txtReplyContent.requestFocus();
                if (prevMessageType == 0) {
                    String message_sender_fullname = MapUtils.getString(prevMessage,"sender_fullname", "");
                    binding.txtToContent.setText(message_sender_fullname);
                } else {
                    // rc_names is stored comma-separated, so "Ana Lee,Ben Ko" is shown as "Ana
                    // Lee, Ben Ko".
                    String message_rc_names = MapUtils.getString(prevMessage,"rc_names", "").replace(",", ", ");
                    binding.txtToContent.setText(message_rc_names);
                }

            } else {
                binding.txtOriginalBody.setOnTouchListener(new FocusOnTouchListener(this, 1));
            }
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The fragment drops its references to the destroyed views here; binding is valid again
        // only after the next onCreateView.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // This runs after onCreateView, so binding is already set. llBottom and buttonContainer
        // each get their own InsetsAndStateHandler, built with 4 and 5.
        LinearLayout llBottom = binding.llBottom;
        InsetsAndStateHandler bottomHandler = new InsetsAndStateHandler(4);
        ViewCompat.setOnApplyWindowInsetsListener(llBottom, bottomHandler);
        ViewCompat.setOnApplyWindowInsetsListener(binding.buttonContainer, new InsetsAndStateHandler(5));
    }

}
