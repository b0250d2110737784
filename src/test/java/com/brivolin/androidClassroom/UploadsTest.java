package com.brivolin.androidClassroom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.soundcloud.android.crop.CropImageActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.api.ApiRequest2;
import app.api.OfflineQueue;
import app.util.AppState;

import static com.brivolin.androidClassroom.MainScreenTest.answer;
import static com.brivolin.androidClassroom.MainScreenTest.drain;
import static com.brivolin.androidClassroom.MainScreenTest.nextPopup;
import static com.brivolin.androidClassroom.MainScreenTest.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Uploads: a file queued by a screen reaches the stand-in's storage, and the record that names it follows. */
@RunWith(RobolectricTestRunner.class)
public class UploadsTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @After
    public void stopKoin() throws Exception {
        BackendRule.newProcess();
    }

    /** The stand-in's answer to a GET of path, with the app's session; null for an error status. */
    static byte[] get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("classroom.api.url") + path).openConnection();
        connection.setRequestProperty("Authorization", AppState.getInstance().getLastDeviceAddress());
        if (connection.getResponseCode() != 200) return null;
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aNewProfilePhotoIsStoredByTheStandInAndSetAsTheUsersImage() throws Exception {
        MainActivity main = signedIn("teacher@example.com", "teacher123");
        drain(main);
        // As MainScreenJobsTest: the test writes the camera's photo, then Done crops it.
        main.teacherPhoto.performClick();
        ShadowActivity.IntentForResult camera = nextPopup(main);
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap shot = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        answer(main, nextPopup(main), CropImageActivity.class, crop -> {
            try {
                Field frame = CropImageActivity.class.getDeclaredField("cropView");
                frame.setAccessible(true);
                assertTrue(BackendRule.await(() -> {
                    try {
                        return frame.get(crop) != null;
                    } catch (IllegalAccessException e) {
                        return false;
                    }
                }));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            crop.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        });
        String key = null;
        for (ApiRequest2 request : OfflineQueue.getInstance().items) {
            if ("upload image".equals(request.endpoint)) key = (String) request.params.get("object_key");
        }
        assertNotNull(key);
        String objectKey = key;

        // The photo is held under its key in the profiles bucket, and the user's profile names that key.
        assertTrue(BackendRule.await(() -> {
            try {
                return get("/example-profiles/" + objectKey) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        byte[] stored = get("/example-profiles/" + objectKey);
        Bitmap held = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        assertEquals(held.getWidth(), held.getHeight());
        assertTrue(BackendRule.await(() -> {
            try {
                return new String(get("/users/meta"), StandardCharsets.UTF_8).contains("\"photo\":\"" + objectKey + "\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
    }
}
