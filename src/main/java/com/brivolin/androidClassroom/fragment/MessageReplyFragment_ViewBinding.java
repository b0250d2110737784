/*
 * Connects MessageReplyFragment's views to its fields and click handlers. The constructor finds
 * each bound field's view by id in the inflated layout and casts it to the field's type, then
 * attaches listeners for Back, Cancel, Send and the recipients row. The fragment's
 * ButterKnife.bind call in onCreateView runs this before any field is used.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.R;

public class MessageReplyFragment_ViewBinding implements Unbinder {
  /**
   * A missing id or a view of the wrong type fails here, so layout and field types must stay in
   * step.
   */
  public MessageReplyFragment_ViewBinding(final MessageReplyFragment target, View source) {
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtHeader, "field 'txtHeader'", TextView.class);
    target.txtReplyContent = Utils.findRequiredViewAsType(source, R.id.txtReplyContent, "field 'txtReplyContent'", EditText.class);
    target.txtToContent = Utils.findRequiredViewAsType(source, R.id.txtToContent, "field 'txtToContent'", TextView.class);
    target.txtFromContent = Utils.findRequiredViewAsType(source, R.id.txtFromContent, "field 'txtFromContent'", TextView.class);
    target.txtSubjectContent = Utils.findRequiredViewAsType(source, R.id.txtSubjectContent, "field 'txtSubjectContent'", EditText.class);
    target.txtOriginalBody = Utils.findRequiredViewAsType(source, R.id.txtOriginalBody, "field 'txtOriginalBody'", TextView.class);
    target.txtOriginalBodyHtml = Utils.findRequiredViewAsType(source, R.id.txtOriginalBodyHtml, "field 'txtOriginalBodyHtml'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'");
    // The debouncing listener ignores further clicks until the first has been handled on the main
    // thread. A quick double tap therefore does not start two sends or two contact fetches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCancel, "method 'actionCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSend, "method 'actionSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionSend();
      }
    });
    // The recipients row calls actionReceipts, which returns early in receiver and reply modes.
    view = Utils.findRequiredView(source, R.id.llReceipts, "method 'actionReceipts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionReceipts();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
