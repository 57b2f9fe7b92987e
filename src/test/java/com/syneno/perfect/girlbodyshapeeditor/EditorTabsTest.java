/*
 * Runs BodyShapeEditActivity under Robolectric on a plain grey 200x300 photo and drives its hair
 * colour, sticker and text tabs with clicks and hand-built touch events. Each test then checks the
 * activity's fields and the static currentBitmap. openEditor writes the photo to the cache dir,
 * passes its path in the "position" extra, and waits until uiLocked clears before any test starts.
 * touch() sends raw events straight to a view. Work queued on the main looper is run through idle
 * calls or waitFor. done() finds the text panel's confirm button by its place in the view tree.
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
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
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

import unnamed.TextSticker;

/**
 * Hair colour, stickers and text on a grey photo.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTabsTest {
    /**
     * Parsed from the same string that tags the red swatch views, so a text sticker's paint colour
     * can be compared with what a tap on that swatch chose.
     */
    private static final int RED = Color.parseColor("#B3261E");
    private BodyShapeEditActivity activity;

    @Before
    public void openEditor() throws Exception {
        // A single flat colour makes any painted pixel stand out by its channels and lets the
        // corner pixel prove the paint stayed inside the stroke.
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BodyShapeEditActivity.class).putExtra("position", file.getPath());
        activity = Robolectric.buildActivity(BodyShapeEditActivity.class, intent).setup().get();
        // After loading ends, the looper clock is moved on 200 ms so that work posted with a delay
        // up to that long has also run before the test body starts.
        waitFor(() -> !activity.uiLocked);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void hairColourPaintedThenDoneIsANewVersion() throws Exception {
        activity.hairColorLayout.performClick();
        activity.bottomUtils.findViewWithTag("#B3261E").performClick();
        Bitmap before = BodyShapeEditActivity.currentBitmap;
        // Two points in bitmap coordinates: the centre (100,150) and 20 px below it (100,170).
        // mapPoints rewrites them in place into view coordinates through the image matrix, so the
        // stroke lands on the photo's middle however the view scales it.
        float[] at = {before.getWidth() / 2F, before.getHeight() / 2F, before.getWidth() / 2F, before.getHeight() / 2F + 20};
        BodyShapeEditActivity.mainImage.getImageMatrix().mapPoints(at);
        // Down, move, up: one short vertical stroke across the photo's centre.
        touch(BodyShapeEditActivity.mainImage, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(BodyShapeEditActivity.mainImage, MotionEvent.ACTION_MOVE, at[2], at[3]);
        touch(BodyShapeEditActivity.mainImage, MotionEvent.ACTION_UP, at[2], at[3]);
        // The editor's undo/redo would recycle the bitmap the panel paints from: hidden while open.
        assertEquals(View.GONE, activity.undoButton.getVisibility());
        activity.findViewById(R.id.mDoneButton).performClick();
        assertEquals(View.VISIBLE, activity.undoButton.getVisibility());

        // Version 0 is the unedited photo, so 1 means Done added exactly one version.
        assertEquals(1, activity.currentId);
        // The pixel at (100,160) lies halfway along the stroke. Grey has equal channels, so red
        // exceeding green by over 60 can only come from the red paint.
        int painted = BodyShapeEditActivity.currentBitmap.getPixel(before.getWidth() / 2, before.getHeight() / 2 + 10);
        assertTrue(Color.red(painted) > Color.green(painted) + 60);
        assertEquals(Color.GRAY, BodyShapeEditActivity.currentBitmap.getPixel(2, 2));
        assertEquals(View.VISIBLE, activity.mainMenuLayout.getVisibility());
        // Versions are written to the files dir off the main thread, so the test polls for
        // main_1.png. PNG is lossless, so the decoded pixel must equal the in-memory one exactly.
        File version = new File(activity.getFilesDir(), "main_1.png");
        waitFor(version::exists);
        assertEquals(painted, BitmapFactory.decodeFile(version.getPath()).getPixel(before.getWidth() / 2, before.getHeight() / 2 + 10));
    }

    @Test
    public void chosenStickerLandsOnThePhoto() {
        activity.stickerMainLayout.performClick();
        // Lets the sticker RecyclerView lay out its children, so getChildAt(0) is not null.
        shadowOf(getMainLooper()).idle();
        View first = activity.stickerRecycler.getChildAt(0);
        // getX/getY are relative to the recycler, which is the view receiving the events; 5 px
        // inside the first cell's corner is a tap on that cell.
        touch(activity.stickerRecycler, MotionEvent.ACTION_DOWN, first.getX() + 5, first.getY() + 5);
        touch(activity.stickerRecycler, MotionEvent.ACTION_UP, first.getX() + 5, first.getY() + 5);
        assertEquals(1, activity.stickerView.stickers.size());
        assertTrue(activity.stickerView.stickers.get(0) instanceof DrawableSticker);
    }

    @Test
    public void typedTextBecomesATextStickerThatATapEditsAgain() {
        activity.textLayout.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.textPanel.getVisibility());
        // Opening the text tab raises the soft keyboard; switching to tab 2 must hide it again.
        assertTrue(shadowOf(activity.inputMethodManager).isSoftInputVisible());
        SmartTabLayout tabs = activity.findViewById(R.id.viewpagertextsticker);
        tabs.getTabAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(shadowOf(activity.inputMethodManager).isSoftInputVisible());
        activity.findViewById(R.id.textColors).findViewWithTag("#B3261E").performClick();
        activity.textInput.setText("Hello");
        done();

        assertEquals(1, activity.stickerView.stickers.size());
        TextSticker sticker = (TextSticker) activity.stickerView.stickers.get(0);
        assertEquals("Hello", sticker.text);
        assertEquals(RED, sticker.paint.getColor());
        assertEquals(View.GONE, activity.textPanel.getVisibility());

        // A tap at the middle of the sticker layer hits the text sticker just added, which reopens
        // the panel with its text for editing.
        touch(activity.stickerView, MotionEvent.ACTION_DOWN, activity.stickerView.getWidth() / 2F, activity.stickerView.getHeight() / 2F);
        touch(activity.stickerView, MotionEvent.ACTION_UP, activity.stickerView.getWidth() / 2F, activity.stickerView.getHeight() / 2F);
        assertEquals(View.VISIBLE, activity.textPanel.getVisibility());
        assertEquals("Hello", activity.textInput.getText().toString());
        activity.textInput.setText("World");
        done();
        // Editing reuses the tapped sticker object: the count stays 1, it stays currentSticker,
        // and it keeps its colour while taking the new text.
        assertEquals(1, activity.stickerView.stickers.size());
        assertSame(sticker, activity.currentSticker);
        assertEquals("World", sticker.text);
        assertEquals(RED, sticker.paint.getColor());
    }

    @Test
    public void emptyTextAddsNoSticker() {
        // Pressing done with no text typed must add nothing and still return to the main menu.
        activity.textLayout.performClick();
        shadowOf(getMainLooper()).idle();
        done();
        assertTrue(activity.stickerView.stickers.isEmpty());
        assertEquals(View.VISIBLE, activity.mainMenuLayout.getVisibility());
    }

    /** The button beside the text input, which calls addTextSticker. */
    private void done() {
        ((ViewGroup) activity.textInput.getParent().getParent()).getChildAt(1).performClick();
        // Runs what the click left queued on the main looper, so the caller's assertions see its
        // effects.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Both down time and event time are now and meta state is 0. Calling dispatchTouchEvent
     * directly runs the view's own touch handling without a window.
     */
    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * Checks the condition first, so one that is already true returns at once. Otherwise it idles
     * the main looper every 10 ms so results posted from background work can land, and fails with
     * "timed out" after 10 s of wall-clock time.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
        }
    }
}
