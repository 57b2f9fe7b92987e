/*
 * Runs an interactive warp panel over the edited photo: a frame of handle images, which can be
 * moved and resized, sits over a ScaleImage, and edits land in a mutable copy of the source bitmap
 * through a Canvas. A pending edit (hasPendingChange with a nonzero slider) becomes a history step
 * in commitChange, which stores a mesh snapshot in meshHistory and writes the cached bitmap to a
 * tool_ file on a background thread. Undo and redo pass file names to HistoryNavigator, and its
 * result returns through onHistoryStateChanged to redraw the working bitmap and sync the step
 * indexes. A handle press, a zoom or pan, and undo each commit the pending edit first. closeEditor
 * deletes the step files and gives the activity back its own listeners.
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

/**
 * One instance serves as the panel callback, the click listener for undo, redo, cancel and done,
 * the touch listener for all five handles, the image's scale listener and the history listener, so
 * all panel state lives in these fields.
 */
public class BodyShapeTransformController implements BodyShapeEditActivity.PanelCallback, View.OnClickListener, View.OnTouchListener, ScaleImage.ScaleListener, HistoryListener {
    /**
     * The untouched input; it is copied once into workingBitmap and shown again only while the
     * before control is pressed.
     */
    public Bitmap sourceBitmap;
    public BodyShapeEditActivity activity;
    public ScaleImage imageView;
    public ImageView leftImage, rightImage, topImage, bottomImage, centerImage;
    public ConstraintLayout transformLayout;
    public LinearLayout seekbarContainer;
    public SeekBar seekBar;
    public ConstraintLayout bottomUtils;
    public FrameLayout cancelButton, doneButton;
    public ConstraintLayout pageLayout;
    /**
     * Four times the handle drawables' intrinsic size; onTouch rejects any resize below these, so
     * they are the frame's minimum size.
     */
    public int baseWidth, baseHeight;
    /**
     * The image view's size at construction time; it bounds the frame's right and bottom edges
     * while dragging.
     */
    public int imageWidth, imageHeight;
    
    // Logic fields
    public int cropMargin = 30;
    public int edgeSize = 10;
    /**
     * A mutable ARGB_8888 copy that canvas draws into; the image view shows it, done hands it to
     * mergeBitmap, and closeEditor recycles it.
     */
    public Bitmap workingBitmap;
    public Canvas canvas;
    /**
     * Holds one snapshot per committed step; commitChange removes trailing entries along with the
     * step files above savedIndex before it appends.
     */
    public List<TransformSnapshot> meshHistory = new ArrayList<>();
    public float[] matrixValues = new float[9];
    /**
     * savedIndex is the last committed step, currentIndex the step being navigated to, and
     * maxIndex the highest step with a file. Undo and redo act only when currentIndex equals
     * savedIndex, so a navigation started by a tap blocks further taps until onHistoryStateChanged
     * sets both to the same step.
     */
    public int savedIndex;
    public int currentIndex;
    public int maxIndex;
    
    /**
     * These hold the raw touch position and the frame's translation and size at ACTION_DOWN; every
     * ACTION_MOVE measures from them rather than from the previous move, so rounding does not
     * build up.
     */
    public float touchDownX;
    public float touchDownY;
    public float startTranslateX;
    public float startTranslateY;
    public float startWidth;
    public float startHeight;
    /**
     * Written through the static setters and copied into each snapshot by commitChange.
     */
    public int anchorX;
    public int anchorY;
    public int anchorWidth;
    public int anchorHeight;
    public int frameCount;
    public long lastTime;
    public float[] currentMesh;
    /**
     * The bitmap that commitChange copies for saving and then recycles, so it has to be set again
     * before the next commit that has nonzero progress.
     */
    public Bitmap cachedBitmap;
    /**
     * Set through setPendingChange; commitChange clears it whether or not a step gets saved.
     */
    public boolean hasPendingChange;
    public float[] savedMesh;

    // Shows the original bitmap while the view is pressed.
    class ComparisonTouchListener implements View.OnTouchListener {
        public ComparisonTouchListener() {}

        @Override // android.view.View.OnTouchListener
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            // A cancel ends the press like a release.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // While the press lasts, the view shows the untouched source.
                BodyShapeTransformController.getImageView(BodyShapeTransformController.this).setImageBitmap(BodyShapeTransformController.getSourceBitmap(BodyShapeTransformController.this));
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                BodyShapeTransformController.getImageView(BodyShapeTransformController.this).setImageBitmap(BodyShapeTransformController.getWorkingBitmap(BodyShapeTransformController.this));
            }
            // Consuming DOWN keeps the later UP or CANCEL coming to this listener, so the working
            // bitmap always comes back.
            return true;
        }
    }

    /**
     * Record of one committed step: the vertex array for drawBitmapMesh, the offset at which the
     * warped result is drawn onto the working canvas, and the mesh grid size. The array is stored
     * as passed, so commitChange passes a clone.
     */
    class TransformSnapshot {
        public float[] verts;
        public float left;
        public float top;
        public int meshWidth;
        public int meshHeight;

        public TransformSnapshot(float[] verts, float left, float top, int meshWidth, int meshHeight) {
            this.verts = verts;
            this.left = left;
            this.top = top;
            this.meshWidth = meshWidth;
            this.meshHeight = meshHeight;
        }
    }

    /**
     * The static getters and setters below read and write fields of the given controller; each
     * setter returns the value it stored.
     */
    public static Bitmap getSourceBitmap(BodyShapeTransformController controller) {
        return controller.sourceBitmap;
    }

    public static ScaleImage getImageView(BodyShapeTransformController controller) {
        return controller.imageView;
    }

    public static int getAnchorX(BodyShapeTransformController controller) {
        return controller.anchorX;
    }

    public static int getAnchorY(BodyShapeTransformController controller) {
        return controller.anchorY;
    }

    public static int getAnchorWidth(BodyShapeTransformController controller) {
        return controller.anchorWidth;
    }

    public static Canvas getCanvas(BodyShapeTransformController controller) {
        return controller.canvas;
    }

    public static ConstraintLayout getTransformLayout(BodyShapeTransformController controller) {
        return controller.transformLayout;
    }

    public static float[] getMatrixValues(BodyShapeTransformController controller) {
        return controller.matrixValues;
    }

    public static int getEdgeSize(BodyShapeTransformController controller) {
        return controller.edgeSize;
    }

    public static int getCropMargin(BodyShapeTransformController controller) {
        return controller.cropMargin;
    }

    public static SeekBar getSeekBar(BodyShapeTransformController controller) {
        return controller.seekBar;
    }

    public static BodyShapeEditActivity getActivity(BodyShapeTransformController controller) {
        return controller.activity;
    }

    public static Bitmap getWorkingBitmap(BodyShapeTransformController controller) {
        return controller.workingBitmap;
    }

    public static int getSavedIndex(BodyShapeTransformController controller) {
        return controller.savedIndex;
    }

    public static boolean isChangePending(BodyShapeTransformController controller) {
        return controller.hasPendingChange;
    }

    public static long getLastTime(BodyShapeTransformController controller) {
        return controller.lastTime;
    }

    public static int getFrameCount(BodyShapeTransformController controller) {
        return controller.frameCount;
    }

    public static float[] getCurrentMesh(BodyShapeTransformController controller) {
        return controller.currentMesh;
    }

    public static float[] getSavedMesh(BodyShapeTransformController controller) {
        return controller.savedMesh;
    }

    public static Bitmap getCachedBitmap(BodyShapeTransformController controller) {
        return controller.cachedBitmap;
    }

    public static int getAnchorHeight(BodyShapeTransformController controller) {
        return controller.anchorHeight;
    }

    public static int setAnchorX(BodyShapeTransformController controller, int value) {
        controller.anchorX = value;
        return value;
    }

    public static int setAnchorY(BodyShapeTransformController controller, int value) {
        controller.anchorY = value;
        return value;
    }

    public static int setAnchorWidth(BodyShapeTransformController controller, int value) {
        controller.anchorWidth = value;
        return value;
    }

    public static int setFrameCount(BodyShapeTransformController controller, int value) {
        controller.frameCount = value;
        return value;
    }

    public static int setAnchorHeight(BodyShapeTransformController controller, int value) {
        controller.anchorHeight = value;
        return value;
    }

    public static boolean setPendingChange(BodyShapeTransformController controller, boolean pending) {
        controller.hasPendingChange = pending;
        return pending;
    }

    public static float[] setSavedMesh(BodyShapeTransformController controller, float[] mesh) {
        controller.savedMesh = mesh;
        return mesh;
    }

    public static long setLastTime(BodyShapeTransformController controller, long time) {
        controller.lastTime = time;
        return time;
    }

    public static float[] setCurrentMesh(BodyShapeTransformController controller, float[] mesh) {
        controller.currentMesh = mesh;
        return mesh;
    }

    public static Bitmap setCachedBitmap(BodyShapeTransformController controller, Bitmap bitmap) {
        controller.cachedBitmap = bitmap;
        return bitmap;
    }

    /**
     * Builds the handle overlay, centres it on the image, makes the editable copy and takes over
     * the activity's buttons; closeEditor undoes each of these.
     */
    public BodyShapeTransformController(Bitmap bitmap, BodyShapeEditActivity activity, ScaleImage imageView) {
        this.sourceBitmap = bitmap;
        this.activity = activity;
        this.imageView = imageView;
        
        this.bottomUtils = (ConstraintLayout) activity.findViewById(R.id.mBottomUtils);
        this.cancelButton = (FrameLayout) activity.findViewById(R.id.mCancelButton);
        this.doneButton = (FrameLayout) activity.findViewById(R.id.mDoneButton);
        this.pageLayout = (ConstraintLayout) activity.findViewById(R.id.page);
        this.seekbarContainer = (LinearLayout) activity.findViewById(R.id.seekbarWithTwoIcon);
        this.seekBar = (SeekBar) activity.findViewById(R.id.SWTI_seekbar);
        
        ((ImageView) activity.findViewById(R.id.SWTI_1)).setImageResource(R.drawable.hips_left_icon);
        ((ImageView) activity.findViewById(R.id.SWTI_2)).setImageResource(R.drawable.hips_right_icon);

        // Unlocks the activity UI and shows the before control and arrow for this panel.
        activity.uiLocked = false;
        activity.findViewById(R.id.mBefore).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.arrowImage).setVisibility(View.VISIBLE);
        
        // The overlay frame's translation and layout size mark the selected region; handles
        // constrained to its edges follow it when it moves or resizes.
        this.transformLayout = new ConstraintLayout(activity);
        
        this.topImage = new ImageView(activity);
        this.topImage.setId(R.id.mTopImage);
        this.topImage.setImageResource(R.drawable.transform_up);
        
        this.bottomImage = new ImageView(activity);
        this.bottomImage.setId(R.id.mBottomImage);
        this.bottomImage.setImageResource(R.drawable.transform_down);
        
        this.leftImage = new ImageView(activity);
        this.leftImage.setId(R.id.mLeftImage);
        this.leftImage.setImageResource(R.drawable.hips_transform_left);
        
        this.rightImage = new ImageView(activity);
        this.rightImage.setId(R.id.mRightImage);
        this.rightImage.setImageResource(R.drawable.hips_transform_right);
        
        this.centerImage = new ImageView(activity);
        this.centerImage.setId(R.id.mCenterImage);
        
        FrameLayout centerLine = new FrameLayout(activity);
        centerLine.setId(R.id.centerLine);
        centerLine.setBackgroundResource(R.drawable.transform_line_center);
        
        FrameLayout transformLine = new FrameLayout(activity);
        transformLine.setBackgroundResource(R.drawable.hips_transform_line);
        
        FrameLayout leftLine = new FrameLayout(activity);
        leftLine.setId(R.id.lineLeft);
        leftLine.setBackgroundResource(R.drawable.hips_transform_left_line);
        
        FrameLayout rightLine = new FrameLayout(activity);
        rightLine.setId(R.id.lineRight);
        rightLine.setBackgroundResource(R.drawable.hips_transform_right_line);

        // The size limits come from the drawables: a handle 20 high gives baseHeight 80.
        int handleHeight = this.topImage.getDrawable().getIntrinsicHeight();
        this.baseHeight = handleHeight * 4;
        this.baseWidth = this.leftImage.getDrawable().getIntrinsicWidth() * 4;
        
        // Starting params are sized from baseHeight and baseWidth divided by 2.5, so 80 rounds to
        // 32.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                Math.round(this.baseHeight / 2.5f), 
                Math.round(this.baseWidth / 2.5f));
        
        // These constraints pin to the parent's edges.
        params.leftToLeft = PARENT_ID;
        params.rightToRight = PARENT_ID;
        params.topToTop = PARENT_ID;
        params.bottomToBottom = PARENT_ID;

        // Each applyLayoutParams call takes a view with the params configured so far, and its
        // return value is configured next and passed along with the following view; transformLine
        // alone gets its params directly through setLayoutParams.
        ConstraintLayout.LayoutParams topP = MathUtils.applyLayoutParams(centerImage, params, WRAP_CONTENT, WRAP_CONTENT);
        topP.leftToLeft = PARENT_ID;
        topP.rightToRight = PARENT_ID;
        topP.topToTop = PARENT_ID;
        
        ConstraintLayout.LayoutParams bottomP = MathUtils.applyLayoutParams(topImage, topP, WRAP_CONTENT, WRAP_CONTENT);
        bottomP.leftToLeft = PARENT_ID;
        bottomP.rightToRight = PARENT_ID;
        bottomP.bottomToBottom = PARENT_ID;

        ConstraintLayout.LayoutParams leftP = MathUtils.applyLayoutParams(bottomImage, bottomP, WRAP_CONTENT, WRAP_CONTENT);
        leftP.topToTop = PARENT_ID;
        leftP.bottomToBottom = PARENT_ID;
        
        ConstraintLayout.LayoutParams rightP = MathUtils.applyLayoutParams(leftImage, leftP, WRAP_CONTENT, WRAP_CONTENT);
        rightP.rightToRight = PARENT_ID;
        rightP.topToTop = PARENT_ID;
        rightP.bottomToBottom = PARENT_ID;

        ConstraintLayout.LayoutParams centerLineP = MathUtils.applyLayoutParams(rightImage, rightP, WRAP_CONTENT, MATCH_CONSTRAINT);
        centerLineP.leftToLeft = PARENT_ID;
        centerLineP.rightToRight = PARENT_ID;
        centerLineP.topToTop = PARENT_ID;
        centerLineP.bottomToBottom = PARENT_ID;
        // An inset of half a handle height at top and bottom, so a handle 20 high gives margins of
        // 10.
        int m = handleHeight / 2;
        centerLineP.bottomMargin = m;
        centerLineP.topMargin = m;
        
        ConstraintLayout.LayoutParams leftLineP = MathUtils.applyLayoutParams(centerLine, centerLineP, WRAP_CONTENT, MATCH_CONSTRAINT);
        // These params span vertically from the view with the centerLine id, so they share its top
        // and bottom insets.
        leftLineP.topToTop = centerLine.getId();
        leftLineP.bottomToBottom = centerLine.getId();

        ConstraintLayout.LayoutParams rightLineP = MathUtils.applyLayoutParams(leftLine, leftLineP, WRAP_CONTENT, MATCH_CONSTRAINT);
        rightLineP.topToTop = centerLine.getId();
        rightLineP.bottomToBottom = centerLine.getId();
        rightLineP.rightToRight = PARENT_ID;
        
        ConstraintLayout.LayoutParams transformLineP = MathUtils.applyLayoutParams(rightLine, rightLineP, MATCH_CONSTRAINT, WRAP_CONTENT);
        transformLineP.topToTop = PARENT_ID;
        transformLineP.bottomToBottom = PARENT_ID;
        transformLineP.leftToLeft = PARENT_ID;
        transformLineP.rightToRight = PARENT_ID;
        
        transformLine.setLayoutParams(transformLineP);

        // Children added later draw on top, so the handles sit over the lines and centerImage is
        // drawn last.
        this.transformLayout.addView(leftLine);
        this.transformLayout.addView(rightLine);
        this.transformLayout.addView(centerLine);
        this.transformLayout.addView(transformLine);
        this.transformLayout.addView(topImage);
        this.transformLayout.addView(rightImage);
        this.transformLayout.addView(bottomImage);
        this.transformLayout.addView(leftImage);
        this.transformLayout.addView(centerImage);

        // The frame starts at baseWidth by baseHeight, the smallest size the handles allow.
        ViewGroup.LayoutParams rParams = new ConstraintLayout.LayoutParams(this.baseWidth, this.baseHeight);
        this.transformLayout.setLayoutParams(rParams);
        
        // Add to page
        this.pageLayout.addView(this.transformLayout, 1);
        
        this.imageWidth = imageView.getWidth();
        this.imageHeight = imageView.getHeight();
        
        // Centres the frame: an image 1080 wide with a frame 400 wide gives translationX 340.
        this.transformLayout.setTranslationX((this.imageWidth - rParams.width) / 2.0f);
        this.transformLayout.setTranslationY((this.imageHeight - rParams.height) / 2.0f);

        // All five handles share onTouch, which tells them apart by view id.
        this.topImage.setOnTouchListener(this);
        this.bottomImage.setOnTouchListener(this);
        this.leftImage.setOnTouchListener(this);
        this.rightImage.setOnTouchListener(this);
        this.centerImage.setOnTouchListener(this);

        // Edits are drawn into this mutable copy, which leaves the source intact for the
        // comparison touch.
        this.workingBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.canvas = new Canvas(this.workingBitmap);

        // The panel takes over undo, redo, cancel and done; closeEditor hands undo, redo and the
        // before control back to the activity.
        this.activity.undoButton.setOnClickListener(this);
        this.activity.redoButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.doneButton.setOnClickListener(this);
        this.activity.beforeLayout.setOnTouchListener(new ComparisonTouchListener());
        
        // Progress 0 means no change, and commitChange saves nothing at 0.
        this.seekBar.setProgress(0);
        this.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        this.seekbarContainer.setVisibility(View.VISIBLE);

        imageView.setImageBitmap(this.workingBitmap);
        // Zoom and pan now reach onScaleAndMove, which commits any pending edit.
        imageView.setOnScaleAndMoveInterface(this);
        
        // Share and back are disabled and the top bar gives way to the save and close bar;
        // closeEditor reverses each of these.
        this.activity.shareLayout.setOnClickListener(null);
        this.activity.backImage.setOnClickListener(null);
        this.activity.topUtils.setVisibility(View.INVISIBLE);
        this.activity.findViewById(R.id.menuHome1).setVisibility(View.GONE);
        this.activity.findViewById(R.id.saveCloseContainer).setVisibility(View.VISIBLE);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Dispatches on view id: cancel closes without merging, done hands the working bitmap to
        // the activity, and undo and redo move one step through the saved tool files.
        int viewId = view.getId();
        if (viewId == R.id.mCancelButton) {
            closeEditor(false);
        } else if (viewId == R.id.mDoneButton) {
            activity.mergeBitmap(workingBitmap);
        } else if (viewId != R.id.mRedoButton) {
            if (viewId == R.id.mUndoButton) {
                // Committing first makes a pending edit its own step, so undo removes that edit
                // rather than the step before it.
                commitChange();
                int index = this.currentIndex;
                // Equality with savedIndex means no navigation is still in flight, and step 0 has
                // nothing before it.
                if (index == this.savedIndex && index > 0) {
                    this.currentIndex = index - 1;
                    // The file name uses currentIndex + 1, which is the step being left, so going
                    // from 3 to 2 names tool_3.png.
                    HistoryNavigator.navigate(index, this.currentIndex, MathUtils.newBuilder("tool_").append(this.currentIndex + 1).append(".png").toString(), this, this.activity);
                }
            }
        } else {
            // Redo runs only when the indexes are in sync and a higher step exists.
            int index = this.currentIndex;
            if (index == this.savedIndex && index < this.maxIndex) {
                // A pending edit is committed instead of redoing: the commit discards every step
                // above the new one and sets maxIndex to it, which leaves nothing to redo.
                if (this.hasPendingChange) {
                    commitChange();
                    return;
                }
                this.currentIndex = index + 1;
                // The file named here is the step being entered.
                HistoryNavigator.navigate(index, this.currentIndex, MathUtils.indexedName(MathUtils.newBuilder("tool_"), this.currentIndex, ".png"), this, this.activity);
            }
        }
    }

    @Override // android.view.View.OnTouchListener
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent event) {
        // DOWN stores the start state, hides the bottom bar, disables the slider and commits any
        // pending edit before the frame changes.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchDownX = event.getRawX();
            this.touchDownY = event.getRawY();
            this.startTranslateX = this.transformLayout.getTranslationX();
            this.startTranslateY = this.transformLayout.getTranslationY();
            this.startWidth = this.transformLayout.getWidth();
            this.startHeight = this.transformLayout.getHeight();
            this.bottomUtils.setVisibility(View.GONE);
            this.seekBar.setEnabled(false);
            commitChange();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float delta;
            int newSize;
            // Each move is recomputed from the DOWN values; a value outside its range is ignored
            // rather than clamped, so the frame stays at the last accepted size.
            switch (view.getId()) {
                case R.id.mBottomImage:
                    // The bottom edge follows the finger. With startHeight 300, touched at y 1000
                    // and now at 1040, the height becomes 340; it is accepted if at least
                    // baseHeight and the bottom edge stays within imageHeight.
                    newSize = (int) (event.getRawY() + this.startHeight - this.touchDownY);
                    if (newSize >= this.baseHeight && newSize <= this.imageHeight - this.startTranslateY) {
                        this.transformLayout.getLayoutParams().height = newSize;
                        this.transformLayout.requestLayout();
                    }
                    return true;
                case R.id.mCenterImage:
                    // Moves the frame without resizing; each axis is checked on its own, so the
                    // frame can still slide along one axis while the other is blocked at an edge.
                    float newX = event.getRawX() + this.startTranslateX - this.touchDownX;
                    float newY = event.getRawY() + this.startTranslateY - this.touchDownY;
                    if (newX >= 0.0f && newX <= this.imageWidth - this.startWidth) {
                        this.transformLayout.setTranslationX(newX);
                    }
                    if (newY >= 0.0f && newY <= this.imageHeight - this.startHeight) {
                        this.transformLayout.setTranslationY(newY);
                    }
                    return true;
                case R.id.mLeftImage:
                    // The left edge moves while the right edge stays put: the width shrinks by
                    // delta and the translation grows by it. With startWidth 300 and
                    // startTranslateX 50, dragging 40 left gives width 340 at x 10, while dragging
                    // 60 left gives 360, above the 350 limit, and is ignored because the left edge
                    // would pass 0.
                    delta = event.getRawX() - this.touchDownX;
                    newSize = (int) (this.startWidth - delta);
                    if (newSize >= this.baseWidth && newSize <= this.startWidth + this.startTranslateX) {
                        this.transformLayout.getLayoutParams().width = newSize;
                        this.transformLayout.setTranslationX(this.startTranslateX + delta);
                        this.transformLayout.requestLayout();
                    }
                    return true;
                case R.id.mRightImage:
                    // The width grows with the finger, with a cap that keeps the right edge within
                    // imageWidth.
                    newSize = (int) (event.getRawX() + this.startWidth - this.touchDownX);
                    if (newSize >= this.baseWidth && newSize <= this.imageWidth - this.startTranslateX) {
                        this.transformLayout.getLayoutParams().width = newSize;
                        this.transformLayout.requestLayout();
                    }
                    return true;
                case R.id.mTopImage:
                    // Mirrors the left handle vertically: the height changes by -delta and
                    // translationY by delta, so the bottom edge stays fixed and the top edge
                    // cannot go above 0.
                    delta = event.getRawY() - this.touchDownY;
                    newSize = (int) (this.startHeight - delta);
                    if (newSize >= this.baseHeight && newSize <= this.startTranslateY + this.startHeight) {
                        this.transformLayout.getLayoutParams().height = newSize;
                        this.transformLayout.setTranslationY(this.startTranslateY + delta);
                        this.transformLayout.requestLayout();
                    }
                    return true;
                default:
                    return true;
            }
        } else if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL) {
            // Other actions, such as extra pointers, are consumed without effect.
            return true;
        } else {
            // Release or cancel brings back the bottom bar and slider that DOWN took away.
            this.bottomUtils.setVisibility(View.VISIBLE);
            this.seekBar.setEnabled(true);
            return true;
        }
    }

    /**
     * Turns a pending edit into a history step. The pending flag is cleared first, so a slider at
     * 0 drops the pending state without saving anything.
     */
    public final void commitChange() {
        if (this.hasPendingChange) {
            this.hasPendingChange = false;
            if (this.seekBar.getProgress() != 0) {
                // Steps above the old savedIndex are discarded. With savedIndex 1 and maxIndex 3,
                // the new step is 2: tool_2.png and tool_3.png are deleted and two snapshots come
                // off the end before the new one is appended.
                this.savedIndex++;
                for (int i = this.savedIndex; i <= this.maxIndex; i++) {
                    this.activity.deleteFile("tool_" + i + ".png");
                    List<TransformSnapshot> list = this.meshHistory;
                    list.remove(list.size() - 1);
                }
                int index = this.savedIndex;
                this.maxIndex = index;
                this.currentIndex = index;
                
                // A copy goes to the save thread and cachedBitmap is recycled here.
                Bitmap restored = this.cachedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                this.cachedBitmap.recycle();
                
                // The positional arguments map anchorY to left, anchorWidth to top, anchorHeight
                // to meshWidth and anchorX to meshHeight, and onHistoryStateChanged reads them
                // back under those field names.
                TransformSnapshot snapshot = new TransformSnapshot(this.currentMesh.clone(), 
                        this.anchorY, 
                        this.anchorWidth, 
                        this.anchorHeight, 
                        this.anchorX);
                this.meshHistory.add(snapshot);
                // Resetting to 0 starts the next edit from no change.
                this.seekBar.setProgress(0);
                String fileName = MathUtils.indexedName(new StringBuilder().append("tool_"), this.savedIndex, ".png");
                // The Handler binds to the calling thread's looper and goes to SaveImageTask with
                // the copy and the file name, while the file is written off this thread.
                Handler handler = new Handler();
                new Thread(new SaveImageTask(this, restored, fileName, handler)).start();
            }
        }
    }
    
    /**
     * Tears the panel down: it deletes every tool step file from 0 to maxIndex, frees the bitmaps,
     * removes the overlay and empties the history before giving the activity its listeners and
     * views back.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void closeEditor(boolean isSaving) {
        for (int i = 0; i <= this.maxIndex; i++) {
            this.activity.deleteFile("tool_" + i + ".png");
        }
        
        this.savedIndex = -1;
        // cachedBitmap may be null or already recycled by commitChange, so it is checked, while
        // workingBitmap always exists from the constructor.
        if (this.cachedBitmap != null && !this.cachedBitmap.isRecycled()) {
            this.cachedBitmap.recycle();
        }
        
        this.workingBitmap.recycle();
        this.transformLayout.removeAllViews();
        this.pageLayout.removeView(this.transformLayout);
        this.meshHistory.clear();
        
        // Detaching the handles keeps late touches from reaching a controller whose bitmaps are
        // recycled.
        this.topImage.setOnTouchListener(null);
        this.bottomImage.setOnTouchListener(null);
        this.leftImage.setOnTouchListener(null);
        this.rightImage.setOnTouchListener(null);
        this.centerImage.setOnTouchListener(null);
        
        this.seekbarContainer.setVisibility(View.GONE);
        this.activity.undoButton.setOnClickListener(this.activity);
        this.activity.redoButton.setOnClickListener(this.activity);
        this.seekBar.setOnSeekBarChangeListener(null);
        this.imageView.setOnScaleAndMoveInterface(null);
        this.cancelButton.setOnClickListener(null);
        this.doneButton.setOnClickListener(null);
        this.activity.shareLayout.setOnClickListener(this.activity);
        this.activity.backImage.setOnClickListener(this.activity);
        this.activity.beforeLayout.setOnTouchListener(this.activity);
        // Shows the activity's shared current bitmap, since the working copy was just recycled.
        this.imageView.setImageBitmap(BodyShapeEditActivity.currentBitmap);
        this.activity.topUtils.setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.saveCloseContainer).setVisibility(View.GONE);
        this.activity.findViewById(R.id.menuHome1).setVisibility(View.VISIBLE);
    }

    /**
     * Closing from the activity goes through the same teardown.
     */
    @Override // BodyShapeEditActivity.PanelCallback
    public void onPanelClosed(boolean applied) {
        closeEditor(applied);
    }

    /**
     * Any zoom or pan of the image commits the pending edit first.
     */
    @Override // ScaleImage.ScaleListener
    public void onScaleAndMove(float scale, float angle, float dx, float dy) {
        commitChange();
    }

    /**
     * Applies a bitmap loaded during history navigation to the working canvas and syncs savedIndex
     * and currentIndex, which reopens the undo and redo guards.
     */
    @Override // HistoryListener
    public void onHistoryStateChanged(Bitmap bitmap, int newStep, int oldStep) {
        if (bitmap != null) {
            if (oldStep > newStep && this.savedIndex < oldStep) {
                // First branch, when oldStep is above newStep and beyond savedIndex: the bitmap is
                // warped through snapshot oldStep - 1 into a fresh bitmap. Canvas needs a mutable
                // target, hence the copy if the result is not mutable.
                Bitmap drawBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                if (!drawBitmap.isMutable()) {
                    Bitmap copy = drawBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    drawBitmap.recycle();
                    drawBitmap = copy;
                }
                TransformSnapshot snapshot = meshHistory.get(oldStep - 1);
                Canvas tempCanvas = new Canvas(drawBitmap);
                // The mesh grid size and vertices come from the snapshot, read from offset 0 with
                // no per-vertex colours.
                tempCanvas.drawBitmapMesh(bitmap, snapshot.meshWidth, snapshot.meshHeight, snapshot.verts, 0, null, 0, null);
                this.canvas.drawBitmap(drawBitmap, snapshot.left, snapshot.top, null);
                drawBitmap.recycle();
                this.savedIndex = oldStep;
                this.currentIndex = oldStep;
            } else if (oldStep < newStep && oldStep < this.savedIndex) {
                // Second branch, when oldStep is below both newStep and savedIndex: the bitmap is
                // drawn unwarped at the offset of snapshot oldStep.
                this.canvas.drawBitmap(bitmap, this.meshHistory.get(oldStep).left, this.meshHistory.get(oldStep).top, null);
                this.savedIndex = oldStep;
                this.currentIndex = oldStep;
            }
            // The received bitmap is recycled on every non-null path, so the caller must not use
            // it afterwards.
            this.imageView.invalidate();
            bitmap.recycle();
            return;
        }
        // A null bitmap leaves the canvas and savedIndex unchanged and moves only currentIndex, so
        // the undo and redo guards stay closed while it differs from savedIndex.
        this.currentIndex = newStep;
    }
}
