package com.brivolin.androidClassroom;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.activity.result.ActivityResult;

import java.io.File;

/**
 * Result of a screen that the image and media screens open for their result; kind 18 is the
 * gallery pick of {@link ImageActivity}, any other kind the camera of {@link MediaActivity}.
 * target must be of the matching type or the cast throws ClassCastException.
 */
public final class ResultCallback implements androidx.activity.result.ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int kind;

    public ResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        switch (kind) {
            case 18: {
                ImageActivity activity = (ImageActivity) target;
                if (result.getResultCode() == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    String[] projection = {MediaStore.Images.Media.DATA};
                    // Only the first row is read. A null uri or cursor throws here.
                    Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
                    cursor.moveToFirst();
                    String imagePath = cursor.getString(cursor.getColumnIndex(projection[0]));
                    cursor.close();
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    activity.bitmap = bitmap;
                    activity.imageView.setImageBitmap(bitmap);
                    // Returning skips finish(). A non-OK result or a missing intent closes the
                    // screen.
                    return;
                }
                activity.finish();
                break;
            }
            default: {
                MediaActivity activity = (MediaActivity) target;
                if (result.getResultCode() == Activity.RESULT_OK && data != null) {
                    // The extra defaults to true, so a result without it is taken as a photo.
                    if (data.getBooleanExtra("image_taken", true)) {
                        activity.capturedBitmap = BitmapFactory.decodeFile(data.getStringExtra("result"), new BitmapFactory.Options());
                        activity.isPhoto = true;
                        activity.imgSelected.setImageBitmap(activity.capturedBitmap);
                        activity.imgSelected.setVisibility(View.VISIBLE);
                        activity.frVideoContainer.setVisibility(View.GONE);
                        // INVISIBLE hides the play icon but keeps its layout space.
                        activity.imgPlay.setVisibility(View.INVISIBLE);
                    } else {
                        activity.isPhoto = false;
                        activity.imgSelected.setVisibility(View.GONE);
                        activity.frVideoContainer.setVisibility(View.VISIBLE);
                        activity.videoPath = data.getStringExtra("result");
                        activity.vvSelected.setVideoPath(new File(activity.videoPath).getAbsolutePath());
                        activity.imgPlay.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                activity.finish();
                break;
            }
        }
    }
}
