/*
 * Lets the user frame a rectangle over the image for a seek-bar edit and keeps undo and redo steps
 * as tool_<n>.png files. The constructor builds a draggable overlay of four edge handles, a move
 * handle and guide lines, centers it over the ScaleImage, draws into a mutable copy of the
 * original through canvas, and takes over the activity's buttons and seek bar. onTouch resizes or
 * moves the overlay inside the ScaleImage bounds. commitChange turns a pending edit into an
 * UndoStep plus a background file save, and runs before each drag, zoom or undo. Undo and redo go
 * through HistoryNavigator with this object as listener, and dismiss hands every listener back to
 * the activity.
 */
package unnamed;

import static androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
import static androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID;
import static androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syneno.perfect.girlbodyshapeeditor.R;
import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;
import com.syneno.perfect.girlbodyshapeeditor.bodyshape.controls.ScaleImage;

import java.util.ArrayList;
import java.util.List;

public class BodyShapeTransformView implements BodyShapeEditActivity.PanelCallback, View.OnClickListener, View.OnTouchListener, ScaleImage.ScaleListener, HistoryListener {
    public int maxSteps = 30;
    public int minSteps = 10;
    /**
     * Holds one entry per committed step, so its size equals maxIndex: each commit trims the
     * entries past the new undoIndex before adding one, and entry n-1 belongs to step n.
     */
    public List<UndoStep> undoStack = new ArrayList<>();
    public Bitmap originalBitmap;
    public BodyShapeEditActivity activity;
    public ScaleImage scaleImage;
    /**
     * Draws onto previewBitmap; undo and redo paint the restored regions through it.
     */
    public Canvas canvas;
    public ConstraintLayout bottomUtils;
    public FrameLayout cancelButton;
    public FrameLayout doneButton;
    public ConstraintLayout pageLayout;
    public LinearLayout seekBarContainer;
    public SeekBar seekBar;
    public ConstraintLayout transformLayout;
    public ImageView topImage;
    public ImageView bottomImage;
    public ImageView leftImage;
    public ImageView rightImage;
    public ImageView centerImage;
    /**
     * These hold the overlay's translation and size captured on ACTION_DOWN; every ACTION_MOVE is
     * computed from them plus the finger's offset since the press, not from the previous move.
     */
    public float startTranslationX;
    public float startTranslationY;
    public float startViewWidth;
    public float touchHeight;
    /**
     * The ScaleImage size is read once in the constructor and bounds every drag in onTouch.
     */
    public int containerWidth;
    public int containerHeight;
    /**
     * These are the smallest overlay width and height a drag may produce, set from the handle icon
     * sizes.
     */
    public int minWidth;
    public int minHeight;
    public int startX;
    public int startY;
    public int startWidth;
    public int startTouches;
    public int pivot;
    /**
     * undoIndex is the step the preview shows, currentIndex is the step requested and runs ahead
     * of it while a history load is pending, and maxIndex is the newest step still kept. All start
     * at 0, and step n is stored as tool_n.png.
     */
    public int undoIndex;
    public int currentIndex;
    public int maxIndex;
    public long timestamp;
    public float touchRawX;
    public float touchRawY;
    /**
     * commitChange only stores a step while this is true, and it clears the flag first.
     */
    public boolean busy;
    /**
     * This mutable copy of originalBitmap is shown in the ScaleImage, written through canvas, and
     * passed to the activity by the Done button.
     */
    public Bitmap previewBitmap;
    public Bitmap resultBitmap;
    public float[] savedMatrix;
    /**
     * commitChange clones lastMatrix into each UndoStep as the mesh vertices.
     */
    public float[] lastMatrix;
    public float[] canvasMatrix = new float[9];

    /**
     * Reads the ScaleImage's width and height once to bound and center the overlay, so that view
     * should already be laid out when this runs.
     */
    public BodyShapeTransformView(Bitmap bitmap, BodyShapeEditActivity bodyShapeActivity, ScaleImage scaleImage) {
        originalBitmap = bitmap;
        activity = bodyShapeActivity;
        this.scaleImage = scaleImage;
        bottomUtils = (ConstraintLayout) activity.findViewById(R.id.mBottomUtils);
        cancelButton = (FrameLayout) activity.findViewById(R.id.mCancelButton);
        doneButton = (FrameLayout) activity.findViewById(R.id.mDoneButton);
        pageLayout = (ConstraintLayout) activity.findViewById(R.id.page);
        seekBarContainer = (LinearLayout) activity.findViewById(R.id.seekbarWithTwoIcon);
        seekBar = (SeekBar) activity.findViewById(R.id.SWTI_seekbar);
        ((ImageView) activity.findViewById(R.id.SWTI_1)).setImageResource(R.drawable.waist_left_icon);
        ((ImageView) activity.findViewById(R.id.SWTI_2)).setImageResource(R.drawable.waist_right_icon);
        this.activity.uiLocked = false;
        transformLayout = new ConstraintLayout(this.activity);
        topImage = new ImageView(this.activity);
        topImage.setId(R.id.mTopImage);
        topImage.setImageResource(R.drawable.transform_up);
        bottomImage = new ImageView(this.activity);
        bottomImage.setId(R.id.mBottomImage);
        bottomImage.setImageResource(R.drawable.transform_down);
        leftImage = new ImageView(this.activity);
        leftImage.setId(R.id.mLeftImage);
        leftImage.setImageResource(R.drawable.transform_left);
        rightImage = new ImageView(this.activity);
        rightImage.setId(R.id.mRightImage);
        rightImage.setImageResource(R.drawable.transform_right);
        centerImage = new ImageView(this.activity);
        centerImage.setId(R.id.mCenterImage);
        centerImage.setImageResource(R.drawable.transform_move);
        FrameLayout frameLayout = new FrameLayout(this.activity);
        frameLayout.setId(R.id.centerLine);
        frameLayout.setBackgroundResource(R.drawable.transform_line_center);
        FrameLayout frameLayout2 = new FrameLayout(this.activity);
        frameLayout2.setId(R.id.lineLeft);
        frameLayout2.setBackgroundResource(R.drawable.transform_line_left);
        FrameLayout frameLayout3 = new FrameLayout(this.activity);
        frameLayout3.setId(R.id.lineRight);
        frameLayout3.setBackgroundResource(R.drawable.transform_line_right);
        int intrinsicHeight = topImage.getDrawable().getIntrinsicHeight();
        // The minimum size leaves room for the handles: four top-icon heights tall and three
        // left-icon widths wide, so 48 px icons give 144 by 192.
        minHeight = intrinsicHeight * 4;
        minWidth = leftImage.getDrawable().getIntrinsicWidth() * 3;
        // Each applyLayoutParams call attaches the given params to the view and returns fresh params for the next one
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        // The line views' MATCH_CONSTRAINT height stretches them between their constraints.
        layoutParams.leftToLeft = PARENT_ID;
        layoutParams.rightToRight = PARENT_ID;
        layoutParams.topToTop = PARENT_ID;
        layoutParams.bottomToBottom = PARENT_ID;
        ConstraintLayout.LayoutParams topParams = MathUtils.applyLayoutParams(centerImage, layoutParams, WRAP_CONTENT, WRAP_CONTENT);
        topParams.leftToLeft = PARENT_ID;
        topParams.rightToRight = PARENT_ID;
        topParams.topToTop = PARENT_ID;
        ConstraintLayout.LayoutParams bottomParams = MathUtils.applyLayoutParams(topImage, topParams, WRAP_CONTENT, WRAP_CONTENT);
        bottomParams.leftToLeft = PARENT_ID;
        bottomParams.rightToRight = PARENT_ID;
        bottomParams.bottomToBottom = PARENT_ID;
        ConstraintLayout.LayoutParams leftParams = MathUtils.applyLayoutParams(bottomImage, bottomParams, WRAP_CONTENT, WRAP_CONTENT);
        // The left handle is centered on the left line's right edge and vertically on the center
        // line; the right handle below mirrors this on the right line's left edge.
        leftParams.leftToRight = frameLayout2.getId();
        leftParams.rightToRight = frameLayout2.getId();
        leftParams.topToTop = frameLayout.getId();
        leftParams.bottomToBottom = frameLayout.getId();
        ConstraintLayout.LayoutParams rightParams = MathUtils.applyLayoutParams(leftImage, leftParams, WRAP_CONTENT, WRAP_CONTENT);
        rightParams.leftToLeft = frameLayout3.getId();
        rightParams.rightToLeft = frameLayout3.getId();
        rightParams.topToTop = frameLayout.getId();
        rightParams.bottomToBottom = frameLayout.getId();
        ConstraintLayout.LayoutParams centerLineParams = MathUtils.applyLayoutParams(rightImage, rightParams, WRAP_CONTENT, MATCH_CONSTRAINT);
        centerLineParams.leftToLeft = PARENT_ID;
        centerLineParams.rightToRight = PARENT_ID;
        centerLineParams.topToTop = PARENT_ID;
        centerLineParams.bottomToBottom = PARENT_ID;
        // The center line is inset by half the top icon height at both ends, so it starts at the
        // middle of the top handle.
        centerLineParams.topMargin = intrinsicHeight / 2;
        centerLineParams.bottomMargin = intrinsicHeight / 2;
        ConstraintLayout.LayoutParams lineLeftParams = MathUtils.applyLayoutParams(frameLayout, centerLineParams, WRAP_CONTENT, MATCH_CONSTRAINT);
        // The left line has no horizontal constraint, so ConstraintLayout keeps it at the left
        // edge; both side lines share the center line's vertical span.
        lineLeftParams.topToTop = frameLayout.getId();
        lineLeftParams.bottomToBottom = frameLayout.getId();
        ConstraintLayout.LayoutParams lineRightParams = MathUtils.applyLayoutParams(frameLayout2, lineLeftParams, WRAP_CONTENT, MATCH_CONSTRAINT);
        lineRightParams.topToTop = frameLayout.getId();
        lineRightParams.bottomToBottom = frameLayout.getId();
        lineRightParams.rightToRight = PARENT_ID;
        frameLayout3.setLayoutParams(lineRightParams);
        // Lines are added before the handles so the handles draw over them, and the move handle is
        // added last so it is topmost where views overlap.
        transformLayout.addView(frameLayout2);
        transformLayout.addView(frameLayout3);
        transformLayout.addView(frameLayout);
        transformLayout.addView(topImage);
        transformLayout.addView(rightImage);
        transformLayout.addView(bottomImage);
        transformLayout.addView(leftImage);
        transformLayout.addView(centerImage);
        // The overlay starts at its minimum size.
        ViewGroup.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(minWidth, minHeight);
        transformLayout.setLayoutParams(layoutParams2);
        // Inserting at child index 1 puts the overlay above the page's first child in drawing
        // order.
        pageLayout.addView(transformLayout, 1);
        containerWidth = scaleImage.getWidth();
        containerHeight = scaleImage.getHeight();
        // Centers the overlay: a 1080 by 1500 ScaleImage with a 144 by 192 overlay gives
        // translations of 468 and 654.
        transformLayout.setTranslationX(((float) (containerWidth - layoutParams2.width)) / 2.0f);
        transformLayout.setTranslationY(((float) (containerHeight - layoutParams2.height)) / 2.0f);
        topImage.setOnTouchListener(this);
        bottomImage.setOnTouchListener(this);
        leftImage.setOnTouchListener(this);
        rightImage.setOnTouchListener(this);
        centerImage.setOnTouchListener(this);
        // Canvas needs a mutable bitmap, so the original is copied; this class only ever draws
        // into previewBitmap, which leaves originalBitmap unchanged for the compare view.
        previewBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(previewBitmap);
        // Redo and undo clicks come here until dismiss gives them back to the activity.
        this.activity.redoButton.setOnClickListener(this);
        this.activity.undoButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        // Holding the compare area shows originalBitmap instead of the preview.
        this.activity.beforeLayout.setOnTouchListener(new PreviewTouchListener());
        // Progress 0 means no pending change, and commitChange stores no step at 0.
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(new TransformSeekListener(this));
        seekBarContainer.setVisibility(View.VISIBLE);
        scaleImage.setImageBitmap(previewBitmap);
        scaleImage.setOnScaleAndMoveInterface(this);
        // Share and back are disabled while the panel is open; dismiss makes the activity their
        // listener again.
        this.activity.shareLayout.setOnClickListener(null);
        this.activity.backImage.setOnClickListener(null);
        this.activity.topUtils.setVisibility(View.GONE);
        this.activity.findViewById(R.id.menuHome1).setVisibility(View.GONE);
        this.activity.findViewById(R.id.saveCloseContainer).setVisibility(View.VISIBLE);
    }

    /**
     * These static accessors let code outside this class read and write its state; each setter
     * returns the value it stored.
     */
    public static Bitmap getOriginalBitmap(BodyShapeTransformView bodyShapeTransformView) {
        return bodyShapeTransformView.originalBitmap;
    }

    public static ScaleImage getScaleImage(BodyShapeTransformView bodyShapeTransformView) {
        return bodyShapeTransformView.scaleImage;
    }

    public static int getStartX(BodyShapeTransformView bodyShapeTransformView) {
        return bodyShapeTransformView.startX;
    }

    public static int getStartY(BodyShapeTransformView bodyShapeTransformView) {
        return bodyShapeTransformView.startY;
    }

    public static int getStartWidth(BodyShapeTransformView bodyShapeTransformView) {
        return bodyShapeTransformView.startWidth;
    }

    public static Canvas getCanvas(BodyShapeTransformView bodyShapeTransformView) {
        return bodyShapeTransformView.canvas;
    }

    public static ConstraintLayout getTransformLayout(BodyShapeTransformView bodyShapeTransformView) {
        return bodyShapeTransformView.transformLayout;
    }

    public static float[] getCanvasMatrix(BodyShapeTransformView bodyShapeTransformView) {
        return bodyShapeTransformView.canvasMatrix;
    }

    public static int getMinUndo(BodyShapeTransformView bodyShapeTransformView) {
        return bodyShapeTransformView.minSteps;
    }

    public static int getMaxUndo(BodyShapeTransformView bodyShapeTransformView) {
        return bodyShapeTransformView.maxSteps;
    }

    public static SeekBar getSeekBar(BodyShapeTransformView bodyShapeTransformView) {
        return bodyShapeTransformView.seekBar;
    }

    public static BodyShapeEditActivity getActivity(BodyShapeTransformView bodyShapeTransformView) {
        return bodyShapeTransformView.activity;
    }

    public static Bitmap getPreviewBitmap(BodyShapeTransformView bodyShapeTransformView) {
        return bodyShapeTransformView.previewBitmap;
    }

    public static int getUndoIndex(BodyShapeTransformView bodyShapeTransformView) {
        return bodyShapeTransformView.undoIndex;
    }

    public static boolean isBusy(BodyShapeTransformView bodyShapeTransformView) {
        return bodyShapeTransformView.busy;
    }

    public static long getTimestamp(BodyShapeTransformView bodyShapeTransformView) {
        return bodyShapeTransformView.timestamp;
    }

    public static int getStartTouches(BodyShapeTransformView bodyShapeTransformView) {
        return bodyShapeTransformView.startTouches;
    }

    public static float[] getLastMatrix(BodyShapeTransformView bodyShapeTransformView) {
        return bodyShapeTransformView.lastMatrix;
    }

    public static float[] getSavedMatrix(BodyShapeTransformView bodyShapeTransformView) {
        return bodyShapeTransformView.savedMatrix;
    }

    public static Bitmap getResultBitmap(BodyShapeTransformView bodyShapeTransformView) {
        return bodyShapeTransformView.resultBitmap;
    }

    public static int getPivot(BodyShapeTransformView bodyShapeTransformView) {
        return bodyShapeTransformView.pivot;
    }

    public static int setStartX(BodyShapeTransformView bodyShapeTransformView, int i) {
        bodyShapeTransformView.startX = i;
        return i;
    }

    public static int setStartY(BodyShapeTransformView bodyShapeTransformView, int i) {
        bodyShapeTransformView.startY = i;
        return i;
    }

    public static int setStartWidth(BodyShapeTransformView bodyShapeTransformView, int i) {
        bodyShapeTransformView.startWidth = i;
        return i;
    }

    public static int setStartTouches(BodyShapeTransformView bodyShapeTransformView, int i) {
        bodyShapeTransformView.startTouches = i;
        return i;
    }

    public static int setPivot(BodyShapeTransformView bodyShapeTransformView, int i) {
        bodyShapeTransformView.pivot = i;
        return i;
    }

    public static boolean setBusy(BodyShapeTransformView bodyShapeTransformView, boolean z) {
        bodyShapeTransformView.busy = z;
        return z;
    }

    public static long setTimestamp(BodyShapeTransformView bodyShapeTransformView, long j) {
        bodyShapeTransformView.timestamp = j;
        return j;
    }

    public static float[] setLastMatrix(BodyShapeTransformView bodyShapeTransformView, float[] fArr) {
        bodyShapeTransformView.lastMatrix = fArr;
        return fArr;
    }

    public static float[] setSavedMatrix(BodyShapeTransformView bodyShapeTransformView, float[] fArr) {
        bodyShapeTransformView.savedMatrix = fArr;
        return fArr;
    }

    public static Bitmap setResultBitmap(BodyShapeTransformView bodyShapeTransformView, Bitmap bitmap) {
        bodyShapeTransformView.resultBitmap = bitmap;
        return bitmap;
    }

    @Override
    public void onClick(View view) {
        // Redo and undo act only when currentIndex equals undoIndex. They differ from the click
        // until onHistoryStateChanged draws the requested step, so clicks during a load are
        // dropped.
        int id = view.getId();
        if (id == R.id.mCancelButton) {
            dismiss(false);
        } else if (id == R.id.mDoneButton) {
            // Done passes the edited preview to the activity's mergeBitmap.
            activity.mergeBitmap(previewBitmap);
        } else if (id != R.id.mRedoButton) {
            if (id == R.id.mUndoButton) {
                // A pending edit is committed first, so undo steps back from it instead of losing
                // it. From step 2, undo passes old index 2, new index 1 and tool_2.png, the file
                // of the step being left.
                commitChange();
                if (currentIndex == undoIndex) {
                    int i = currentIndex;
                    if (i > 0) {
                        currentIndex = i - 1;
                        HistoryNavigator.navigate(i, currentIndex, MathUtils.newBuilder("tool_").append(currentIndex + 1).append(".png").toString(), this, activity);
                    }
                }
            }
        } else {
            int i2 = currentIndex;
            // Redo needs a kept step beyond the current one. At step 1 of 3 it passes 1, 2 and
            // tool_2.png, the file of the step being entered.
            if (i2 == undoIndex && i2 < maxIndex) {
                // If an edit is pending, it is committed instead and the click ends here; the
                // commit makes the new step the newest, so nothing is left to redo.
                if (busy) {
                    commitChange();
                    return;
                }
                currentIndex = i2 + 1;
                HistoryNavigator.navigate(i2, currentIndex, MathUtils.indexedName(MathUtils.newBuilder("tool_"), currentIndex, ".png"), this, activity);
            }
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // On press, the raw touch point and the overlay's position and size become the base for
        // every later move. The bottom bar is hidden and the seek bar disabled until release, and
        // any pending edit is committed before the region changes.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            touchRawX = motionEvent.getRawX();
            touchRawY = motionEvent.getRawY();
            startTranslationX = transformLayout.getTranslationX();
            startTranslationY = transformLayout.getTranslationY();
            startViewWidth = (float) transformLayout.getWidth();
            touchHeight = (float) transformLayout.getHeight();
            bottomUtils.setVisibility(View.GONE);
            seekBar.setEnabled(false);
            commitChange();
            return true;
        }
        // Returning true for every action keeps this handle receiving the gesture; UP and CANCEL
        // restore the bottom bar and the seek bar.
        if (motionEvent.getAction() != MotionEvent.ACTION_MOVE) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                bottomUtils.setVisibility(View.VISIBLE);
                seekBar.setEnabled(true);
            }
            return true;
        }
        // Each handle edits one edge or moves the whole overlay. A move that would break a limit
        // is ignored rather than clamped, so the overlay keeps its last accepted size, and int
        // casts truncate toward zero.
        int id = view.getId();
        if (id != R.id.mBottomImage) {
            if (id != R.id.mCenterImage) {
                if (id != R.id.mLeftImage) {
                    if (id != R.id.mRightImage) {
                        if (id == R.id.mTopImage) {
                            // For the top edge, the height shrinks by the vertical offset while
                            // the translation moves by it, so the bottom edge stays fixed and the
                            // top cannot pass 0. From translation 100 and height 200, dragging up
                            // 50 gives height 250 at 50, while dragging up 150 gives 350, which
                            // exceeds 300 and is ignored.
                            float rawY = motionEvent.getRawY() - touchRawY;
                            int i = (int) (touchHeight - rawY);
                            if (i >= minHeight && i <= startTranslationY + touchHeight) {
                                transformLayout.getLayoutParams().height = i;
                                transformLayout.setTranslationY(startTranslationY + rawY);
                                transformLayout.requestLayout();
                            }
                        }
                    } else {
                        // For the right edge, the width grows with the horizontal offset, up to
                        // the space right of the overlay's left edge, containerWidth -
                        // startTranslationX.
                        int rawX = (int) ((motionEvent.getRawX() + startViewWidth) - touchRawX);
                        if (rawX >= minWidth && rawX <= containerWidth - startTranslationX) {
                            transformLayout.getLayoutParams().width = rawX;
                            transformLayout.requestLayout();
                        }
                    }
                } else {
                    // The left edge mirrors the top handle: the width shrinks by the offset and
                    // the translation moves by it, so the right edge stays put and the left edge
                    // cannot pass 0.
                    float rawX2 = motionEvent.getRawX() - touchRawX;
                    int i2 = (int) (startViewWidth - rawX2);
                    if (i2 >= minWidth && i2 <= startViewWidth + startTranslationX) {
                        transformLayout.getLayoutParams().width = i2;
                        transformLayout.setTranslationX(startTranslationX + rawX2);
                        transformLayout.requestLayout();
                    }
                }
            } else {
                // For the move handle, each axis is checked on its own against 0 and the container
                // size minus the overlay size, so a drag past one side still moves along the other
                // axis.
                float rawX3 = (motionEvent.getRawX() + startTranslationX) - touchRawX;
                float rawY2 = (motionEvent.getRawY() + startTranslationY) - touchRawY;
                if (rawX3 >= 0.0f && rawX3 <= containerWidth - startViewWidth) {
                    transformLayout.setTranslationX(rawX3);
                }
                if (rawY2 >= 0.0f && rawY2 <= containerHeight - touchHeight) {
                    transformLayout.setTranslationY(rawY2);
                }
            }
        } else {
            // For the bottom edge, the height grows with the vertical offset, up to
            // containerHeight - startTranslationY, which keeps the overlay inside the image area.
            int rawY3 = (int) ((motionEvent.getRawY() + touchHeight) - touchRawY);
            if (rawY3 >= minHeight && rawY3 <= containerHeight - startTranslationY) {
                transformLayout.getLayoutParams().height = rawY3;
                transformLayout.requestLayout();
            }
        }
        return true;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public final void dismiss(boolean z) {
        // Deletes tool_0 through tool_maxIndex, covering every file commitChange could have named;
        // Context.deleteFile returns false for names that do not exist.
        int i = 0;
        while (i <= maxIndex) {
            activity.deleteFile("tool_" + i + ".png");
            i++;
        }
        undoIndex = -1;
        Bitmap bitmap = resultBitmap;
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                resultBitmap.recycle();
            }
        }
        // Both bitmaps are recycled here, so this object must not draw again after dismiss; the
        // ScaleImage is switched to the activity's currentBitmap below.
        previewBitmap.recycle();
        transformLayout.removeAllViews();
        pageLayout.removeView(transformLayout);
        undoStack.clear();
        topImage.setOnTouchListener(null);
        bottomImage.setOnTouchListener(null);
        leftImage.setOnTouchListener(null);
        rightImage.setOnTouchListener(null);
        centerImage.setOnTouchListener(null);
        seekBarContainer.setVisibility(View.GONE);
        // Listeners taken over in the constructor go back to the activity, and the ones this panel
        // set are cleared.
        this.activity.redoButton.setOnClickListener(this.activity);
        this.activity.undoButton.setOnClickListener(this.activity);
        this.seekBar.setOnSeekBarChangeListener(null);
        this.scaleImage.setOnScaleAndMoveInterface(null);
        this.cancelButton.setOnClickListener(null);
        this.doneButton.setOnClickListener(null);
        this.activity.shareLayout.setOnClickListener(this.activity);
        this.activity.backImage.setOnClickListener(this.activity);
        this.activity.beforeLayout.setOnTouchListener(this.activity);
        this.scaleImage.setImageBitmap(BodyShapeEditActivity.currentBitmap);
        this.activity.topUtils.setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.saveCloseContainer).setVisibility(View.GONE);
        this.activity.findViewById(R.id.menuHome1).setVisibility(View.VISIBLE);
    }

    public final void commitChange() {
        // busy is cleared before anything else, so a second call does nothing until an edit is
        // pending again.
        if (busy) {
            busy = false;
            // At progress 0 no change exists, so the pending flag is dropped without creating a
            // step.
            if (seekBar.getProgress() != 0) {
                // The new step is numbered one past the step on screen. With maxIndex 3 after two
                // undos, undoIndex goes from 1 to 2, the loop deletes tool_2 and tool_3 and cuts
                // undoStack from 3 entries to 1, and the new entry makes it 2 again.
                undoIndex++;
                // Drop the redo history beyond the new step
                for (int i = undoIndex; i <= maxIndex; i++) {
                    activity.deleteFile("tool_" + i + ".png");
                    List<UndoStep> list = undoStack;
                    list.remove(list.size() - 1);
                }
                int i2 = undoIndex;
                currentIndex = i2;
                maxIndex = i2;
                // The copy goes to the save thread and the original is recycled, so resultBitmap
                // must not be used again until it is replaced.
                Bitmap copy = resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
                resultBitmap.recycle();
                // lastMatrix is cloned so later edits to it leave the stored step unchanged;
                // startY, startWidth, pivot and startX fill left, top, meshWidth and meshHeight in
                // that order.
                undoStack.add(new UndoStep(lastMatrix.clone(), startY, startWidth, pivot, startX));
                seekBar.setProgress(0);
                String fileName = MathUtils.indexedName(new StringBuilder().append("tool_"), undoIndex, ".png");
                // new Handler() binds to the calling thread's Looper, so commitChange has to run
                // on a thread that has one, such as the UI thread.
                Handler handler = new Handler();
                new Thread(new SaveHistoryTask(this, copy, fileName, handler)).start();
            }
        }
    }

    @Override
    public void onPanelClosed(boolean z) {
        dismiss(z);
    }

    @Override
    public void onScaleAndMove(float f, float f1, float f2, float f3) {
        // Zooming or panning the image commits any pending edit first.
        commitChange();
    }

    @Override
    public void onHistoryStateChanged(Bitmap bitmap, int i, int i2) {
        // i2 is the step to show. This method recycles the loaded bitmap after drawing it, and
        // with no bitmap only currentIndex goes back to i.
        if (bitmap != null) {
            // Going forward, the loaded bitmap is warped through entry i2-1's mesh into a blank
            // bitmap of the same size, then drawn onto the preview at that entry's left and top.
            // The undoIndex check skips the draw when the preview already shows step i2.
            if (i2 > i && undoIndex < i2) {
                Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                // Canvas needs a mutable target, so a mutable copy replaces the new bitmap if it
                // is not mutable.
                if (!createBitmap.isMutable()) {
                    Bitmap copy = createBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    createBitmap.recycle();
                    createBitmap = copy;
                }
                UndoStep undoStep = undoStack.get(i2 - 1);
                // drawBitmapMesh reads (meshWidth + 1) * (meshHeight + 1) * 2 values from verts,
                // so the stored array must be at least that long.
                new Canvas(createBitmap).drawBitmapMesh(bitmap, undoStep.meshWidth, undoStep.meshHeight, undoStep.verts, 0, null, 0, null);
                canvas.drawBitmap(createBitmap, undoStep.left, undoStep.top, null);
                createBitmap.recycle();
                undoIndex = i2;
                currentIndex = i2;
            } else if (i2 < i && i2 < undoIndex) {
                canvas.drawBitmap(bitmap, undoStack.get(i2).left, undoStack.get(i2).top, null);
                undoIndex = i2;
                currentIndex = i2;
            }
            // The view is invalidated and the loaded bitmap recycled even when neither branch drew
            // anything.
            scaleImage.invalidate();
            bitmap.recycle();
            return;
        }
        currentIndex = i;
    }

    /**
     * Shows the original while the compare button is held and the preview again on release or
     * cancel.
     */
    class PreviewTouchListener implements View.OnTouchListener {
        public PreviewTouchListener() {
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                BodyShapeTransformView.getScaleImage(BodyShapeTransformView.this).setImageBitmap(BodyShapeTransformView.getOriginalBitmap(BodyShapeTransformView.this));
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                BodyShapeTransformView.getScaleImage(BodyShapeTransformView.this).setImageBitmap(BodyShapeTransformView.getPreviewBitmap(BodyShapeTransformView.this));
            }
            // Consuming ACTION_DOWN is what makes the view deliver the matching UP or CANCEL.
            return true;
        }
    }

    /**
     * Holds what replaying one step needs: verts drive drawBitmapMesh over a meshWidth by
     * meshHeight grid, and left and top place the result on the preview.
     */
    class UndoStep {
        public float[] verts;
        public float left;
        public float top;
        public int meshWidth;
        public int meshHeight;

        public UndoStep(float[] verts, float left, float top, int meshWidth, int meshHeight) {
            this.verts = verts;
            this.left = left;
            this.top = top;
            this.meshWidth = meshWidth;
            this.meshHeight = meshHeight;
        }
    }
}
