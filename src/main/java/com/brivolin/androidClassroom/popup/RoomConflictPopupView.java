package com.brivolin.androidClassroom.popup;

import com.google.android.gms.internal.measurement.x4_2;

import app.api.FontManager;

/**
 * Normal popup with a wider container and larger secondary text.
 */
public class RoomConflictPopupView extends AbsNormalPopupView {

	/**
	 * Result code used when the popup is dismissed without confirming.
	 */
	public final static int defaultResult = RESULT_CANCELED;
	@Override public void onPopupReady() {

		x4_2.X(popupContainer, 342.0f, 0);
		FontManager.setScaledTextSize(txtContent2, 18.0f, 0);
	}
}
