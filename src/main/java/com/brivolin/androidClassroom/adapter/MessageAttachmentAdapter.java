/*
 * Lists message attachments as rows that show the file name and a readable size; tapping a row
 * opens the attachment's link in an outside viewer. The adapter starts with an empty list, so
 * getItemCount returns 0 until setAttachments supplies maps. onBindViewHolder reads the name, byte
 * size and signed link from each map and styles the row through LayoutHelper and FontHelper, and
 * the owning fragment's activity launches the view intent.
 */
package com.brivolin.androidClassroom.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivolin.androidClassroom.R;

import app.util.FontHelper;
import app.util.LayoutHelper;
import go.MapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageAttachmentAdapter extends RecyclerView.Adapter<MessageAttachmentAdapter.MyViewHolder> {

    public Fragment fragment;
    public List<Map<String, Object>> attachments;

    /**
     * Starts with an empty list so the RecyclerView can be attached before any data arrives.
     */
    public MessageAttachmentAdapter(Fragment fragment) {
        this.fragment = fragment;
        this.attachments = new ArrayList();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_attachment, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)holder.llContainer.getLayoutParams();
        params1.height = LayoutHelper.getScaledSize(65.0f, 0);
        holder.llContainer.setLayoutParams(params1);

        FontHelper.applyFont(holder.txtAttachmentFileName, 14.0f, 0, 0);
        FontHelper.applyFont(holder.txtAttachmentFileSize, 14.0f, 0, 0);

        // An absent size becomes 0 and shows as 0B; an absent link becomes an empty string, which
        // means no tap handler is set below.
        Map<String, Object> attachment = this.attachments.get(position);
        String fileName = MapUtils.optStringValue(attachment, "original_filename", "");
        int fileSize = MapUtils.optIntegerValue(attachment, "filesize", 0);
        final String url = MapUtils.optStringValue(attachment, "signed_url", "");

        holder.txtAttachmentFileName.setText(fileName);

        // The size is divided with integer division at most twice, each time only when it is
        // strictly above 1024. For example, 5,000,000 bytes becomes 4882 KB and then 4 MB, while
        // exactly 1024 stays 1024B. The unit is added with no space.
        String fileSizeStr = "B";
        if (fileSize > 1024) {

            fileSize = fileSize / 1024;
            fileSizeStr = "KB";
        }
        if (fileSize > 1024) {
            fileSize = fileSize / 1024;
            fileSizeStr = "MB";
        }
        holder.txtAttachmentFileSize.setText(fileSize + fileSizeStr);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)holder.txtAttachmentFileName.getLayoutParams();
        params2.bottomMargin = LayoutHelper.getScaledSize(5.0f, 1);
        holder.txtAttachmentFileName.setLayoutParams(params2);

        // Rows without a link have any click listener from an earlier bind cleared.
        if(!"".equals(url)) {
            holder.llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_VIEW with the parsed URL lets the system choose an app to open it;
                    // getActivity() is called at tap time, so the fragment must still be attached
                    // then.
                    Uri webpage = Uri.parse(url);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(webpage);
                    fragment.getActivity().startActivity(intent);
                }
            });
        } else {
            holder.llContainer.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {

        return attachments.size();
    }

    /**
     * Takes an ArrayList even though the field is a List, and keeps the reference passed in;
     * notifyDataSetChanged then binds every row again.
     */
    public void setAttachments(ArrayList<Map<String, Object>> attachments) {

        this.attachments = attachments;
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.llContainer)
        public LinearLayout llContainer;
        @BindView(R.id.txtAttachmentFileName)
        public TextView txtAttachmentFileName;
        @BindView(R.id.txtAttachmentFileSize)
        public TextView txtAttachmentFileSize;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
