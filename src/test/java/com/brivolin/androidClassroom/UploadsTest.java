package com.brivolin.androidClassroom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.brivolin.androidClassroom.fragment.ClassroomFragment;
import com.brivolin.androidClassroom.fragment.ProfileFragment;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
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
import static com.brivolin.androidClassroom.BackendRule.drain;
import static com.brivolin.androidClassroom.MainScreenTest.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Uploads: a photo queued by a screen reaches the stand-in's storage (its S3 bucket or a signed URL), and the profile update that names it follows. */
@RunWith(RobolectricTestRunner.class)
public class UploadsTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    /** AppServices keeps Koin lookups in static finals: bound to this launch's (see MessagesReportsTest). */
    @Before
    public void rebindAppServices() throws Exception {
        MessagesReportsTest.rebindAppServices();
    }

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

    /** Done in the crop screen the app opened, once its frame lies over the photo. */
    static void crop(Activity main) throws Exception {
        answer(main, BackendRule.started(main), CropImageActivity.class, crop -> {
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
            BackendRule.tap(crop.findViewById(com.soundcloud.android.crop.R.id.btn_done));
        });
    }

    /** The object key of the queued plain upload. */
    /** Passes the popups over the main screen, once the connection monitor has reported the network (as a second after the start on a device): an upload is sent at once. */
    static void online(MainActivity main) throws Exception {
        drain(main);
        BackendRule.online(main);
    }

    static String queuedKey() {
        String key = null;
        for (ApiRequest2 request : OfflineQueue.getInstance().items) {
            if ("upload image".equals(request.endpoint)) key = (String) request.params.get("object_key");
        }
        assertNotNull(key);
        return key;
    }

    /** The device's photo picker's answer, which the test gives: a wide photo of one colour. */
    static Intent picked(Activity activity, int color) throws Exception {
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        Bitmap shot = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        shot.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Intent().setData(Uri.fromFile(picked));
    }

    /** Waits until the stand-in answers path and the answer holds text (null: any answer). */
    static boolean holds(String path, String text) throws Exception {
        return BackendRule.await(() -> {
            try {
                byte[] answer = get(path);
                return answer != null && (text == null || new String(answer, StandardCharsets.UTF_8).contains(text));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void aNewProfilePhotoIsStoredByTheStandInAndSetAsTheUsersImage() throws Exception {
        MainActivity main = signedIn("teacher@example.com", "teacher123");
        online(main);
        // The test takes the camera's place: it writes a photo where the camera intent asks, then Done crops it.
        SecondRouteTest.openDrawer(main);
        BackendRule.tap(main.teacherPhoto);
        ShadowActivity.IntentForResult camera = BackendRule.started(main);
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Another app may be handed no file:// uri (Android 7 and later refuse the launch): the app's provider serves it.
        assertEquals("content", photo.getScheme());
        Bitmap shot = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.BLUE);
        try (java.io.OutputStream out = main.getContentResolver().openOutputStream(photo)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop(main);
        String objectKey = queuedKey();

        // The photo is held under its key in the profiles bucket, and the user's profile names that key.
        assertTrue(holds("/example-profiles/" + objectKey, null));
        byte[] stored = get("/example-profiles/" + objectKey);
        Bitmap held = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        assertEquals(held.getWidth(), held.getHeight());
        assertTrue(holds("/users/meta", "\"photo\":\"" + objectKey + "\""));
    }

    @Test
    public void aPhotoPickedForAChildInItsProfileIsStoredByTheStandInAndSetAsItsPhoto() throws Exception {
        Intent next = SignInTest.awaitStarted(SignInTest.signIn("teacher@example.com", "teacher123"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(BackendRule.await(() -> main.currentFragment instanceof ClassroomFragment
                && ClassroomScreenTest.cell((ClassroomFragment) main.currentFragment, "Ava B.") != null));
        online(main);
        // The child's menu opens its profile (as ClassroomScreenTest); the test answers the photo picker with a file.
        ClassroomFragment classroom = (ClassroomFragment) main.currentFragment;
        BackendRule.tap(ClassroomScreenTest.cell(classroom, "Ava B."));
        shadowOf(Looper.getMainLooper()).idle();
        ClassroomScreenTest.tapMenu(classroom, R.string.strChildDetails, R.string.strProfile);
        assertTrue(BackendRule.await(() -> main.currentFragment instanceof ProfileFragment));
        BackendRule.tap(main.currentFragment.getView().findViewById(R.id.rlPhoto));
        ShadowActivity.IntentForResult picker = BackendRule.started(main);
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, picked(main, Color.GREEN));
        crop(main);
        String objectKey = queuedKey();

        // The photo is held under its key in the profiles bucket, and the child's record names that key.
        assertTrue(holds("/com-example-profiles/" + objectKey, null));
        assertTrue(holds("/children/501", "\"photo\":\"" + objectKey + "\""));
    }

    @Test
    public void aNewProfilePhotoInHomeActivityIsPutToItsSignedUrlAndSetAsTheUsersImage() throws Exception {
        HomeActivity home = BackendRule.home();
        SecondRouteTest.openDrawer(home);
        BackendRule.tap(home.menuBinding.checkInButton);
        ShadowActivity.IntentForResult picker = BackendRule.started(home);
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, picked(home, Color.RED));
        crop(home);
        // The stand-in hands out a signed URL for the photo's upload name, and holds the square photo put there.
        assertTrue(BackendRule.await(() -> home.getSelectedMedia() != null && home.getSelectedMedia().getSignedURL() != null));
        String path = "/signed/" + home.getSelectedMedia().getUploadName();
        assertTrue(holds(path, null));
        byte[] stored = get(path);
        Bitmap held = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        assertEquals(held.getWidth(), held.getHeight());
        // The finished upload queues the profile image update: the user's profile names the photo.
        assertTrue(holds("/users/meta", "\"photo\":\"" + home.getSelectedMedia().getUploadName() + "\""));
    }
}
