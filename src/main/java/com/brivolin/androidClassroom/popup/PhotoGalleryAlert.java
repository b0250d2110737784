/*
 * Shows a popup for choosing a media source, and returns the choice to the caller through
 * setResult. The "enable_video" and "enable_app_gallery" intent extras decide which buttons
 * appear. onCreate reads the extras into fields and sizes every cell. It then fills either a
 * two-row grid or a single row, and gives each shown button a PhotoGalleryClickListener with its
 * own code. The select methods copy the flags stored by onCreate into a RESULT_OK intent and
 * finish. Cancel returns defaultResult with an empty intent.
 */
package com.brivolin.androidClassroom.popup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.R;

import app.popup.click.PhotoGalleryClickListener;

import app.api.FontManager;

import app.welcome.PopupActivity;
import app.util.LayoutHelper;

public class PhotoGalleryAlert extends PopupActivity {

	/**
	 * Result code for the Cancel path, so the caller can tell a dismissal from a RESULT_OK choice.
	 */
	public final static int defaultResult = RESULT_CANCELED;

	@BindView(R.id.popupContainer) public LinearLayout popupContainer;
	@BindView(R.id.popupTitle) public TextView popupTitle;
	@BindView(R.id.contentContainer) public LinearLayout contentContainer;

	@BindView(R.id.submitContainer) public RelativeLayout submitContainer;
	@BindView(R.id.btnSubmit) public Button btnSubmit;

	/**
	 * The button is labelled Cancel in onCreate, and the empty intent carries no "type" extra.
	 */
	@OnClick(R.id.btnSubmit) public void actionSubmit() {

		setResult(defaultResult, new Intent());
		finish();
	}

	/**
	 * These initial values are replaced in onCreate, before any select method can copy them.
	 */
	public boolean enableVideo = false;
	public boolean enableAppGallery = false;
	public boolean multiSelect = false;
	/**
	 * The initializer is overwritten: onCreate falls back to 5, not 1, when "max_selection" is
	 * absent.
	 */
	public int maxSelection = 1;

	/**
	 * Sets the popup width in onCreate: 3 gives 380 scaled units, any other value gives 260.
	 */
	public int layoutMode = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_photogallery_alert);

		// Each missing boolean extra counts as false, so a bare intent shows only the photo and
		// gallery buttons.
		enableVideo = getIntent().getBooleanExtra("enable_video", false);
		enableAppGallery = getIntent().getBooleanExtra("enable_app_gallery", false);
		multiSelect = getIntent().getBooleanExtra("enable_multi_select", false);
		maxSelection = getIntent().getIntExtra("max_selection", 5);

		// Counts the sources: photo and gallery always count, and each enabled flag adds one. With
		// only video enabled the count is 2+1=3, so layoutMode becomes 3. With both flags it is 4,
		// which falls to the else branch and gives layoutMode 2.
		int hascount = 2;
		if(enableVideo)
			hascount++;

		if(enableAppGallery)
			hascount++;

		if(hascount == 3)
			layoutMode = 3;
		else
			layoutMode = 2;

		// Binding must follow setContentView, because the view binding looks views up in the
		// content just set; the bound fields are null before this.
		ButterKnife.bind(this);

		LayoutHelper.setBottomMarginScaled(popupTitle, 12.0f, 1);
		FontManager.setBodyTextSize(popupTitle, 19.0f, 0);
		popupTitle.setText(getString(R.string.strSelectMediaSource));

		// Computed once and reused for all six cells, so every cell gets the same icon size and
		// spacing.
		int stroke = LayoutHelper.toPx(0, 3.0f);
		int margin = LayoutHelper.toPx(1, 18.0f);
		int size = LayoutHelper.toPx(0, 60.0f);
		contentContainer.setPadding(stroke, stroke, stroke, stroke);

		LayoutHelper.setWidthScaled(popupContainer, layoutMode == 3 ? 380.0f : 260.0f, 0);

		// Four vertical dividers get a scaled width of 2, and the divider between the two rows
		// gets a scaled height of 2.
		LayoutHelper.setWidthScaled(findViewById(R.id.rlSeparator1_1), 2.0f, 0);
		LayoutHelper.setWidthScaled(findViewById(R.id.rlSeparator1_2), 2.0f, 0);
		LayoutHelper.setWidthScaled(findViewById(R.id.rlSeparator2_1), 2.0f, 0);
		LayoutHelper.setWidthScaled(findViewById(R.id.rlSeparator2_2), 2.0f, 0);
		LayoutHelper.setHeightScaled(findViewById(R.id.rlSeparator2_0), 2.0f, 0);

		ImageView image1_1 = (ImageView)findViewById(R.id.img1_1);
		TextView text1_1 = (TextView)findViewById(R.id.txt1_1);
		ImageView image1_2 = (ImageView)findViewById(R.id.img1_2);
		TextView text1_2 = (TextView)findViewById(R.id.txt1_2);
		ImageView image1_3 = (ImageView)findViewById(R.id.img1_3);
		TextView text1_3 = (TextView)findViewById(R.id.txt1_3);
		ImageView image2_1 = (ImageView)findViewById(R.id.img2_1);
		TextView text2_1 = (TextView)findViewById(R.id.txt2_1);
		ImageView image2_2 = (ImageView)findViewById(R.id.img2_2);
		TextView text2_2 = (TextView)findViewById(R.id.txt2_2);
		ImageView image2_3 = (ImageView)findViewById(R.id.img2_3);
		TextView text2_3 = (TextView)findViewById(R.id.txt2_3);

		// All six cells are sized here, including those hidden later, so each branch below only
		// sets content and visibility.
		LayoutHelper.setSquareSize(image1_1, size);
		LayoutHelper.setMargins(image1_1, 0,margin,0,stroke);
		LayoutHelper.setMargins(text1_1, 0,0,0,margin);
		FontManager.setCaptionTextSize(text1_1, 13.0f, 5);

		LayoutHelper.setSquareSize(image1_2, size);
		LayoutHelper.setMargins(image1_2, 0,margin,0,stroke);
		LayoutHelper.setMargins(text1_2, 0,0,0,margin);
		FontManager.setCaptionTextSize(text1_2, 13.0f, 5);

		LayoutHelper.setSquareSize(image1_3, size);
		LayoutHelper.setMargins(image1_3, 0,margin,0,stroke);
		LayoutHelper.setMargins(text1_3, 0,0,0,margin);
		FontManager.setCaptionTextSize(text1_3, 13.0f, 5);

		LayoutHelper.setSquareSize(image2_1, size);
		LayoutHelper.setMargins(image2_1, 0,margin,0,stroke);
		LayoutHelper.setMargins(text2_1, 0,0,0,margin);
		FontManager.setCaptionTextSize(text2_1, 13.0f, 5);

		LayoutHelper.setSquareSize(image2_2, size);
		LayoutHelper.setMargins(image2_2, 0,margin,0,stroke);
		LayoutHelper.setMargins(text2_2, 0,0,0,margin);
		FontManager.setCaptionTextSize(text2_2, 13.0f, 5);

		LayoutHelper.setSquareSize(image2_3, size);
		LayoutHelper.setMargins(image2_3, 0,margin,0,stroke);
		LayoutHelper.setMargins(text2_3, 0,0,0,margin);
		FontManager.setCaptionTextSize(text2_3, 13.0f, 5);

		// With both flags set, a 2x2 grid is used and the third column of both rows is hidden.
		// Codes 0 to 3 go to photo, video, device gallery and app gallery.
		if(enableVideo && enableAppGallery) {
			findViewById(R.id.llSecondRow).setVisibility(View.VISIBLE);
			findViewById(R.id.btn1_3).setVisibility(View.GONE);
			findViewById(R.id.btn2_3).setVisibility(View.GONE);

			image1_1.setImageResource(R.mipmap.ic_photo);
			text1_1.setText(getString(R.string.strPhoto));
			findViewById(R.id.btn1_1).setOnClickListener(new PhotoGalleryClickListener(this, 0));

			image1_2.setImageResource(R.mipmap.ic_video);
			text1_2.setText(getString(R.string.strVideo));
			findViewById(R.id.btn1_2).setOnClickListener(new PhotoGalleryClickListener(this, 1));

			image2_1.setImageResource(R.mipmap.ic_device_gallery);
			text2_1.setText(getString(R.string.strGallery));
			findViewById(R.id.btn2_1).setOnClickListener(new PhotoGalleryClickListener(this, 2));

			image2_2.setImageResource(R.mipmap.ic_app_gallery);
			text2_2.setText(getString(R.string.strAppGallery));
			findViewById(R.id.btn2_2).setOnClickListener(new PhotoGalleryClickListener(this, 3));

		} else {
			// Otherwise only the first row shows, and photo always takes its first slot with code
			// 4.
			findViewById(R.id.llSecondRow).setVisibility(View.GONE);

			image1_1.setImageResource(R.mipmap.ic_photo);
			text1_1.setText(getString(R.string.strPhoto));
			findViewById(R.id.btn1_1).setOnClickListener(new PhotoGalleryClickListener(this, 4));

				// Video only: the row is photo, video (code 5) and device gallery (code 6).
				if(enableVideo) {
					image1_2.setImageResource(R.mipmap.ic_video);
					text1_2.setText(getString(R.string.strVideo));
					findViewById(R.id.btn1_2).setOnClickListener(new PhotoGalleryClickListener(this, 5));

					image1_3.setImageResource(R.mipmap.ic_device_gallery);
					text1_3.setText(getString(R.string.strGallery));
					findViewById(R.id.btn1_3).setOnClickListener(new PhotoGalleryClickListener(this, 6));

				} else if(enableAppGallery) {
					image1_2.setImageResource(R.mipmap.ic_device_gallery);
					text1_2.setText(getString(R.string.strGallery));
					findViewById(R.id.btn1_2).setOnClickListener(new PhotoGalleryClickListener(this, 7));

					image1_3.setImageResource(R.mipmap.ic_app_gallery);
					text1_3.setText(getString(R.string.strAppGallery));
					findViewById(R.id.btn1_3).setOnClickListener(new PhotoGalleryClickListener(this, 8));

				} else {
					// Neither flag: the middle slot is removed and the device gallery sits in the
					// third slot with code 9, so two buttons show.
					findViewById(R.id.btn1_2).setVisibility(View.GONE);

					image1_3.setImageResource(R.mipmap.ic_device_gallery);
					text1_3.setText(getString(R.string.strGallery));
					findViewById(R.id.btn1_3).setOnClickListener(new PhotoGalleryClickListener(this, 9));
				}
		}

		// Styles the single bottom button, which reuses submitContainer but is labelled Cancel.
		LayoutHelper.setSizeScaled(submitContainer, 112.0f, 40.0f, 0);
		LayoutHelper.setTopMarginScaled(submitContainer, 30.0f, 1);
		FontManager.setScaledTextSize(btnSubmit, 15.0f, 5);
		btnSubmit.setText(getString(R.string.strCancel));
	}


	/**
	 * include_photo is always true, and include_video mirrors enableVideo. multiSelect and
	 * maxSelection pass through so the gallery can limit picks.
	 */
	public void selectAppGallery() {
		Intent callBackIntent = new Intent();
		callBackIntent.putExtra("type", "app_gallery");
		callBackIntent.putExtra("include_photo", true);
		callBackIntent.putExtra("include_video", enableVideo);
		callBackIntent.putExtra("multiSelect", multiSelect);
		callBackIntent.putExtra("maxSelection", maxSelection);
		setResult(RESULT_OK, callBackIntent);
		finish();
	}

	/**
	 * Same extras as selectAppGallery; only "type" differs.
	 */
	public void selectDeviceGallery() {
		Intent callBackIntent = new Intent();
		callBackIntent.putExtra("type", "device_gallery");
		callBackIntent.putExtra("include_photo", true);
		callBackIntent.putExtra("include_video", enableVideo);
		callBackIntent.putExtra("multiSelect", multiSelect);
		callBackIntent.putExtra("maxSelection", maxSelection);
		setResult(RESULT_OK, callBackIntent);
		finish();
	}

	/**
	 * Puts no multiSelect or maxSelection extras, so a caller reading them gets its own defaults.
	 */
	public void selectCameraVideo() {

		Intent callBackIntent = new Intent();
		callBackIntent.putExtra("type", "camera_video");
		callBackIntent.putExtra("include_photo", false);
		callBackIntent.putExtra("include_video", true);
		setResult(RESULT_OK, callBackIntent);
		finish();
	}

	@Override public void onPause() {
		super.onPause();
		// Passing 0 for both animations removes the transition when the popup leaves the screen.
		overridePendingTransition(0,0);
	}
}
