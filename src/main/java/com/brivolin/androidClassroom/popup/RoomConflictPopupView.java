package com.brivolin.androidClassroom.popup;

import android.app.Activity;
import android.content.Intent;

import com.brivolin.androidClassroom.R;

import java.util.ArrayList;

import app.api.FontManager;
import app.popup.click.PopupIntentBuilder;
import app.util.LayoutHelper;

/**
 * Normal popup with a wider container and larger secondary text.
 */
public class RoomConflictPopupView extends AbsNormalPopupView {

	/**
	 * Result code used when the popup is dismissed without confirming.
	 */
	public final static int defaultResult = RESULT_CANCELED;

	/**
	 * Lists the children that are already in the chosen room, one bullet line each, between the
	 * two explanation texts; OK or a tap outside closes it.
	 */
	public static Intent buildIntent(Activity context, ArrayList<String> names) {
		StringBuilder desc = new StringBuilder("\n");
		for (String name : names) {
			desc.append("\u2022 ");
			desc.append(name);
			desc.append('\n');
		}
		PopupIntentBuilder builder = new PopupIntentBuilder(new Intent(context, RoomConflictPopupView.class));
		builder.popupTitle = context.getString(R.string.strRoomConflict);
		builder.buttonRight = context.getString(R.string.strOK);
		builder.content1 = context.getString(R.string.strRoomConflictDesc1);
		builder.content2 = desc.toString();
		builder.content3 = context.getString(R.string.strRoomConflictDesc2);
		builder.easyDismissible = true;
		return builder.build();
	}

	@Override public void onPopupReady() {

		LayoutHelper.setWidthScaled(popupContainer, 342.0f, 0);
		FontManager.setScaledTextSize(txtContent2, 18.0f, 0);
	}
}
