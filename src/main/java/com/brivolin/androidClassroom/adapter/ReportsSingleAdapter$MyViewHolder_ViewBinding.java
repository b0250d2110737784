/*
 * Binds eight fields of a single-report row from the source view, one Butter Knife lookup per id
 * in a fixed order. A missing id or a view of another type makes the lookup throw with the quoted
 * field name, so binding halts and fields after the failing one stay null; unbind keeps no
 * references.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

public class ReportsSingleAdapter$MyViewHolder_ViewBinding implements Unbinder {

    public ReportsSingleAdapter$MyViewHolder_ViewBinding(ReportsSingleAdapter.MyViewHolder target, View source) {
        target.rlContainer = Utils.findRequiredViewAsType(source,
                R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        target.imgItem = Utils
                .castView(Utils.findRequiredView(source, R.id.imgItem, "field 'imgItem'"),
                        R.id.imgItem, "field 'imgItem'", ImageView.class);
        // contentContainer is the only LinearLayout here; the other two layouts are cast to
        // RelativeLayout.
        target.contentContainer = Utils.castView(
                Utils.findRequiredView(source, R.id.contentContainer,
                        "field 'contentContainer'"),
                R.id.contentContainer, "field 'contentContainer'",
                LinearLayout.class);
        target.txtItem = Utils.castView(
                Utils.findRequiredView(source, R.id.txtItem, "field 'txtItem'"),
                R.id.txtItem, "field 'txtItem'", TextView.class);
        // txtItemDescription1 and txtItemDescription2 use distinct ids, so the layout must define
        // both.
        target.txtItemDescription1 = Utils.castView(
                Utils.findRequiredView(source, R.id.txtItemDescription1,
                        "field 'txtItemDescription1'"),
                R.id.txtItemDescription1,
                "field 'txtItemDescription1'", TextView.class);
        target.txtItemDescription2 = Utils.castView(
                Utils.findRequiredView(source, R.id.txtItemDescription2,
                        "field 'txtItemDescription2'"),
                R.id.txtItemDescription2,
                "field 'txtItemDescription2'", TextView.class);
        target.imgRightArrow = Utils
                .castView(Utils.findRequiredView(source, R.id.imgRightArrow,
                        "field 'imgRightArrow'"),
                        R.id.imgRightArrow, "field 'imgRightArrow'",
                        ImageView.class);
        // rlSeparator is bound last; it stays null if any earlier lookup throws.
        target.rlSeparator = Utils.castView(
                Utils.findRequiredView(source, R.id.rlSeparator, "field 'rlSeparator'"),
                R.id.rlSeparator, "field 'rlSeparator'",
                RelativeLayout.class);
    }

    /**
     * The target keeps all eight views after this call.
     */
    public void unbind() {
        // No view references are kept by this binding, so there is nothing to release.
    }
}
