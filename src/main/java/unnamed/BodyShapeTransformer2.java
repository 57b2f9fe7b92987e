/*
 * Runs an editing session over one rectangular region of an image: a box with five drag handles
 * sits over the image, edits are drawn into a mutable copy of the source bitmap, and a numbered
 * undo and redo history is kept. A handle touch, a scale-and-move callback or an undo press first
 * calls commitEdit, which snapshots the mesh into stateHistory and hands a copy of the backup
 * bitmap and a tool_ file name to a SaveHistoryTask on a new thread. Undo and redo pass
 * HistoryNavigator a tool_ file name, and onHistoryStateChanged draws the bitmap it is given into
 * editedBitmap, warping it through the saved mesh when moving forward. currentIndex,
 * selectedIndex, lastIndex, the stateHistory list and the tool_ files must stay in step.
 * closeEditor deletes the files, frees the bitmaps and gives the activity its own listeners and
 * views back.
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

public class BodyShapeTransformer2 implements BodyShapeEditActivity.PanelCallback, View.OnClickListener, View.OnTouchListener, ScaleImage.ScaleListener, HistoryListener {
    public float[] originalVerts;
    public int regionOffset;
    /**
     * Handed to the save task on each commit: commitEdit copies it and then recycles it, so it
     * must be replaced before the next commit, and closeEditor recycles it only if it is still
     * live.
     */
    public Bitmap backupBitmap;
    /**
     * Mesh row count, recorded into each HistoryState and later passed to drawBitmapMesh as its
     * meshHeight.
     */
    public int meshHeight;
    /**
     * Together with meshTop, the offset in editedBitmap at which a step's region is drawn on redo
     * and undo.
     */
    public int meshLeft;
    public int meshTop;
    /**
     * Mesh column count, recorded into each HistoryState and later passed to drawBitmapMesh as its
     * meshWidth.
     */
    public int meshWidth;
    /**
     * Gesture baselines captured on ACTION_DOWN; each ACTION_MOVE computes the box from these plus
     * the total finger travel, not from the previous move.
     */
    public float touchStartHeight;
    public float touchStartTranslationX;
    public float touchStartTranslationY;
    public float touchStartWidth;
    /**
     * Set from outside through setPendingEdit; commitEdit clears it, so each edit is committed at
     * most once.
     */
    public boolean pendingEdit;
    public float touchStartRawX;
    public float touchStartRawY;
    /**
     * Current mesh vertices; commitEdit stores a clone, so later changes to this array do not
     * alter history.
     */
    public float[] meshVerts;
    /**
     * Step currently drawn into editedBitmap: 0 before any commit and -1 after closeEditor.
     */
    public int currentIndex;
    /**
     * Highest committed step and so the redo limit; while the session is open, steps 1 to
     * lastIndex have entries in stateHistory.
     */
    public int lastIndex;
    /**
     * Undo and redo move this first, and onHistoryStateChanged then brings currentIndex up to it.
     */
    public int selectedIndex;
    public long timestamp;
    public int meshDensityX;
    public int meshDensityY;
    /**
     * The entry at position k-1 describes step k; the first commit from step 0 adds one entry, for
     * step 1.
     */
    public List<HistoryState> stateHistory = new ArrayList<>();
    /**
     * Nine floats, the size of a 3x3 matrix's value array.
     */
    public float[] matrixBuffer;
    public Bitmap sourceBitmap;
    public BodyShapeEditActivity activity;
    public ScaleImage scaleImage;
    public ConstraintLayout bottomUtils;
    public FrameLayout cancelButton;
    public FrameLayout doneButton;
    public ConstraintLayout pageLayout;
    public LinearLayout seekbarContainer;
    public SeekBar seekBar;
    public ConstraintLayout transformBox;
    public ImageView topHandle;
    public ImageView bottomHandle;
    public ImageView leftHandle;
    public ImageView rightHandle;
    public ImageView centerHandle;
    /**
     * Lower bounds for the box's height and width while resizing, and also the box's starting
     * size.
     */
    public int minHeight;
    public int minWidth;
    /**
     * Container size, read once in the constructor; onTouch bounds every move by these values.
     */
    public int containerWidth;
    public int containerHeight;
    /**
     * Mutable working copy that edits and history redraws go into through canvas, while
     * sourceBitmap stays as the before image.
     */
    public Bitmap editedBitmap;
    public Canvas canvas;

    public BodyShapeTransformer2(Bitmap sourceBitmap, BodyShapeEditActivity activity, ScaleImage scaleImage) {
        // Mesh density of 30 by 10; this class reads it only through the static getters.
        meshDensityX = 30;
        meshDensityY = 10;

        this.matrixBuffer = new float[9];

        this.sourceBitmap = sourceBitmap;
        this.activity = activity;
        this.scaleImage = scaleImage;
        this.bottomUtils = (ConstraintLayout) this.activity.findViewById(R.id.mBottomUtils);
        this.cancelButton = (FrameLayout) this.activity.findViewById(R.id.mCancelButton);
        this.doneButton = (FrameLayout) this.activity.findViewById(R.id.mDoneButton);
        this.pageLayout = (ConstraintLayout) this.activity.findViewById(R.id.page);
        this.seekbarContainer = (LinearLayout) this.activity.findViewById(R.id.seekbarWithTwoIcon);
        this.seekBar = (SeekBar) this.activity.findViewById(R.id.SWTI_seekbar);
        ((ImageView) this.activity.findViewById(R.id.SWTI_1)).setImageResource(R.drawable.hips_left_icon);
        ((ImageView) this.activity.findViewById(R.id.SWTI_2)).setImageResource(R.drawable.hips_right_icon);
        this.activity.uiLocked = false;
        this.transformBox = new ConstraintLayout(this.activity);
        this.topHandle = new ImageView(this.activity);
        this.topHandle.setId(R.id.mTopImage);
        this.topHandle.setImageResource(R.drawable.transform_up);
        this.bottomHandle = new ImageView(this.activity);
        this.bottomHandle.setId(R.id.mBottomImage);
        this.bottomHandle.setImageResource(R.drawable.transform_down);
        this.leftHandle = new ImageView(this.activity);
        this.leftHandle.setId(R.id.mLeftImage);
        this.leftHandle.setImageResource(R.drawable.hips_transform_left);
        this.rightHandle = new ImageView(this.activity);
        this.rightHandle.setId(R.id.mRightImage);
        this.rightHandle.setImageResource(R.drawable.hips_transform_right);
        this.centerHandle = new ImageView(this.activity);
        this.centerHandle.setId(R.id.mCenterImage);
        FrameLayout centerLine = new FrameLayout(this.activity);
        centerLine.setId(R.id.centerLine);
        centerLine.setBackgroundResource(R.drawable.transform_line_center);
        FrameLayout line = new FrameLayout(this.activity);
        line.setBackgroundResource(R.drawable.hips_transform_line);
        FrameLayout left = new FrameLayout(this.activity);
        left.setId(R.id.lineLeft);
        left.setBackgroundResource(R.drawable.hips_transform_left_line);
        FrameLayout right = new FrameLayout(this.activity);
        right.setId(R.id.lineRight);
        right.setBackgroundResource(R.drawable.hips_transform_right_line);
        // Minimums are four times the handle icon size: a top icon 48 pixels tall gives minHeight
        // 192.
        int imageHeight = this.topHandle.getDrawable().getIntrinsicHeight();
        this.minHeight = (imageHeight * 4);
        this.minWidth = (this.leftHandle.getDrawable().getIntrinsicWidth() * 4);
        // Sized from the minimums divided by 2.5; for example, 192 / 2.5 = 76.8, which rounds to
        // 77.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
            Math.round(this.minHeight / 2.5f),
            Math.round(this.minWidth / 2.5f)
        );
        layoutParams.leftToLeft = PARENT_ID;
        layoutParams.rightToRight = PARENT_ID;
        layoutParams.topToTop = PARENT_ID;
        layoutParams.bottomToBottom = PARENT_ID;
        // Each params object is configured and then passed to applyLayoutParams along with the
        // next view and its sizes; the returned object is configured in turn, and the last one is
        // set directly on line.
        ConstraintLayout.LayoutParams params2 = MathUtils.applyLayoutParams(this.centerHandle, layoutParams, WRAP_CONTENT, WRAP_CONTENT);
        params2.leftToLeft = PARENT_ID;
        params2.rightToRight = PARENT_ID;
        params2.topToTop = PARENT_ID;
        ConstraintLayout.LayoutParams params3 = MathUtils.applyLayoutParams(this.topHandle, params2, WRAP_CONTENT, WRAP_CONTENT);
        params3.leftToLeft = PARENT_ID;
        params3.rightToRight = PARENT_ID;
        params3.bottomToBottom = PARENT_ID;
        ConstraintLayout.LayoutParams params4 = MathUtils.applyLayoutParams(this.bottomHandle, params3, WRAP_CONTENT, WRAP_CONTENT);
        params4.topToTop = PARENT_ID;
        params4.bottomToBottom = PARENT_ID;
        ConstraintLayout.LayoutParams params5 = MathUtils.applyLayoutParams(this.leftHandle, params4, WRAP_CONTENT, WRAP_CONTENT);
        params5.rightToRight = PARENT_ID;
        params5.topToTop = PARENT_ID;
        params5.bottomToBottom = PARENT_ID;
        ConstraintLayout.LayoutParams params6 = MathUtils.applyLayoutParams(this.rightHandle, params5, WRAP_CONTENT, MATCH_CONSTRAINT);
        params6.leftToLeft = PARENT_ID;
        params6.rightToRight = PARENT_ID;
        params6.topToTop = PARENT_ID;
        params6.bottomToBottom = PARENT_ID;
        params6.topMargin = imageHeight / 2;
        params6.bottomMargin = imageHeight / 2;
        ConstraintLayout.LayoutParams params7 = MathUtils.applyLayoutParams(centerLine, params6, WRAP_CONTENT, MATCH_CONSTRAINT);
        // These constraints target centerLine's id, which is why centerLine is given an id before
        // this chain.
        params7.topToTop = centerLine.getId();
        params7.bottomToBottom = centerLine.getId();
        ConstraintLayout.LayoutParams params8 = MathUtils.applyLayoutParams(left, params7, WRAP_CONTENT, MATCH_CONSTRAINT);
        params8.topToTop = centerLine.getId();
        params8.bottomToBottom = centerLine.getId();
        params8.rightToRight = PARENT_ID;
        ConstraintLayout.LayoutParams params9 = MathUtils.applyLayoutParams(right, params8, MATCH_CONSTRAINT, WRAP_CONTENT);
        params9.topToTop = PARENT_ID;
        params9.bottomToBottom = PARENT_ID;
        params9.leftToLeft = PARENT_ID;
        params9.rightToRight = PARENT_ID;
        line.setLayoutParams(params9);
        // Children are drawn in the order they are added, so the lines sit under the handles and
        // centerHandle is drawn last, on top.
        this.transformBox.addView(left);
        this.transformBox.addView(right);
        this.transformBox.addView(centerLine);
        this.transformBox.addView(line);
        this.transformBox.addView(this.topHandle);
        this.transformBox.addView(this.rightHandle);
        this.transformBox.addView(this.bottomHandle);
        this.transformBox.addView(this.leftHandle);
        this.transformBox.addView(this.centerHandle);
        ConstraintLayout.LayoutParams transformLayoutParams = new ConstraintLayout.LayoutParams(this.minWidth, this.minHeight);
        this.transformBox.setLayoutParams(transformLayoutParams);
        // Index 1 places the box just above pageLayout's first child in drawing order.
        this.pageLayout.addView(this.transformBox, 1);
        this.containerWidth = this.scaleImage.getWidth();
        this.containerHeight = this.scaleImage.getHeight();
        // Centres the box: a container 1080 wide and a box 192 wide give translationX (1080 - 192)
        // / 2 = 444.
        this.transformBox.setTranslationX((this.containerWidth - transformLayoutParams.width) / 2.0f);
        this.transformBox.setTranslationY((this.containerHeight - transformLayoutParams.height) / 2.0f);
        this.topHandle.setOnTouchListener(this);
        this.bottomHandle.setOnTouchListener(this);
        this.leftHandle.setOnTouchListener(this);
        this.rightHandle.setOnTouchListener(this);
        this.centerHandle.setOnTouchListener(this);
        // A mutable ARGB_8888 copy, so the canvas can draw into it while sourceBitmap stays
        // unchanged for the before preview.
        this.editedBitmap = this.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.canvas = new Canvas(this.editedBitmap);
        // Undo, redo, cancel and done all route to onClick, which tells them apart by view id.
        this.activity.undoButton.setOnClickListener(this);
        this.activity.redoButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.doneButton.setOnClickListener(this);
        this.activity.beforeLayout.setOnTouchListener(new PreviewTouchListener());
        // Progress starts at 0, which commitEdit treats as no change to record.
        this.seekBar.setProgress(0);
        this.seekBar.setOnSeekBarChangeListener(new TransformSeekBarListener(this));
        // closeEditor undoes each of these changes.
        this.seekbarContainer.setVisibility(View.VISIBLE);
        this.scaleImage.setImageBitmap(this.editedBitmap);
        this.scaleImage.setOnScaleAndMoveInterface(this);
        this.activity.backImage.setOnClickListener(null);
        this.activity.shareLayout.setOnClickListener(null);
        this.activity.topUtils.setVisibility(View.INVISIBLE);
        this.activity.findViewById(R.id.menuHome1).setVisibility(View.GONE);
        this.activity.findViewById(R.id.saveCloseContainer).setVisibility(View.VISIBLE);
    }

    /**
     * These static accessors read or write the given instance's fields directly; arrays and
     * bitmaps are returned by reference, not copied.
     */
    public static Bitmap getSourceBitmap(BodyShapeTransformer2 transformer) {
        return transformer.sourceBitmap;
    }

    public static ScaleImage getScaleImage(BodyShapeTransformer2 transformer) {
        return transformer.scaleImage;
    }

    public static int getMeshHeight(BodyShapeTransformer2 transformer) {
        return transformer.meshHeight;
    }

    public static int getMeshLeft(BodyShapeTransformer2 transformer) {
        return transformer.meshLeft;
    }

    public static int getMeshTop(BodyShapeTransformer2 transformer) {
        return transformer.meshTop;
    }

    public static Canvas getCanvas(BodyShapeTransformer2 transformer) {
        return transformer.canvas;
    }

    public static ConstraintLayout getTransformBox(BodyShapeTransformer2 transformer) {
        return transformer.transformBox;
    }

    public static float[] getMatrixBuffer(BodyShapeTransformer2 transformer) {
        return transformer.matrixBuffer;
    }

    public static int getMeshDensityY(BodyShapeTransformer2 transformer) {
        return transformer.meshDensityY;
    }

    public static int getMeshDensityX(BodyShapeTransformer2 transformer) {
        return transformer.meshDensityX;
    }

    public static SeekBar getSeekBar(BodyShapeTransformer2 transformer) {
        return transformer.seekBar;
    }

    public static BodyShapeEditActivity getActivity(BodyShapeTransformer2 transformer) {
        return transformer.activity;
    }

    public static Bitmap getEditedBitmap(BodyShapeTransformer2 transformer) {
        return transformer.editedBitmap;
    }

    public static int getCurrentIndex(BodyShapeTransformer2 transformer) {
        return transformer.currentIndex;
    }

    public static boolean isPendingEdit(BodyShapeTransformer2 transformer) {
        return transformer.pendingEdit;
    }

    public static long getTimestamp(BodyShapeTransformer2 transformer) {
        return transformer.timestamp;
    }

    public static int getRegionOffset(BodyShapeTransformer2 transformer) {
        return transformer.regionOffset;
    }

    public static float[] getMeshVerts(BodyShapeTransformer2 transformer) {
        return transformer.meshVerts;
    }

    public static float[] getOriginalVerts(BodyShapeTransformer2 transformer) {
        return transformer.originalVerts;
    }

    public static Bitmap getBackupBitmap(BodyShapeTransformer2 transformer) {
        return transformer.backupBitmap;
    }

    public static int getMeshWidth(BodyShapeTransformer2 transformer) {
        return transformer.meshWidth;
    }

    /**
     * Each setter returns the value it stored, so a call can sit inside an expression.
     */
    public static int setMeshHeight(BodyShapeTransformer2 transformer, int value) {
        transformer.meshHeight = value;
        return value;
    }

    public static int setMeshLeft(BodyShapeTransformer2 transformer, int value) {
        transformer.meshLeft = value;
        return value;
    }

    public static int setMeshTop(BodyShapeTransformer2 transformer, int value) {
        transformer.meshTop = value;
        return value;
    }

    public static int setRegionOffset(BodyShapeTransformer2 transformer, int value) {
        transformer.regionOffset = value;
        return value;
    }

    public static int setMeshWidth(BodyShapeTransformer2 transformer, int value) {
        transformer.meshWidth = value;
        return value;
    }

    public static boolean setPendingEdit(BodyShapeTransformer2 transformer, boolean value) {
        transformer.pendingEdit = value;
        return value;
    }

    public static float[] setOriginalVerts(BodyShapeTransformer2 transformer, float[] verts) {
        transformer.originalVerts = verts;
        return verts;
    }

    public static long setTimestamp(BodyShapeTransformer2 transformer, long value) {
        transformer.timestamp = value;
        return value;
    }

    public static float[] setMeshVerts(BodyShapeTransformer2 transformer, float[] verts) {
        transformer.meshVerts = verts;
        return verts;
    }

    public static Bitmap setBackupBitmap(BodyShapeTransformer2 transformer, Bitmap bitmap) {
        transformer.backupBitmap = bitmap;
        return bitmap;
    }

    /**
     * Records a pending edit as a new history step. pendingEdit is cleared before the progress
     * check, so an edit with the seek bar at 0 is discarded and no step is added; otherwise the
     * redo branch is cut, the mesh is snapshotted and the backup is saved on another thread.
     */
    public final void commitEdit() {
        if (this.pendingEdit) {
            this.pendingEdit = false;
            if (this.seekBar.getProgress() == 0) {
                return;
            }
            // The new step is always one past the current one, whatever lastIndex was.
            int index = this.currentIndex + 1;
            this.currentIndex = index;
            // Drop redo states beyond the new history position
            for (; index <= this.lastIndex; index++) {
                this.activity.deleteFile("tool_" + index + ".png");
                List<HistoryState> history = this.stateHistory;
                history.remove(history.size() - 1);
            }
            // The new step also becomes the redo limit and, since no load is in flight, the
            // selected step.
            this.selectedIndex = this.lastIndex = this.currentIndex;
            // The copy goes to the save task; the original is recycled here, so backupBitmap must
            // be set again before another commit.
            Bitmap copy = this.backupBitmap.copy(Bitmap.Config.ARGB_8888, true);
            this.backupBitmap.recycle();
            // Cloned so that later changes to meshVerts leave this step's mesh intact; it lands at
            // position currentIndex - 1.
            this.stateHistory.add(new HistoryState(this.meshVerts.clone(), this.meshLeft, this.meshTop, this.meshWidth, this.meshHeight));
            this.seekBar.setProgress(0);
            String str = MathUtils.indexedName(new StringBuilder().append("tool_"), this.currentIndex, ".png");
            // Handler() binds to the calling thread's looper, which gives the worker thread a way
            // back to that thread.
            Handler handler = new Handler();
            new Thread(new SaveHistoryTask(this, copy, str, handler)).start();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void closeEditor(boolean z) {
        for (int i = 0; i <= this.lastIndex; i++) {
            this.activity.deleteFile("tool_" + i + ".png");
        }
        this.currentIndex = -1;
        // backupBitmap may be null or already recycled by commitEdit, so it is recycled only when
        // it is still live.
        if (!(this.backupBitmap == null || this.backupBitmap.isRecycled())) {
            this.backupBitmap.recycle();
        }
        this.editedBitmap.recycle();
        this.transformBox.removeAllViews();
        this.pageLayout.removeView(this.transformBox);
        this.stateHistory.clear();
        this.topHandle.setOnTouchListener(null);
        this.bottomHandle.setOnTouchListener(null);
        this.leftHandle.setOnTouchListener(null);
        this.rightHandle.setOnTouchListener(null);
        this.centerHandle.setOnTouchListener(null);
        this.seekbarContainer.setVisibility(View.GONE);
        this.activity.undoButton.setOnClickListener(this.activity);
        this.activity.redoButton.setOnClickListener(this.activity);
        this.seekBar.setOnSeekBarChangeListener(null);
        this.scaleImage.setOnScaleAndMoveInterface(null);
        this.cancelButton.setOnClickListener(null);
        this.doneButton.setOnClickListener(null);
        this.activity.backImage.setOnClickListener(this.activity);
        this.activity.shareLayout.setOnClickListener(this.activity);
        this.activity.beforeLayout.setOnTouchListener(this.activity);
        // Shows the activity's static currentBitmap in place of the working copy, which has been
        // recycled.
        this.scaleImage.setImageBitmap(BodyShapeEditActivity.currentBitmap);
        this.activity.topUtils.setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.saveCloseContainer).setVisibility(View.GONE);
        this.activity.findViewById(R.id.menuHome1).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPanelClosed(boolean z) {
        closeEditor(z);
    }

    @Override
    public void onScaleAndMove(float f, float f2, float f3, float f4) {
        commitEdit();
    }

    @Override
    public void onHistoryStateChanged(Bitmap bitmap, int previousIndex, int currentIndex) {
        if (bitmap != null) {
            Bitmap bitmap2;
            // Redo: with previousIndex 2, currentIndex 3 and this.currentIndex 2, the code uses
            // stateHistory.get(2), the entry for step 3, and warps the given bitmap through that
            // step's mesh before drawing it at the step's left and top.
            if (currentIndex > previousIndex && this.currentIndex < currentIndex) {
                bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                // A Canvas needs a mutable bitmap, so an immutable result is replaced by a mutable
                // copy.
                if (!bitmap2.isMutable()) {
                    Bitmap copy = bitmap2.copy(Bitmap.Config.ARGB_8888, true);
                    bitmap2.recycle();
                    bitmap2 = copy;
                }
                HistoryState state = this.stateHistory.get(currentIndex - 1);
                // drawBitmapMesh reads (meshWidth + 1) * (meshHeight + 1) x,y pairs from verts, so
                // a 30 by 10 mesh needs at least 31 * 11 * 2 = 682 floats.
                new Canvas(bitmap2).drawBitmapMesh(bitmap, state.meshWidth, state.meshHeight, state.verts, 0, null, 0, null);
                this.canvas.drawBitmap(bitmap2, state.left, state.top, null);
                bitmap2.recycle();
                this.currentIndex = currentIndex;
                this.selectedIndex = currentIndex;
            } else if (currentIndex < previousIndex && currentIndex < this.currentIndex) {
                this.canvas.drawBitmap(bitmap, this.stateHistory.get(currentIndex).left, this.stateHistory.get(currentIndex).top, null);
                this.currentIndex = currentIndex;
                this.selectedIndex = currentIndex;
            }
            this.scaleImage.invalidate();
            // Recycled after drawing, and also when neither branch applied.
            bitmap.recycle();
            return;
        }
        // Nothing is drawn, and resetting selectedIndex lets undo and redo fire again.
        this.selectedIndex = previousIndex;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.mCancelButton) {
            closeEditor(false);
        } else if (id == R.id.mDoneButton) {
            this.activity.mergeBitmap(this.editedBitmap);
        } else if (id == R.id.mUndoButton) {
            // A pending edit becomes a committed step first, so undo removes that edit rather than
            // the step before it.
            commitEdit();
            int index = this.selectedIndex;
            // selectedIndex differs from currentIndex while a load is in flight; advancing it
            // blocks repeat clicks until onHistoryStateChanged answers. The file loaded is
            // tool_(index), the step being undone.
            if (index == this.currentIndex && index > 0) {
                this.selectedIndex = index - 1;
                HistoryNavigator.navigate(index, this.selectedIndex, MathUtils.newBuilder("tool_").append(this.selectedIndex + 1).append(".png").toString(), this, this.activity);
            }
        } else if (id == R.id.mRedoButton) {
            int index = this.selectedIndex;
            // Redo runs only when no load is in flight and the current step is below lastIndex.
            if (index == this.currentIndex && index < this.lastIndex) {
                // A pending edit is committed instead of navigating; with a nonzero seek bar this
                // makes the new step the last one, so this click moves to no other step.
                if (this.pendingEdit) {
                    commitEdit();
                } else {
                    this.selectedIndex = index + 1;
                    HistoryNavigator.navigate(index, this.selectedIndex, MathUtils.indexedName(MathUtils.newBuilder("tool_"), this.selectedIndex, ".png"), this, this.activity);
                }
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        float rawX;
        float rawY;
        float f;
        int height;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchStartRawX = event.getRawX();
            this.touchStartRawY = event.getRawY();
            this.touchStartTranslationX = this.transformBox.getTranslationX();
            this.touchStartTranslationY = this.transformBox.getTranslationY();
            this.touchStartWidth = (float) this.transformBox.getWidth();
            this.touchStartHeight = (float) this.transformBox.getHeight();
            this.bottomUtils.setVisibility(View.GONE);
            this.seekBar.setEnabled(false);
            commitEdit();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int width;
            switch (v.getId()) {
                case R.id.mBottomImage:
                    // Bottom edge: the new height is the start height plus vertical travel, capped
                    // so the box stays in the container; with start height 300 and top at 900 in a
                    // 1200 container, the limit is 300, so a drag of 50 down is refused.
                    rawY = (this.touchStartHeight + event.getRawY()) - this.touchStartRawY;
                    height = (int) rawY;
                    if (height >= this.minHeight && height <= ((float) this.containerHeight) - this.touchStartTranslationY) {
                        this.transformBox.getLayoutParams().height = height;
                        this.transformBox.requestLayout();
                    }
                    break;
                case R.id.mCenterImage:
                    // Centre handle: both axes move by finger travel and are checked separately,
                    // so the box can still slide along one axis when the other is at its limit.
                    rawX = (this.touchStartTranslationX + event.getRawX()) - this.touchStartRawX;
                    f = (this.touchStartTranslationY + event.getRawY()) - this.touchStartRawY;
                    if (rawX >= 0.0f && rawX <= ((float) this.containerWidth) - this.touchStartWidth) {
                        this.transformBox.setTranslationX(rawX);
                    }
                    if (f >= 0.0f && f <= ((float) this.containerHeight) - this.touchStartHeight) {
                        this.transformBox.setTranslationY(f);
                    }
                    break;
                case R.id.mLeftImage:
                    // Left edge: dragging left (negative dx) widens the box and shifts it left by
                    // the same amount, which keeps the right edge fixed; width 200 at translation
                    // 100 dragged 30 left gives width 230 at 70, and any width above 300 would
                    // cross x = 0.
                    rawX = event.getRawX() - this.touchStartRawX;
                    rawY = this.touchStartWidth - rawX;
                    height = (int) rawY;
                    if (height >= this.minWidth && height <= this.touchStartWidth + this.touchStartTranslationX) {
                        this.transformBox.getLayoutParams().width = height;
                        this.transformBox.setTranslationX(this.touchStartTranslationX + rawX);
                        this.transformBox.requestLayout();
                    }
                    break;
                case R.id.mRightImage:
                    // Right edge: the width grows with rightward travel, up to containerWidth
                    // minus the start translation.
                    rawY = (this.touchStartWidth + event.getRawX()) - this.touchStartRawX;
                    width = (int) rawY;
                    if (width >= this.minWidth && width <= ((float) this.containerWidth) - this.touchStartTranslationX) {
                        this.transformBox.getLayoutParams().width = width;
                        this.transformBox.requestLayout();
                    }
                    break;
                case R.id.mTopImage:
                    // Top edge: works like the left handle but vertically, so height shrinks as
                    // the finger moves down and translationY moves with it, which keeps the bottom
                    // edge in place.
                    rawX = event.getRawY() - this.touchStartRawY;
                    f = this.touchStartHeight - rawX;
                    height = (int) f;
                    if (height >= this.minHeight && height <= this.touchStartTranslationY + this.touchStartHeight) {
                        this.transformBox.getLayoutParams().height = height;
                        this.transformBox.setTranslationY(this.touchStartTranslationY + rawX);
                        this.transformBox.requestLayout();
                    }
                    break;
                default:
                    break;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.bottomUtils.setVisibility(View.VISIBLE);
            this.seekBar.setEnabled(true);
        }
        // Returning true on ACTION_DOWN is what keeps the later move and up events coming to this
        // handle.
        return true;
    }

    /**
     * Snapshot of one committed step: its mesh vertices, its mesh grid counts and the offset at
     * which its region is drawn into editedBitmap.
     */
    class HistoryState {
        public float[] verts;
        public float left;
        public float top;
        public int meshWidth;
        public int meshHeight;

        public HistoryState(float[] verts, float left, float top, int meshWidth, int meshHeight) {
            this.verts = verts;
            this.left = left;
            this.top = top;
            this.meshWidth = meshWidth;
            this.meshHeight = meshHeight;
        }
    }

    /**
     * Pressing the preview shows the untouched source and releasing it shows the edit again, as
     * does CANCEL (3).
     */
    class PreviewTouchListener implements View.OnTouchListener {
        public PreviewTouchListener() {
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                BodyShapeTransformer2.this.scaleImage.setImageBitmap(BodyShapeTransformer2.this.sourceBitmap);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                BodyShapeTransformer2.this.scaleImage.setImageBitmap(BodyShapeTransformer2.this.editedBitmap);
            }
            // Consumes every event, so the up or cancel arrives and the edited image comes back.
            return true;
        }
    }

}
