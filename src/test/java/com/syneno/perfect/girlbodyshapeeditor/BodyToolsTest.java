/*
 * Robolectric tests that open the body shape editor on a generated gradient photo, pick each body
 * tool from the tool menu, drive it by slider or touch, and check how pixels moved. openEditor
 * writes the photo and starts the activity. pick records photo and a copy, before, which moved and
 * bandRows compare against. The tests check cancel, done, the refine tap, and undo and redo
 * through the activity's counters and currentBitmap.
 */
package com.syneno.perfect.girlbodyshapeeditor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;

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

import unnamed.BodyShapeTransformController;
import unnamed.BodyShapeTransformer;
import unnamed.BodyTool;
import unnamed.EnhanceTool;
import unnamed.HeightTool;

/**
 * The body tools, each opened from the editor's tool menu on a photo whose red grows with x and
 * green with y, so a pixel's colour tells where it came from.
 */
@RunWith(RobolectricTestRunner.class)
public class BodyToolsTest {
    private BodyShapeEditActivity activity;
    /**
     * Reset by every pick: photo is the editor's current bitmap once the tool opens, and before is
     * a frozen copy of it.
     */
    private Bitmap photo, before;

    @Before
    public void openEditor() throws Exception {
        // The photo is 256 pixels wide, so red equals x exactly; green scales y over 384 rows,
        // e.g. row 192 gives 192 * 255 / 383 = 127 and row 383 gives 255.
        Bitmap gradient = Bitmap.createBitmap(256, 384, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 384; y++) {
            for (int x = 0; x < 256; x++) {
                gradient.setPixel(x, y, Color.rgb(x, y * 255 / 383, 128));
            }
        }
        // The editor reads the photo from a file path in the position extra, so it is written out
        // as a lossless PNG.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            gradient.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BodyShapeEditActivity.class).putExtra("position", file.getPath());
        // setup runs the activity through create, start, resume and visible.
        activity = Robolectric.buildActivity(BodyShapeEditActivity.class, intent).setup().get();
        // toolAdapter does not exist right after setup, so the main looper is run until it
        // appears.
        waitFor(() -> activity.toolAdapter != null);
        // Lets main-looper work posted up to 200 ms ahead run before a test starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void waistPullsTowardTheCentreLineAndCancelKeepsThePhoto() {
        // Position 3 of the tool menu is the waist tool.
        BodyShapeTransformer waist = (BodyShapeTransformer) openTool(3);
        slide(100);
        // Shift 16 picks the red channel, which encodes x.
        float[] red = moved(waist.editedBitmap, 16);
        // Left of the line pixels now come from further left (less red), right of it from further right.
        assertTrue(red[0] > 0 && red[3] > 0 && red[1] < red[4]);

        // Cancel must leave the same bitmap object with unchanged pixels, and create no version.
        activity.findViewById(R.id.mCancelButton).performClick();
        assertSame(photo, BodyShapeEditActivity.currentBitmap);
        assertTrue(photo.sameAs(before));
        assertEquals(0, activity.currentId);
    }

    @Test
    public void hipsPushAwayFromTheCentreLineAndDoneMakesAVersion() throws Exception {
        // Position 4 is the hips tool, whose panel is a BodyShapeTransformController.
        BodyShapeTransformController hips = (BodyShapeTransformController) openTool(4);
        slide(100);
        float[] red = moved(hips.workingBitmap, 16);
        // Pushed outward, pixels right of the line come from nearer it and lose red, while pixels
        // left of it gain red, so the mean x of falls exceeds that of rises.
        assertTrue(red[0] > 0 && red[3] > 0 && red[1] > red[4]);

        // A frozen copy to compare the committed bitmap with.
        Bitmap edited = hips.workingBitmap.copy(Bitmap.Config.ARGB_8888, false);
        activity.findViewById(R.id.mDoneButton).performClick();
        // Done makes version 1, and currentBitmap must then match the edit.
        assertEquals(1, activity.currentId);
        assertTrue(BodyShapeEditActivity.currentBitmap.sameAs(edited));
        // The version is also written as main_1.png, which may appear only after further looper
        // turns, so the test waits for it.
        waitFor(() -> new File(activity.getFilesDir(), "main_1.png").exists());

        // The tool menu stays after Done; a tool picked from it again shows its controls.
        pick(3);
        // isShown is true only if the view and all of its ancestors are visible.
        assertTrue(activity.findViewById(R.id.SWTI_seekbar).isShown());
        assertTrue(activity.findViewById(R.id.mDoneButton).isShown());
    }

    @Test
    public void heightStretchesTheBandUnderTheFrame() {
        // Position 2 is the height tool.
        HeightTool height = (HeightTool) openTool(2);
        slide(100);
        float[] red = moved(height.editedBitmap, 16);
        float[] green = moved(height.editedBitmap, 8);
        // No red changes means no column moved: height shifts rows only.
        assertEquals(0, red[0] + red[3], 0);
        // Rows above the band come from lower down (more green), rows below from higher up.
        assertTrue(green[0] > 0 && green[3] > 0 && green[5] < green[2]);
        // Two entries of the base vertices, read as the band's top and bottom rows.
        int top = (int) height.originalVerts[5], bottom = (int) height.originalVerts[9];
        // In the left column, the edited photo must have more than 10 more rows inside the band's
        // original green range than before.
        assertTrue(bandRows(height.editedBitmap, top, bottom) > bandRows(before, top, bottom) + 10);
    }

    @Test
    public void enhanceSwellsTheRoundRegion() {
        // Position 1 is the enhance tool.
        EnhanceTool enhance = (EnhanceTool) openTool(1);
        slide(100);
        float[] red = moved(enhance.editedBitmap, 16);
        float[] green = moved(enhance.editedBitmap, 8);
        // Pixels right of and below the middle now come from nearer the middle.
        assertTrue(red[0] > 0 && red[3] > 0 && red[1] > red[4]);
        assertTrue(green[0] > 0 && green[3] > 0 && green[2] > green[5]);
    }

    @Test
    public void refinePushesPixelsAlongTheDragAndATapOnDoneKeepsIt() {
        // Position 0 is refine, which is driven by touch rather than by the slider.
        BodyTool refine = (BodyTool) openTool(0);
        View surface = refine.overlayLayout;
        // The drag starts at 30% of the width, on the middle row.
        float y = BodyShapeEditActivity.mainImage.getHeight() / 2f, x = BodyShapeEditActivity.mainImage.getWidth() * 0.3f;
        long t = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Eight moves of 6 px each drag 48 px to the right, ending where ACTION_UP lands.
        for (int i = 1; i <= 8; i++) {
            surface.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x + i * 6, y, 0));
        }
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 9, MotionEvent.ACTION_UP, x + 48, y, 0));

        float[] red = moved(refine.editedBitmap, 16);
        // Dragged right: pixels come from further left only, and no row moves.
        assertTrue(red[0] > 50 && red[3] == 0);
        float[] green = moved(refine.editedBitmap, 8);
        assertEquals(0, green[0] + green[3], 0);
        // One drag counts as one step.
        assertEquals(1, refine.currentStep);

        // A tap in the middle of Done, through the window as a finger gives it.
        View done = activity.findViewById(R.id.mDoneButton);
        // The tap uses Done's window coordinates, so it goes through the decor view's hit testing
        // rather than performClick.
        int[] at = new int[2];
        done.getLocationInWindow(at);
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_DOWN, at[0] + done.getWidth() / 2f, at[1] + done.getHeight() / 2f, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, at[0] + done.getWidth() / 2f, at[1] + done.getHeight() / 2f, 0));
        // Runs the posted click so its effects are visible to the assertions.
        shadowOf(getMainLooper()).idle();
        assertEquals(50, activity.refineSeekBar.getProgress());
        assertEquals(1, activity.currentId);
    }

    @Test
    public void undoAndRedoGiveBackEachStep() throws Exception {
        BodyShapeTransformer waist = (BodyShapeTransformer) openTool(3);
        // Slides to 50, then undoes and redoes it, checking both the pixels and both counters.
        slide(50);
        Bitmap first = waist.editedBitmap.copy(Bitmap.Config.ARGB_8888, false);
        step(waist, R.id.mUndoButton, 0);
        assertTrue(waist.editedBitmap.sameAs(before));
        step(waist, R.id.mRedoButton, 1);
        assertTrue(waist.editedBitmap.sameAs(first));

        // A second slide after the redo adds a second step, so the counters later reach 2.
        slide(100);
        Bitmap second = waist.editedBitmap.copy(Bitmap.Config.ARGB_8888, false);
        assertFalse(second.sameAs(first));
        step(waist, R.id.mUndoButton, 1);
        assertTrue(waist.editedBitmap.sameAs(first));
        step(waist, R.id.mUndoButton, 0);
        assertTrue(waist.editedBitmap.sameAs(before));
        step(waist, R.id.mRedoButton, 1);
        step(waist, R.id.mRedoButton, 2);
        assertTrue(waist.editedBitmap.sameAs(second));
    }

    private Object openTool(int position) {
        // Clicking the body tab brings up the tool menu, which gets 100 ms of looper time to
        // appear.
        activity.bodyMainLayout.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return pick(position);
    }

    /** Picks a tool from the tool menu as it stands. */
    private Object pick(int position) {
        RecyclerView menu = activity.findViewById(R.id.menuHome1);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would throw here.
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
        // Captured after the tool opens, so before is the photo the tool starts from.
        photo = BodyShapeEditActivity.currentBitmap;
        before = photo.copy(Bitmap.Config.ARGB_8888, false);
        // panelCallback is the opened tool's object, which the caller casts.
        return activity.panelCallback;
    }

    private void slide(int progress) {
        SeekBar bar = activity.findViewById(R.id.SWTI_seekbar);
        bar.setProgress(progress);
        // setProgress from code passes fromUser false, which slider listeners such as
        // TransformSeekBarListener ignore, so the listener is called again with fromUser true.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    private void step(BodyShapeTransformer tool, int button, int expected) throws InterruptedException {
        activity.findViewById(button).performClick();
        // Both the step and the undo index must reach expected, which can take several looper
        // turns.
        waitFor(() -> tool.currentStep == expected && tool.undoIndex == expected);
    }

    /**
     * Compares one channel (by bit shift) of after with before: count, mean x, mean y of the
     * pixels where it fell by more than 3, then the same where it rose.
     */
    private float[] moved(Bitmap after, int shift) {
        int w = after.getWidth(), h = after.getHeight();
        // Pixels are stored row by row, so index i is at x = i % w and y = i / w.
        int[] now = new int[w * h], was = new int[w * h];
        after.getPixels(now, 0, w, 0, 0, w, h);
        before.getPixels(was, 0, w, 0, 0, w, h);
        float[] s = new float[6];
        for (int i = 0; i < now.length; i++) {
            // Shift 16 gives red and 8 gives green; masking with 255 drops the other channels.
            int d = ((now[i] >> shift) & 255) - ((was[i] >> shift) & 255);
            // Changes of 3 or less are ignored as rounding noise. Falls go to slot 0 and rises to
            // slot 3; e.g. d = -10 goes to slot 0 and d = 2 is skipped.
            int at = d < -3 ? 0 : d > 3 ? 3 : -1;
            if (at >= 0) {
                s[at]++;
                s[at + 1] += i % w;
                s[at + 2] += i / w;
            }
        }
        for (int at = 0; at <= 3; at += 3) {
            // Turns the sums into means; max(1, count) avoids dividing by zero when nothing moved,
            // leaving the means at 0.
            s[at + 1] /= Math.max(1, s[at]);
            s[at + 2] /= Math.max(1, s[at]);
        }
        return s;
    }

    /** Rows of the left column whose green lies within before's green at rows top and bottom. */
    private int bandRows(Bitmap bitmap, int top, int bottom) {
        // Using bottom - 1 makes the band rows top through bottom - 1 of before.
        int low = Color.green(before.getPixel(0, top)), high = Color.green(before.getPixel(0, bottom - 1)), rows = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            int g = Color.green(bitmap.getPixel(0, y));
            // A band stretched by the edit covers more rows in this count.
            rows += g >= low && g <= high ? 1 : 0;
        }
        return rows;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 10 seconds, sleeping 10 ms between checks.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each pass runs pending main-looper work so the condition can change.
            shadowOf(getMainLooper()).idle();
        }
    }
}
