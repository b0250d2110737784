/*
 * Gathers the views of a reply form under one RelativeLayout root, covering the To, From and
 * subject rows, the original message shown both as text and in a WebView, and an editable reply
 * field. There is no inflate method here, so nothing checks that a view exists, and getRoot simply
 * returns the root.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of one screen: the views the screen looks up by id, handed in by the screen in
 * the order of its constructor, with the layout root first.
 */
public final class ReplyMessageBinding implements ViewBinding {
    /**
     * The layout root, returned by getRoot. Unlike the other bindings, which call it rootView,
     * this field is named root.
     */
    public final RelativeLayout root;
    public final LinearLayout buttonContainer;
    public final ImageView imgBack;
    public final ImageView imgCancel;
    public final ImageView imgSend;
    public final LinearLayout llBottom;
    public final LinearLayout llFrom;
    public final LinearLayout llRe;
    public final LinearLayout llReceipts;
    public final LinearLayout llTo;
    public final RelativeLayout rlBack;
    public final RelativeLayout rlCancel;
    public final RelativeLayout rlHeader;
    public final RelativeLayout rlSend;
    public final TextView txtCancel;
    public final TextView txtFrom;
    public final TextView txtFromContent;
    public final TextView txtHeader;
    public final TextView txtOriginalBody;
    /**
     * Despite the txt prefix, this is a WebView, not a TextView.
     */
    public final WebView txtOriginalBodyHtml;
    /**
     * An EditText, so the reply body is editable. txtSubjectContent below is the other editable
     * field.
     */
    public final EditText txtReplyContent;
    public final TextView txtSend;
    public final TextView txtSubject;
    public final EditText txtSubjectContent;
    public final TextView txtTo;
    public final TextView txtToContent;

    /**
     * Takes twenty-six views positionally and stores each unchanged. Nothing is null-checked, so
     * any field can be null if the caller passed null.
     */
    public ReplyMessageBinding(RelativeLayout root, LinearLayout buttonContainer, ImageView imgBack, ImageView imgCancel, ImageView imgSend, LinearLayout llBottom, LinearLayout llFrom, LinearLayout llRe, LinearLayout llReceipts, LinearLayout llTo, RelativeLayout rlBack, RelativeLayout rlCancel, RelativeLayout rlHeader, RelativeLayout rlSend, TextView txtCancel, TextView txtFrom, TextView txtFromContent, TextView txtHeader, TextView txtOriginalBody, WebView txtOriginalBodyHtml, EditText txtReplyContent, TextView txtSend, TextView txtSubject, EditText txtSubjectContent, TextView txtTo, TextView txtToContent) {
        this.root = root;
        this.buttonContainer = buttonContainer;
        this.imgBack = imgBack;
        this.imgCancel = imgCancel;
        this.imgSend = imgSend;
        this.llBottom = llBottom;
        this.llFrom = llFrom;
        this.llRe = llRe;
        this.llReceipts = llReceipts;
        this.llTo = llTo;
        this.rlBack = rlBack;
        this.rlCancel = rlCancel;
        this.rlHeader = rlHeader;
        this.rlSend = rlSend;
        this.txtCancel = txtCancel;
        this.txtFrom = txtFrom;
        this.txtFromContent = txtFromContent;
        this.txtHeader = txtHeader;
        this.txtOriginalBody = txtOriginalBody;
        this.txtOriginalBodyHtml = txtOriginalBodyHtml;
        this.txtReplyContent = txtReplyContent;
        this.txtSend = txtSend;
        this.txtSubject = txtSubject;
        this.txtSubjectContent = txtSubjectContent;
        this.txtTo = txtTo;
        this.txtToContent = txtToContent;
    }

    /**
     * The return type is narrowed from View to RelativeLayout, so callers can use RelativeLayout
     * methods on the root without a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
