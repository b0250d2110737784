/*
 * Opens the gallery picker as soon as the screen is created. When the resize button is pressed, it
 * writes the held bitmap as a JPEG into a saved_images folder on external storage, with a quality
 * that follows the seek bar. The seek bar starts at 100, so a save without moving it uses full
 * quality, and a dialog confirms each write that succeeds.
 */
package com.brivolin.androidClassroom;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;


import app.util.DateFormatter;

import app.classroom.core.BaseActivity;

@Deprecated
public class ImageActivity extends BaseActivity {
	
	@BindView(R.id.sizeText) public TextView sizeText;
	@BindView(R.id.sizeBar) public SeekBar seekBar;
	@BindView(R.id.buttonResize) public Button buttonResize;
	@BindView(R.id.imgView) public ImageView imageView;
	/**
	 * Starts null; actionResize compresses whatever bitmap this field holds when the button is
	 * pressed.
	 */
	public Bitmap bitmap = null;
	@Override public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);
		ButterKnife.bind(this);
		
		sizeText.setText("100%");
		seekBar.setProgress(100);
		seekBar.setOnSeekBarChangeListener(new ImageActionListener(this));
		
		Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// The pick intent is launched through resultLauncher with a ResultCallback built from this
		// activity and 18.
		resultLauncher.launch(i, new ResultCallback(this, 18));
	}
	
	@OnClick(R.id.buttonResize)
	public void
	actionResize(View v) {
		// Multiplies before dividing so integer division loses little: progress 50 gives 50*80/100
		// = 40, so minSize is 60 and the quality is 120-60 = 60.
		int minSize = 100 - seekBar.getProgress() * 80/100;
		// JPEG quality goes from 20 at the lowest seek position to 100 at the highest
		int compressQ=120-minSize;

		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		File myDir = new File(root + "/saved_images");
		myDir.mkdirs();
		// Names the file by timestamp and quality, so two saves in the same second at the same
		// quality get the same name, and the older file is deleted first.
		String fname = DateFormatter.format("yyyyMMdd_HHmmss", new Date())+"_"+compressQ+ ".jpg";
		File file = new File (myDir, fname);
		if (file.exists ()) file.delete (); 
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, compressQ, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
			}
		}
		// The dialog is shown only when the write succeeded; the catch logs and returns.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Success!");
		builder.setMessage("Successfully resized and saved!")
			.setCancelable(false)
			.setNegativeButton("OK", new ImageActionListener(this));
		 AlertDialog alert = builder.create();
		alert.show();
	}
	
	public static final int noneValue=0;
}
