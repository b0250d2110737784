/*
 * Renders a list of message maps as inbox rows. setMessages copies the given maps into the
 * adapter's own list and asks RecyclerView to redraw. onBindViewHolder then reads one map per row
 * and sets the sender or recipients, subject, HTML preview, attachment and approval icons, and
 * sent time. The fragment's folder field chooses between folder 0 (sender name, unread styling)
 * and any other folder (recipient names, plain styling). Tapping a row passes its position back to
 * the fragment's showMessage.
 */
package com.brivolin.androidClassroom.adapter;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.InboxFragment;

import app.util.DateUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import go.MapUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class InboxListAdapter extends RecyclerView.Adapter<InboxListAdapter.MyViewHolder> {

    /**
     * Supplies the resources for colors and the folder flag read on every bind, and receives row
     * taps.
     */
    public InboxFragment fragment;
    /**
     * Owned by the adapter: it is created once here and refilled in place by setMessages, so later
     * changes to the caller's list do not reach the rows.
     */
    public ArrayList<Map<String, Object>> messages;

    public InboxListAdapter(InboxFragment f) {
        this.fragment = f;
        this.messages = new ArrayList<Map<String, Object>>();
    }

    /**
     * Clears and then appends, so passing an empty list empties the inbox. Only the list is
     * separate; the maps themselves are shared with the caller. notifyDataSetChanged then rebinds
     * every visible row.
     */
    public void setMessages(ArrayList<Map<String, Object>> _messages) {
        this.messages.clear();
        this.messages.addAll(_messages);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (this.messages != null)
            return this.messages.size();

        return 0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Row height, padding and fonts are reapplied on every bind. The cast requires
        // rlContainer's parent in item_message to be a RelativeLayout.
        RelativeLayout.LayoutParams itemParams = (RelativeLayout.LayoutParams) holder.rlContainer.getLayoutParams();
        itemParams.height = LayoutHelper.scale(103, 0);
        holder.rlContainer.setLayoutParams(itemParams);

        int paddingSize = LayoutHelper.scale(16, 1);
        holder.rlMainContent.setPadding(paddingSize, 0, paddingSize, 0);

        FontHelper.setScaledFont(holder.txtMessageContent, 15.5f, 0, 0);
        FontHelper.setScaledFont(holder.txtSentTime, 15.5f, 0, 0);

        holder.txtMessageContent.setTextColor(this.fragment.getResources().getColor(R.color.default_seperator));
        holder.txtSentTime.setTextColor(this.fragment.getResources().getColor(R.color.colorGrayText));

        Map<String, Object> message = this.messages.get(position);

        String messageStatus = MapUtils.optStringValue(message, "recipient_msg_status", "");

        // The unread fonts and blue subject apply only to unread messages in folder 0. The status
        // is upper-cased first, so "unread" and "Unread" also match. Both branches set every font
        // and color, because a recycled holder would otherwise keep the unread look of an earlier
        // row.
        if (this.fragment.folder == 0 && messageStatus.toUpperCase().equals("UNREAD")) {
            FontHelper.setScaledFont(holder.txtMessageFrom, 18.0f, 3, 0);
            FontHelper.setScaledFont(holder.txtMessageTitle, 15.5f, 4, 0);

            holder.txtMessageFrom.setTextColor(this.fragment.getResources().getColor(R.color.default_seperator));
            holder.txtMessageTitle.setTextColor(this.fragment.getResources().getColor(R.color.colorBlue));
        } else {
            FontHelper.setScaledFont(holder.txtMessageFrom, 18.0f, 0, 0);
            FontHelper.setScaledFont(holder.txtMessageTitle, 15.5f, 0, 0);

            holder.txtMessageFrom.setTextColor(this.fragment.getResources().getColor(R.color.colorGrayText));
            holder.txtMessageTitle.setTextColor(this.fragment.getResources().getColor(R.color.default_seperator));
        }

        // Any nonzero has_attachment shows the attachment icon. INVISIBLE rather than GONE keeps
        // the icon's space, so the other views do not shift.
        int hasAttachment = MapUtils.optIntegerValue(message, "has_attachment", 0);

        if (hasAttachment == 0)
            holder.imgAttachment.setVisibility(View.INVISIBLE);
        else {
            holder.imgAttachment.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imgAttachment.getLayoutParams();
            final int size = LayoutHelper.scale(25, 3);
            params.width = params.height = size;

            holder.imgAttachment.setLayoutParams(params);
        }

        // The approval icon is sized on every bind. Regular messages hide it with no left margin.
        // Every other type shows it with an 8-unit scaled margin and an image chosen by
        // approval_status.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.imgApproval.getLayoutParams();
        layoutParams.width = layoutParams.height = LayoutHelper.scale(25, 3);
        String mType = MapUtils.optStringValue(message, "msg_type", "");

        if (mType.equalsIgnoreCase("regular")) {
            holder.imgApproval.setVisibility(View.INVISIBLE);

            layoutParams.leftMargin = 0;
        } else {
            holder.imgApproval.setVisibility(View.VISIBLE);

            layoutParams.leftMargin = LayoutHelper.scale(8, 3);

            String status = MapUtils.optStringValue(message, "approval_status", "");

            if (status.equalsIgnoreCase("pending"))
                holder.imgApproval.setImageResource(R.mipmap.ic_approve_darkgrey);
            else if (status.equalsIgnoreCase("approved"))
                holder.imgApproval.setImageResource(R.mipmap.ic_approve_green);
            else if (status.equalsIgnoreCase("denied"))
                holder.imgApproval.setImageResource(R.mipmap.ic_deny_red);
        }

        holder.imgApproval.setLayoutParams(layoutParams);

        String subject = MapUtils.optStringValue(message, "subject", "");
        holder.txtMessageTitle.setText(subject);

        String body = "";

        String header = MapUtils.optStringValue(message, "header", "");
        String content = MapUtils.optStringValue(message, "body", "");
        String footer = MapUtils.optStringValue(message, "footer", "");

        // Joins header, body and footer with blank lines, dropping a separator only when the text
        // before it is empty. For example, header "", body "Hi", footer "Bye" gives "Hi\n\nBye",
        // and header "H" with empty body and footer gives "H\n\n\n\n".
        if (!header.equals("")) {
            body = header + "\n\n" + content;
        } else {
            body = content;
        }

        if (!body.equals("")) {
            body = body + "\n\n" + footer;
        } else {
            body = footer;
        }

        // Inline images are stripped from the preview text
        body = body.replaceAll("<img.+?>", "");

        // API 24 added the flags overload of Html.fromHtml and deprecated the one-argument form.
        // FROM_HTML_MODE_LEGACY gives the same parsing as the older call.
        Spanned contentData = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N ? Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(body);

        try {
            holder.txtMessageContent.setText(contentData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Folder 0 shows the sender. Other folders show the comma-separated rc_names, so "A,B,C"
        // becomes "A(+2 more)". An empty rc_names splits to a single empty string, which leaves
        // the label blank.
        if (this.fragment.folder == 0) {
            String fromName = MapUtils.optStringValue(message, "sender_fullname", "");
            holder.txtMessageFrom.setText(fromName);
        } else {
            String toString = MapUtils.optStringValue(message, "rc_names", "");
            String[] ts = toString.split(",");

            if (ts.length == 1) {
                toString = ts[0];
            } else if (ts.length > 1) {
                toString = ts[0] + "(+" + (ts.length - 1) + " more)";
            }

            holder.txtMessageFrom.setText(toString);
        }

        // A message created on the current day shows only its time as "h:mm a"; any other day
        // shows "M/dd/yy". Comparing the two formatted day strings ignores the time of day. A
        // parse failure clears the field so that an earlier row's time does not remain.
        String strDate = MapUtils.optStringValue(message, "date_created", "");

        try {
            Date createDate = DateUtils.parseDate(strDate, "yyyy-MM-dd HH:mm:ss");
            String nowDate = DateUtils.formatDate(new Date(), "M/dd/yy");
            String sentDate = DateUtils.formatDate(createDate, "M/dd/yy");
            if (sentDate.equals(nowDate))
                sentDate = DateUtils.formatDate(createDate, "h:mm a");

            holder.txtSentTime.setText(sentDate);
        } catch (Exception ex) {
            ex.printStackTrace();

            holder.txtSentTime.setText("");
        }
        // The listener captures the position passed to this bind, so the fragment receives the
        // index into messages as it was when the row was bound.
        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.showMessage(position);
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rlContainer)
        public RelativeLayout rlContainer;
        @BindView(R.id.txtSentTime)
        public TextView txtSentTime;
        @BindView(R.id.txtMessageFrom)
        public TextView txtMessageFrom;
        @BindView(R.id.txtMessageTitle)
        public TextView txtMessageTitle;
        @BindView(R.id.txtMessageContent)
        public TextView txtMessageContent;
        @BindView(R.id.imgAttachment)
        public ImageView imgAttachment;
        @BindView(R.id.imgApproval)
        public ImageView imgApproval;
        @BindView(R.id.rlMainContent)
        public RelativeLayout rlMainContent;

        public MyViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

        }
    }
}
