package com.syneno.perfect.girlbodyshapeeditor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.MediaStoreStandIn;
import unnamed.AppConfig;

/**
 * The gallery's folders and photos come from the media store; a photo opens the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    /** Writes a small JPEG into folder on external storage, dated time. */
    static File photo(String folder, String name, long time) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        // The result of mkdirs is ignored, so a folder shared by two photos, such as
        // Pictures/Trip, is simply reused.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The 40x30 size is what the share test checks later to confirm that a real photo was
            // decoded.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The time is set after the stream is closed, so writing the bytes cannot overwrite it;
        // the ordering expectations below rest on these times.
        file.setLastModified(time);
        return file;
    }

    private static void tap(PhotoBaseCustomeGalleryActivity activity, RecyclerView list, int position) {
        View decor = activity.getWindow().getDecorView();
        // A RecyclerView creates view holders only during layout, so the decor view is measured
        // and laid out at a fixed 1080x1920 first. Otherwise findViewHolderForAdapterPosition
        // returns null and the next line throws.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs whatever the click posted to the main thread before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void secondFolderShowsItsPhotosAndAPhotoOpensTheEditor() throws Exception {
        // The times are Camera 1e9, Trip b 3e9 and Trip c 2e9. Trip holds the newest photo, so it
        // comes first with b as its cover, and its list reads b then c.
        File camera = photo("DCIM/Camera", "a.jpg", 1_000_000_000L);
        File trip1 = photo("Pictures/Trip", "b.jpg", 3_000_000_000L);
        File trip2 = photo("Pictures/Trip", "c.jpg", 2_000_000_000L);
        PhotoBaseCustomeGalleryActivity activity = Robolectric.setupActivity(PhotoBaseCustomeGalleryActivity.class);
        // Lets the loading work queued during startup finish before the static lists are read.
        shadowOf(getMainLooper()).idle();

        assertEquals(2, AppConfig.folderList.size());
        assertEquals("Trip", AppConfig.folderList.get(0).name);
        assertEquals(trip1.getPath(), AppConfig.folderList.get(0).cover);
        assertEquals(Arrays.asList(trip1.getPath(), trip2.getPath()), AppConfig.imageList);

        // Position 1 is the Camera folder, the one with only older photos.
        tap(activity, activity.mainRecycler, 1);
        assertEquals("Camera", AppConfig.folderList.get(1).name);
        assertEquals(Arrays.asList(camera.getPath()), AppConfig.imageList);
        assertEquals(1, activity.subRecycler.getAdapter().getItemCount());

        tap(activity, activity.subRecycler, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BodyShapeEditActivity.class.getName(), started.getComponent().getClassName());
        // The editor receives the file path, not an index, even though the extra is named
        // "position".
        assertEquals(camera.getPath(), started.getStringExtra("position"));
    }

    @Test
    public void noPhotosGivesEmptyLists() {
        // No photos are written here, so both adapters must exist and report zero items rather
        // than be left unset.
        PhotoBaseCustomeGalleryActivity activity = Robolectric.setupActivity(PhotoBaseCustomeGalleryActivity.class);
        shadowOf(getMainLooper()).idle();

        assertEquals(0, activity.mainRecycler.getAdapter().getItemCount());
        assertEquals(0, activity.subRecycler.getAdapter().getItemCount());
    }
}
