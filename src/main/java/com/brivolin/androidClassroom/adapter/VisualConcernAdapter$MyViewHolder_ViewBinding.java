/*
 * Fills and later clears the view fields of a visual-concern row holder. The constructor finds
 * each view by its R.id in the source view and casts it to the field's type, and unbind nulls
 * every field. Each instance binds once, and unbind may succeed only once after that.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import butterknife.internal.Utils;

public class VisualConcernAdapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private VisualConcernAdapter.MyViewHolder target;

	public VisualConcernAdapter$MyViewHolder_ViewBinding(VisualConcernAdapter.MyViewHolder target, View source) {
        this.target = target;
		// findRequiredView fails when an id is absent from source, and castView fails when the
		// view found is not of the named class; the quoted field names appear in those error
		// messages.
		target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
		target.imgItem = Utils.castView(Utils.findRequiredView(source, R.id.imgItem, "field 'imgItem'"), R.id.imgItem, "field 'imgItem'", ImageView.class);
		target.txtDate = Utils.castView(Utils.findRequiredView(source, R.id.txtDate, "field 'txtDate'"), R.id.txtDate, "field 'txtDate'", TextView.class);
		target.txtTime = Utils.castView(Utils.findRequiredView(source, R.id.txtTime, "field 'txtTime'"), R.id.txtTime, "field 'txtTime'", TextView.class);
		target.txtItemDescription = Utils.castView(Utils.findRequiredView(source, R.id.txtItemDescription, "field 'txtItemDescription'"), R.id.txtItemDescription, "field 'txtItemDescription'", TextView.class);
		target.txtUsername = Utils.castView(Utils.findRequiredView(source, R.id.txtUsername, "field 'txtUsername'"), R.id.txtUsername, "field 'txtUsername'", TextView.class);
		target.imgRightArrow = Utils.castView(Utils.findRequiredView(source, R.id.imgRightArrow, "field 'imgRightArrow'"), R.id.imgRightArrow, "field 'imgRightArrow'", ImageView.class);
		target.rlSeparator = Utils.castView(Utils.findRequiredView(source, R.id.rlSeparator, "field 'rlSeparator'"), R.id.rlSeparator, "field 'rlSeparator'", RelativeLayout.class);
	}

    @Override
    public void unbind() {
        VisualConcernAdapter.MyViewHolder target = this.target;
        // A second call to unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The holder reference is dropped before the fields are nulled, so this binding no longer
        // keeps the holder reachable.
        this.target = null;

        target.rlContainer = null;
        target.imgItem = null;
        target.txtDate = null;
        target.txtTime = null;
        target.txtItemDescription = null;
        target.txtUsername = null;
        target.imgRightArrow = null;
        target.rlSeparator = null;
    }
}
