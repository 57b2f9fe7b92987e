/*
 * Runs the filter panel inside BodyShapeEditActivity and the adjust (CBSSActivity) and crop
 * (CropActivity1) screens it starts, under Robolectric. openEditor registers MediaStoreStandIn for
 * the "media" authority and clears AppConfig.pendingBitmap. It writes a 200x100 PNG with columns 0
 * to 99 red and 100 to 199 blue, then waits until the editor's uiLocked clears. next() builds the
 * activity the editor last started from that same intent. After that screen finishes, tests put
 * the editor through pause and resume and then read the static currentBitmap.
 */
package com.syneno.perfect.girlbodyshapeeditor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;
import com.syneno.perfect.girlbodyshapeeditor.bodyshape.CBSSActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.MediaStoreStandIn;
import unnamed.AppConfig;

/**
 * Filters, adjust and crop on a 200x100 photo, red on its left half and blue on its right, each
 * opened from its editor tab.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterAdjustCropTest {
    private ActivityController<BodyShapeEditActivity> editor;
    private BodyShapeEditActivity activity;

    @Before
    public void openEditor() throws Exception {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // pendingBitmap is static, so clearing it stops a bitmap left by an earlier test in the
        // same process from reaching this editor.
        AppConfig.pendingBitmap = null;
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Muted red (200,40,40) and blue (40,40,200) halves. Each side has a clearly dominant
        // channel, so turning and grey results can be read from channel comparisons.
        photo.eraseColor(Color.rgb(200, 40, 40));
        for (int x = 100; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                photo.setPixel(x, y, Color.rgb(40, 40, 200));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BodyShapeEditActivity.class).putExtra("position", file.getPath());
        editor = Robolectric.buildActivity(BodyShapeEditActivity.class, intent).setup();
        activity = editor.get();
        // Polls uiLocked the same way waitFor does in the other tests: idle the main looper, sleep
        // 10 ms, fail after 10 s.
        for (long end = System.currentTimeMillis() + 10000; activity.uiLocked; Thread.sleep(10)) {
            assertTrue("editor load timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void filterTapChangesThePhotoAndDoneMakesAVersion() throws Exception {
        // (10,10) lies in the red half and is sampled before any filter.
        int before = BodyShapeEditActivity.currentBitmap.getPixel(10, 10);
        activity.filterLayout.performClick();
        assertEquals(View.VISIBLE, activity.filterPanel.getVisibility());
        // Lets the filter recycler lay out its cells before the third child is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        View sepia = activity.filterRecycler.getChildAt(2);
        // The tap is at the cell's horizontal centre and half its height, in the recycler's
        // coordinates.
        tap(activity.filterRecycler, sepia.getLeft() + sepia.getWidth() / 2F, sepia.getHeight() / 2F);
        // The filter shows first in filterImageView; capture() reads that preview, which must
        // already differ before Done.
        Bitmap filtered = activity.filterImageView.capture();
        assertNotEquals(before, filtered.getPixel(10, 10));

        activity.doneImage.performClick();
        // Done turns the preview into version 1 with the same pixels, then closes the panel and
        // restores the main menu.
        assertEquals(1, activity.currentId);
        assertEquals(filtered.getPixel(10, 10), BodyShapeEditActivity.currentBitmap.getPixel(10, 10));
        assertEquals(View.GONE, activity.filterPanel.getVisibility());
        assertEquals(View.VISIBLE, activity.mainMenuLayout.getVisibility());
    }

    @Test
    public void saturationZeroThenDoneGivesTheEditorAGreyPhoto() {
        activity.adjustLayout.performClick();
        CBSSActivity adjust = next(CBSSActivity.class);
        adjust.findViewById(R.id.tool_saturation).performClick();
        SeekBar.OnSeekBarChangeListener slider = shadowOf(adjust.seekBar).getOnSeekBarChangeListener();
        // Calls the bar's own listener around setProgress, as a drag would: start, then stop.
        // Handling tied to tracking start or stop then also runs.
        slider.onStartTrackingTouch(adjust.seekBar);
        adjust.seekBar.setProgress(0);
        slider.onStopTrackingTouch(adjust.seekBar);
        adjust.findViewById(R.id.cbss_done).performClick();
        assertTrue(adjust.isFinishing());

        editor.pause().resume();
        // Checks x = 10 in the red half and width - 10 (190 at width 200) in the blue half. Each
        // channel within 1 of green means grey.
        for (int x : new int[]{10, BodyShapeEditActivity.currentBitmap.getWidth() - 10}) {
            int p = BodyShapeEditActivity.currentBitmap.getPixel(x, 10);
            assertEquals(Color.red(p), Color.green(p), 1);
            assertEquals(Color.blue(p), Color.green(p), 1);
        }
    }

    @Test
    public void rotateThenDoneSwapsTheSidesAndASquareCropIsSquare() {
        crop(R.id.buttonRotateRight);
        Bitmap turned = BodyShapeEditActivity.currentBitmap;
        // A right turn of the 200x100 photo must come back taller than wide.
        assertTrue(turned.getHeight() > turned.getWidth());
        // Turned right, the red left half is on top.
        int top = turned.getPixel(turned.getWidth() / 2, 10), bottom = turned.getPixel(turned.getWidth() / 2, turned.getHeight() - 10);
        assertTrue(Color.red(top) > Color.blue(top) && Color.blue(bottom) > Color.red(bottom));

        // A second crop pass starts from the turned photo; the square button must give equal
        // sides.
        crop(R.id.button1_1);
        assertEquals(BodyShapeEditActivity.currentBitmap.getWidth(), BodyShapeEditActivity.currentBitmap.getHeight());
    }

    @Test
    public void backFromCropLeavesThePhoto() {
        // A copy, so the comparison holds the old pixels even if currentBitmap is replaced.
        Bitmap before = BodyShapeEditActivity.currentBitmap.copy(Bitmap.Config.ARGB_8888, false);
        activity.cropLayout.performClick();
        CropActivity1 crop = next(CropActivity1.class);
        crop.findViewById(R.id.button1_1).performClick();
        // Back after choosing a ratio must discard the choice; sameAs then checks every pixel is
        // unchanged.
        crop.findViewById(R.id.back).performClick();
        assertTrue(crop.isFinishing());

        editor.pause().resume();
        assertTrue(before.sameAs(BodyShapeEditActivity.currentBitmap));
    }

    /** Opens crop from its tab, presses button, then done, and brings the editor back. */
    private void crop(int button) {
        activity.cropLayout.performClick();
        CropActivity1 crop = next(CropActivity1.class);
        crop.findViewById(button).performClick();
        crop.findViewById(R.id.buttonDone).performClick();
        assertTrue(crop.isFinishing());
        // Pause and resume bring the editor back in front once the crop screen has finished.
        editor.pause().resume();
    }

    private <T extends Activity> T next(Class<T> type) {
        // Reads the last activity the editor started, checks its class, and builds it from that
        // intent, so extras the editor sent reach it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down then up at the same point 50 ms apart: a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
