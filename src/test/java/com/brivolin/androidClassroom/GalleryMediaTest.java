package com.brivolin.androidClassroom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import com.brivolin.androidClassroom.fragment.GalleryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static com.brivolin.androidClassroom.MainScreenTest.answer;
import static com.brivolin.androidClassroom.BackendRule.drain;
import static com.brivolin.androidClassroom.MainScreenTest.nextPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
    public void theGalleryListsAPhotoShowsItAndDeletesIt() throws Exception {
        HomeActivity home = BackendRule.home();
        File photo = new File(pictures(home), "9999-1-1700000000000.jpg");
        Bitmap bitmap = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.CYAN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        SecondRouteTest.drawerRow(home, R.id.rlGallery);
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
