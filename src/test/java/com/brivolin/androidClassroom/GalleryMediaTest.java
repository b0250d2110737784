package com.brivolin.androidClassroom;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.brivolin.androidClassroom.fragment.GalleryFragment;
import com.brivolin.androidClassroom.uicomponent.Camera.VideoRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static com.brivolin.androidClassroom.MainScreenTest.answer;
import static com.brivolin.androidClassroom.BackendRule.drain;
import static com.brivolin.androidClassroom.MainScreenTest.nextPopup;
import static com.brivolin.androidClassroom.MainScreenTest.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Quick media, from MainActivity's drawer row rlQuickMedia, and the gallery, from HomeActivity's drawer row rlGallery. */
@RunWith(RobolectricTestRunner.class)
public class GalleryMediaTest {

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

    /** The app's pictures folder, where the quick media screen saves photos and the gallery looks. */
    static File pictures(Activity activity) {
        return activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    @Test
    public void aPhotoTakenInQuickMediaIsSavedToThePicturesFolder() throws Exception {
        MainActivity main = signedIn("teacher@example.com", "teacher123");
        drain(main);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // MainActivity keeps this row hidden whatever the permissions, and nothing else opens the quick media screen.
        main.menuView.findViewById(R.id.rlQuickMedia).performClick();
        ShadowActivity.IntentForResult started = nextPopup(main);
        assertEquals(MediaActivity.class.getName(), started.intent.getComponent().getClassName());
        ActivityController<MediaActivity> controller = Robolectric.buildActivity(MediaActivity.class, started.intent).setup();
        MediaActivity media = controller.get();

        // The screen opens the recorder at once; the test takes the camera's place and hands back a photo it wrote there.
        ShadowActivity.IntentForResult recorder = nextPopup(media);
        assertEquals(VideoRecordActivity.class.getName(), recorder.intent.getComponent().getClassName());
        File shot = new File(recorder.intent.getStringExtra("dirPath"), "shot.jpg");
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(media).receiveResult(recorder.intent, Activity.RESULT_OK, new Intent().putExtra("result", shot.getAbsolutePath()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(media.isPhoto);
        assertEquals(View.VISIBLE, media.imgSelected.getVisibility());

        // The click is taken once its frame has passed (the views' debounced listeners), as a user's next tap is.
        BackendRule.tap(media.findViewById(R.id.llMediaSave));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(media.isFinishing());
        File[] saved = pictures(media).listFiles((dir, name) -> name.startsWith("9999-1-") && name.endsWith(".jpg"));
        assertNotNull(saved);
        assertEquals(1, saved.length);
        assertEquals(160, android.graphics.BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
    }

    @Test
    public void theGalleryListsAPhotoShowsItAndDeletesIt() throws Exception {
        HomeActivity home = BackendRule.home();
        File photo = new File(pictures(home), "9999-1-1700000000000.jpg");
        Bitmap bitmap = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.CYAN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MainScreenTest.drawerRow(home, R.id.rlGallery);
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(home) instanceof GalleryFragment));
        GalleryFragment gallery = (GalleryFragment) SecondRouteTest.fragment(home);
        assertTrue(BackendRule.await(() -> gallery.mediaItems.getChildCount() == 1));
        assertEquals(photo.getAbsolutePath(), ((File) gallery.mediaFiles.get(0)).getAbsolutePath());

        // A tap on the photo's cell opens it full screen; Delete there removes the file and the gallery's entry.
        drain(home);
        BackendRule.tap(gallery.mediaItems.getChildAt(0));
        answer(home, nextPopup(home), MediaPlayActivity.class, play -> {
            assertEquals(View.VISIBLE, play.imgSelected.getVisibility());
            assertEquals(View.GONE, play.frVideoContainer.getVisibility());
            BackendRule.tap(play.findViewById(R.id.llDelete));
        });
        assertFalse(photo.exists());
        assertEquals(0, gallery.mediaFiles.size());
    }
}
