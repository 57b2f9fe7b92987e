/*
 * Runs BodyShapeEditActivity under Robolectric for loading, version history, compare, share and a
 * missing file. openEditor writes a 600x300 JPEG, red in columns 0 to 299 and blue after, adds an
 * EXIF orientation tag, and starts the editor through the "position" extra. It keeps the
 * ActivityController so tests can recreate or destroy the activity. makeVersion adds a version by
 * merging a one-colour bitmap, so shown(), the bitmap behind the static mainImage, names the
 * version on screen by its colour. currentId and the main_N.png files in the files dir track the
 * history.
 */
package com.syneno.perfect.girlbodyshapeeditor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;
import com.xiaopo.flying.sticker.DrawableSticker;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppConfig;

/**
 * The editor opened on a JPEG whose left half is red and right half blue, stored
 * 600x300 with EXIF orientation 6 (turn 90 degrees clockwise), so it opens tall.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Kept so tests can recreate the activity as on a configuration change, or take it through
     * pause, stop and destroy.
     */
    private ActivityController<BodyShapeEditActivity> editor;
    private BodyShapeEditActivity activity;

    @Before
    public void openEditor() throws Exception {
        Bitmap photo = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // Only columns 0 to 299 are repainted, so the left half is red and the right half keeps
        // the blue fill.
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 100 is still lossy, so the colour checks below use thresholds such
            // as above 200 and below 60 instead of exact values.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The tag is added to the finished file, so the stored pixels stay landscape and only the
        // metadata asks for the turn.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BodyShapeEditActivity.class).putExtra("position", file.getPath());
        editor = Robolectric.buildActivity(BodyShapeEditActivity.class, intent).setup();
        activity = editor.get();
        waitFor(() -> !activity.uiLocked);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void photoOpensTurnedWithTheToolMenu() throws Exception {
        // workingBitmap is the loaded photo after the turn: 300 wide, 600 tall. So (150,50) lies
        // in the top half and (150,550) in the bottom half.
        Bitmap base = activity.workingBitmap;
        assertEquals(300, base.getWidth());
        assertEquals(600, base.getHeight());
        // Turned clockwise, the red left half is now the top half.
        assertTrue(Color.red(base.getPixel(150, 50)) > 200 && Color.blue(base.getPixel(150, 50)) < 60);
        assertTrue(Color.blue(base.getPixel(150, 550)) > 200 && Color.red(base.getPixel(150, 550)) < 60);
        assertSame(BodyShapeEditActivity.currentBitmap, shown());
        // original.png is written off the main thread; a nonzero length shows its contents, not
        // just an empty file, are there.
        waitFor(() -> new File(activity.getFilesDir(), "original.png").length() > 0);

        // The body tab swaps the main menu for a five-item recycler. A click on the holder at
        // position 3 must install the transformer as panelCallback.
        activity.bodyMainLayout.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.mainMenuRecycler.getVisibility());
        assertEquals(View.GONE, activity.mainMenuLayout.getVisibility());
        assertEquals(5, activity.mainMenuRecycler.getAdapter().getItemCount());
        RecyclerView.ViewHolder waist = activity.mainMenuRecycler.findViewHolderForAdapterPosition(3);
        waist.itemView.performClick();
        assertEquals("BodyShapeTransformer", activity.panelCallback.getClass().getSimpleName());
    }

    @Test
    public void versionsUndoRedoAndCompare() throws Exception {
        // Green then yellow gives versions 1 and 2, each saved as main_N.png.
        int[] colors = {Color.GREEN, Color.YELLOW};
        for (int color : colors) {
            makeVersion(color);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(2, activity.currentId);
        waitFor(() -> new File(activity.getFilesDir(), "main_1.png").exists() && new File(activity.getFilesDir(), "main_2.png").exists());

        // Pressing the compare view shows the unedited photo until it is released.
        press(MotionEvent.ACTION_DOWN);
        // While pressed, the view shows workingBitmap itself; on release it returns to the latest
        // version, whose pixels are all yellow.
        assertSame(activity.workingBitmap, shown());
        press(MotionEvent.ACTION_UP);
        assertEquals(Color.YELLOW, shown().getPixel(1, 1));

        // Undo and redo between saved versions finish asynchronously, hence the waits on
        // currentId.
        activity.undoButton.performClick();
        waitFor(() -> activity.currentId == 1);
        assertEquals(Color.GREEN, shown().getPixel(1, 1));
        activity.redoButton.performClick();
        waitFor(() -> activity.currentId == 2);
        assertEquals(Color.YELLOW, shown().getPixel(1, 1));

        activity.undoButton.performClick();
        waitFor(() -> activity.currentId == 1);
        // The step from 1 to 0 is checked straight after the click, with no wait. The result is
        // compared by pixels with sameAs, not by identity.
        activity.undoButton.performClick();
        assertEquals(0, activity.currentId);
        assertTrue(shown().sameAs(activity.workingBitmap));
    }

    @Test
    public void versionsOutliveATurnOfThePhoneAndGoWhenTheEditorCloses() throws Exception {
        makeVersion(Color.GREEN);
        File version = new File(activity.getFilesDir(), "main_1.png");
        waitFor(() -> version.exists() && new File(activity.getFilesDir(), "original.png").length() > 0);

        // Recreation builds a new instance, so the field is reassigned. Waiting for unlock or
        // finish lets a failed reload fail the next assertion instead of the timeout.
        activity = editor.recreate().get();
        waitFor(() -> !activity.uiLocked || activity.isFinishing());
        assertFalse(activity.isFinishing());
        assertEquals(Color.GREEN, shown().getPixel(1, 1));
        activity.undoButton.performClick();
        assertEquals(0, activity.currentId);
        assertTrue(shown().sameAs(activity.workingBitmap));
        // Redo after recreation reloads version 1 from its file, which is why it is awaited and
        // yields green again.
        activity.redoButton.performClick();
        waitFor(() -> activity.currentId == 1);
        assertEquals(Color.GREEN, shown().getPixel(1, 1));

        // Full teardown to destroy must delete the saved version files.
        editor.pause().stop().destroy();
        assertFalse(version.exists());
    }

    @Test
    public void shareSavesThePhotoWithTheStickerWhereItSat() throws Exception {
        Bitmap art = BitmapFactory.decodeResource(activity.getResources(), R.drawable.sticker_1);
        activity.stickerView.addSticker(new DrawableSticker(new BitmapDrawable(activity.getResources(), art)));
        // Dragged from the middle to a quarter across and three quarters down.
        View layer = activity.stickerView;
        // The drop point: a quarter of the layer's width across and three quarters of its height
        // down.
        float x = layer.getWidth() / 4F, y = layer.getHeight() * 3 / 4F;
        long t = SystemClock.uptimeMillis();
        // Down at the layer's centre, where the new sticker is expected, then move and up at the
        // drop point, 10 and 20 ms later.
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, layer.getWidth() / 2F, layer.getHeight() / 2F, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        activity.shareLayout.performClick();

        File saved = new File(AppConfig.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppConfig.appFolder), saved.getParentFile());
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        assertNotNull(written);
        Bitmap photo = BodyShapeEditActivity.currentBitmap;
        int w = photo.getWidth(), h = photo.getHeight();
        // A photo taller than the layer shows the saved file is at the photo's resolution, not the
        // on-screen size.
        assertTrue(h > layer.getHeight());
        assertEquals(w, written.getWidth());
        assertEquals(h, written.getHeight());
        // The photo's own pixels away from the sticker, and the sticker where it sat over the photo.
        assertEquals(photo.getPixel(w * 3 / 4, h / 3), written.getPixel(w * 3 / 4, h / 3));
        assertEquals(photo.getPixel(w * 3 / 4, h * 2 / 3), written.getPixel(w * 3 / 4, h * 2 / 3));
        // The drop point is scaled from layer to photo coordinates. For example, a layer 150 wide
        // over the 300-wide photo maps x = 37.5 to column 75.
        assertEquals(art.getPixel(0, 0), written.getPixel(Math.round(x * w / layer.getWidth()), Math.round(y * h / layer.getHeight())));
        boolean scanned = false;
        // Share must ask the media scanner to index the saved file, matched by action and the
        // file's Uri.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            scanned |= "android.intent.action.MEDIA_SCANNER_SCAN_FILE".equals(sent.getAction()) && Uri.fromFile(saved).equals(sent.getData());
        }
        assertTrue(scanned);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Share_Activity.class.getName(), next.getComponent().getClassName());
        // The next screen is built from the intent it was sent. It loads its photo asynchronously,
        // so the drawable is polled before its width is compared.
        ImageView sharedPhoto = Robolectric.buildActivity(Share_Activity.class, next).setup().get().findViewById(R.id.imgphoto);
        waitFor(() -> sharedPhoto.getDrawable() != null);
        assertEquals(written.getWidth(), sharedPhoto.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void aMissingPhotoClosesTheEditor() throws Exception {
        // A path with no file behind it; the editor must finish itself rather than stay open.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BodyShapeEditActivity.class).putExtra("position", "/sdcard/none.jpg");
        BodyShapeEditActivity missing = Robolectric.buildActivity(BodyShapeEditActivity.class, intent).setup().get();
        waitFor(missing::isFinishing);
    }

    /** A tool whose Done merges a photo of one colour: a new version. */
    private void makeVersion(int color) {
        // Done only becomes a merge once a tool is selected, so onToolSelected runs before
        // mergeBitmap.
        activity.toolSelectListener.onToolSelected(3);
        // The edit has currentBitmap's size, so the new version keeps the photo's dimensions, and
        // its single colour makes any pixel identify it.
        Bitmap edit = Bitmap.createBitmap(BodyShapeEditActivity.currentBitmap.getWidth(), BodyShapeEditActivity.currentBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        edit.eraseColor(color);
        activity.mergeBitmap(edit);
    }

    private Bitmap shown() {
        // mainImage is static, so this reads whatever instance last set its drawable.
        return ((BitmapDrawable) BodyShapeEditActivity.mainImage.getDrawable()).getBitmap();
    }

    private void press(int action) {
        long t = SystemClock.uptimeMillis();
        // (5,5) is in beforeLayout's own coordinates, just inside its corner.
        activity.beforeLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Condition first, then a 10 s wall-clock deadline, idling the main looper between 10 ms
        // sleeps.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
        }
    }
}
