/*
 * Assigns every view field of a TabPopupView from the given root view and connects both tab labels
 * and the cancel button to the activity's handlers. ButterKnife.bind in TabPopupView.onCreate
 * creates it right after setContentView, so all fields exist before onCreate scales them. A
 * missing id, or a view of another type, makes the lookup fail with an exception naming the field.
 */
package com.brivolin.androidClassroom.popup;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.R;

public class TabPopupView_ViewBinding implements Unbinder {
    public TabPopupView_ViewBinding(final TabPopupView target, View source) {
        target.popupTitle = Utils.findRequiredViewAsType(source, R.id.popupTitle, "field 'popupTitle'", TextView.class);
        target.popupContainer = Utils.findRequiredViewAsType(source, R.id.popupContainer, "field 'popupContainer'", LinearLayout.class);
        target.llHeader = Utils.findRequiredViewAsType(source, R.id.llHeader, "field 'llHeader'", LinearLayout.class);
        target.firstTabSeperator = Utils.findRequiredViewAsType(source, R.id.firstTabSeperator, "field 'firstTabSeperator'", RelativeLayout.class);
        // The tab label itself is the click target: the one View found here becomes the
        // firstTabText field and gets the listener that calls actionFirstTab.
        View view = Utils.findRequiredView(source, R.id.firstTabText, "field 'firstTabText' and method 'actionFirstTab'");
        target.firstTabText = Utils.castView(view, R.id.firstTabText, "field 'firstTabText'", TextView.class);
        // Debouncing drops a repeat tap that arrives before the previous one has been handled, so
        // a fast double tap on a tab reaches its handler as a single call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionFirstTab();
            }
        });
        target.secondTabSeperator = Utils.findRequiredViewAsType(source, R.id.secondTabSeperator, "field 'secondTabSeperator'", RelativeLayout.class);
        // The same single lookup serves the second label, which is wired to actionSecondTab.
        view = Utils.findRequiredView(source, R.id.secondTabText, "field 'secondTabText' and method 'actionSecondTab'");
        target.secondTabText = Utils.castView(view, R.id.secondTabText, "field 'secondTabText'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionSecondTab();
            }
        });
        // listContent gets no listener here; row taps reach the activity through NormalAdapter's
        // onItemClick instead.
        target.listContent = Utils.findRequiredViewAsType(source, R.id.listContent, "field 'listContent'", RecyclerView.class);
        target.cancelContainer = Utils.findRequiredViewAsType(source, R.id.cancelContainer, "field 'cancelContainer'", RelativeLayout.class);
        // The cancel button follows the same lookup, cast and listener pattern and calls
        // actionCancel.
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'actionCancel'");
        target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionCancel();
            }
        });
        target.bottomSeparator = Utils.findRequiredViewAsType(source, R.id.bottomSeparator, "field 'bottomSeparator'", RelativeLayout.class);
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'contentContainer'", LinearLayout.class);
    }

    public void unbind() {
    }
}
