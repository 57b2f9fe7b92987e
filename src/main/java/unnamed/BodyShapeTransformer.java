/*
 * Runs an on-image reshape tool that places a draggable, resizable rectangle with five handle
 * images over the ScaleImage. It works on a mutable copy of the source bitmap and keeps numbered
 * undo and redo steps. Handle touches move or resize the rectangle within the image bounds. Any
 * new touch, pan or zoom, undo or redo first calls saveHistory, which turns a pending change into
 * a snapshot plus a tool_N.png file written on a background thread; it relies on hasPendingChange,
 * cachedBitmap, transformPoints and the mesh fields being set beforehand. Undo and redo go through
 * HistoryNavigator, which reports back through onHistoryStateChanged, and close tears everything
 * down and hands control back to the activity.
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

public class BodyShapeTransformer implements BodyShapeEditActivity.PanelCallback, View.OnClickListener, View.OnTouchListener, ScaleImage.ScaleListener, HistoryListener {
    // Vị trí bắt đầu chạm
    public float touchDownX, touchDownY;

    // Vị trí gốc của overlack khi bắt đầu kéo
    public float startTranslateX, startTranslateY;

    // Kích thước gốc của overlayLayout khi bắt đầu kéo
    public float startWidth, startHeight;

    public int meshDensityX = 30;
    public int meshDensityY = 10;

    // Lịch sử các snapshot để undo/redo
    public List<TransformSnapshot> history = new ArrayList<>();
    /**
     * The step counters start at 0 with history empty. After every saveHistory, history.size()
     * equals maxStep and history.get(k - 1) is the snapshot of step k, whose bitmap is stored as
     * tool_k.png. Undo and redo act only while undoIndex equals currentStep.
     */
    public int undoIndex;  // vị trí hiện tại khi undo/redo
    public int currentStep;    // bước mới nhất đã lưu
    public int maxStep;    // bước cao nhất từng đạt
    public boolean hasPendingChange;   // đã tác động, chưa lưu

    public long lastActionTime;

    public ConstraintLayout overlayLayout;
    public LinearLayout seekbarContainer;
    public SeekBar seekBar;

    public ImageView topImage, bottomImage, leftImage, rightImage, centerImage;
    public ConstraintLayout pageLayout;
    /**
     * Must hold a live bitmap whenever saveHistory commits a change, because saveHistory copies it
     * and then recycles it.
     */
    public Bitmap cachedBitmap;
    public Canvas canvas;
    /**
     * originalBitmap is never drawn into; editedBitmap is the mutable copy that canvas paints and
     * that the ScaleImage shows.
     */
    public Bitmap originalBitmap;
    public Bitmap editedBitmap;
    public BodyShapeEditActivity activity;

    public int minWidth, minHeight;
    public int imageWidth, imageHeight;

    public FrameLayout cancelButton, doneButton;
    public ConstraintLayout bottomUtils;

    public int meshWidth;
    public int pendingFlag;

    public ScaleImage scaleImage;
    public float[] matrixValues = new float[9];
    /**
     * Vertex array that is cloned into each snapshot. As drawBitmapMesh input it needs at least
     * (meshWidth + 1) * (meshHeight + 1) * 2 floats.
     */
    public float[] transformPoints;

    /**
     * Mesh grid size and top-left offset that saveHistory copies into each snapshot; meshLeft and
     * meshTop become the position where the warped region is drawn onto editedBitmap.
     */
    public int meshHeight, meshLeft, meshTop;

    public float[] originalVerts;

    /**
     * Must run after scaleImage has been laid out, since its current width and height fix the area
     * the overlay may occupy and its starting centre.
     */
    public BodyShapeTransformer(Bitmap bitmap, BodyShapeEditActivity activity, ScaleImage scaleImage) {
        this.originalBitmap = bitmap;
        this.activity = activity;
        this.scaleImage = scaleImage;

        // 1) Quản lý UI
        bottomUtils = this.activity.findViewById(R.id.mBottomUtils);
        cancelButton = this.activity.findViewById(R.id.mCancelButton);
        doneButton = this.activity.findViewById(R.id.mDoneButton);
        pageLayout = this.activity.findViewById(R.id.page);
        seekbarContainer = this.activity.findViewById(R.id.seekbarWithTwoIcon);
        seekBar = this.activity.findViewById(R.id.SWTI_seekbar);
        this.activity.findViewById(R.id.mBefore).setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.arrowImage).setVisibility(View.VISIBLE);
        ((ImageView) this.activity.findViewById(R.id.SWTI_1)).setImageResource(R.drawable.waist_left_icon);
        ((ImageView) this.activity.findViewById(R.id.SWTI_2)).setImageResource(R.drawable.waist_right_icon);

        // 2) Init tool
        this.activity.uiLocked = false;

        // 2.1) Khởi tạo đa điểm không gian hiển thị tool
        overlayLayout = new ConstraintLayout(this.activity);

        // 2.2) Init 5 image item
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

        FrameLayout centerLine = new FrameLayout(this.activity);
        centerLine.setId(R.id.centerLine);
        centerLine.setBackgroundResource(R.drawable.transform_line_center);

        FrameLayout lineLeft = new FrameLayout(this.activity);
        lineLeft.setId(R.id.lineLeft);
        lineLeft.setBackgroundResource(R.drawable.transform_line_left);

        FrameLayout lineRight = new FrameLayout(this.activity);
        lineRight.setId(R.id.lineRight);
        lineRight.setBackgroundResource(R.drawable.transform_line_right);

        // 2.3) Quy định kích thước overlayLayout, căn giữa, lưu kích thước gốc
        int topH = topImage.getDrawable().getIntrinsicHeight();
        int lineH = topH / 2;
        // With a 60 px tall top icon the overlay is at least 240 px tall and the centre line is
        // inset 30 px at each end; the minimum width is three left-icon widths.
        minHeight = topH * 4;
        minWidth = leftImage.getDrawable().getIntrinsicWidth() * 3;
        // Each helper call assigns the given params to the view and returns fresh params for the next view
        ConstraintLayout.LayoutParams centerP = new ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        centerP.leftToLeft = PARENT_ID; centerP.rightToRight = PARENT_ID; centerP.topToTop = PARENT_ID; centerP.bottomToBottom = PARENT_ID;
        ConstraintLayout.LayoutParams topP = MathUtils.applyLayoutParams(centerImage, centerP, WRAP_CONTENT, WRAP_CONTENT);
        topP.leftToLeft = PARENT_ID; topP.rightToRight = PARENT_ID; topP.topToTop = PARENT_ID;
        ConstraintLayout.LayoutParams bottomP = MathUtils.applyLayoutParams(topImage, topP, WRAP_CONTENT, WRAP_CONTENT);
        bottomP.leftToLeft = PARENT_ID; bottomP.rightToRight = PARENT_ID; bottomP.bottomToBottom = PARENT_ID;
        ConstraintLayout.LayoutParams leftP = MathUtils.applyLayoutParams(bottomImage, bottomP, WRAP_CONTENT, WRAP_CONTENT);
        leftP.leftToRight = lineLeft.getId(); leftP.rightToRight = lineLeft.getId(); leftP.topToTop = centerLine.getId(); leftP.bottomToBottom = centerLine.getId();
        ConstraintLayout.LayoutParams rightP = MathUtils.applyLayoutParams(leftImage, leftP, WRAP_CONTENT, WRAP_CONTENT);
        rightP.leftToLeft = lineRight.getId(); rightP.rightToLeft = lineRight.getId(); rightP.topToTop = centerLine.getId(); rightP.bottomToBottom = centerLine.getId();
        ConstraintLayout.LayoutParams centerLineP = MathUtils.applyLayoutParams(rightImage, rightP, WRAP_CONTENT, MATCH_CONSTRAINT);
        centerLineP.leftToLeft = PARENT_ID; centerLineP.rightToRight = PARENT_ID; centerLineP.topToTop = PARENT_ID; centerLineP.bottomToBottom = PARENT_ID;
        centerLineP.bottomMargin = centerLineP.topMargin = lineH;
        ConstraintLayout.LayoutParams lineLeftP = MathUtils.applyLayoutParams(centerLine, centerLineP, WRAP_CONTENT, MATCH_CONSTRAINT);
        lineLeftP.topToTop = centerLine.getId(); lineLeftP.bottomToBottom = centerLine.getId();
        ConstraintLayout.LayoutParams lineRightP = MathUtils.applyLayoutParams(lineLeft, lineLeftP, WRAP_CONTENT, MATCH_CONSTRAINT);
        lineRightP.topToTop = centerLine.getId(); lineRightP.bottomToBottom = centerLine.getId(); lineRightP.rightToRight = PARENT_ID;
        lineRight.setLayoutParams(lineRightP);

        // 2.4) Thêm view
        overlayLayout.addView(lineLeft);
        overlayLayout.addView(lineRight);
        overlayLayout.addView(centerLine);
        overlayLayout.addView(topImage);
        overlayLayout.addView(rightImage);
        overlayLayout.addView(bottomImage);
        overlayLayout.addView(leftImage);
        overlayLayout.addView(centerImage);
        // The overlay starts at its minimum size.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(minWidth, minHeight);
        overlayLayout.setLayoutParams(lp);
        // Inserted at child index 1, so it draws above pageLayout's first child and below any
        // later children.
        pageLayout.addView(overlayLayout, 1);

        // 2.5) Khu vực hiển thị ảnh gốc
        imageWidth = scaleImage.getWidth();
        imageHeight = scaleImage.getHeight();
        // Centres the overlay: a 1000 x 800 image and a 180 x 240 overlay give a translation of
        // (410, 280).
        overlayLayout.setTranslationX((imageWidth - lp.width) / 2.0f);
        overlayLayout.setTranslationY((imageHeight - lp.height) / 2.0f);

        // 2.6) Lần lượt ánh xạ cho từng thành phần
        topImage.setOnTouchListener(this);
        bottomImage.setOnTouchListener(this);
        leftImage.setOnTouchListener(this);
        rightImage.setOnTouchListener(this);
        centerImage.setOnTouchListener(this);

        // 2.7) Vẽ lại bản chỉnh sửa lên ScaleImage
        editedBitmap = this.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(editedBitmap);
        this.activity.undoButton.setOnClickListener(this);
        this.activity.redoButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        // Pressing the before area temporarily swaps the displayed image to originalBitmap.
        this.activity.beforeLayout.setOnTouchListener(new TouchHandler());
        // saveHistory treats progress 0 as nothing to commit, so the tool opens with no change.
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(new TransformSeekBarListener(this));
        seekbarContainer.setVisibility(View.VISIBLE);
        scaleImage.setImageBitmap(editedBitmap);
        scaleImage.setOnScaleAndMoveInterface(this);
        // Share and back clicks are disabled while the tool is open; close makes the activity
        // their listener again.
        this.activity.shareLayout.setOnClickListener(null);
        this.activity.backImage.setOnClickListener(null);

        this.activity.topUtils.setVisibility(View.GONE);
        this.activity.findViewById(R.id.menuHome1).setVisibility(View.GONE);
        this.activity.findViewById(R.id.saveCloseContainer).setVisibility(View.VISIBLE);
    }

    /**
     * One committed step: the mesh vertex array and grid size used to warp that step's saved
     * bitmap, and the x, y offset on editedBitmap where the region is drawn for both undo and
     * redo.
     */
    class TransformSnapshot {
        public float[] verts;
        public float x, y;
        public int meshWidth, meshHeight;

        public TransformSnapshot(float[] verts, float x, float y, int mw, int mh) {
            this.verts = verts;
            this.x = x;
            this.y = y;
            this.meshWidth = mw;
            this.meshHeight = mh;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.mCancelButton) {
            close(false);
        } else if (id == R.id.mDoneButton) {
            activity.mergeBitmap(editedBitmap);
        } else if (id == R.id.mUndoButton) {
            // A pending change is committed first so that undo removes it; committing can move
            // undoIndex and currentStep before the check below.
            saveHistory();
            // Proceeds only when onHistoryStateChanged has applied the previous navigation
            // (undoIndex equals currentStep) and a step remains to go back to. From step 3 it sets
            // undoIndex to 2 and requests tool_3.png, the file saved with the step being undone.
            if (undoIndex != currentStep || undoIndex <= 0) {
                return;
            }
            int oldIndex = undoIndex;
            undoIndex--;
            String undoFileName = "tool_" + (undoIndex + 1) + ".png";
            HistoryNavigator.navigate(oldIndex, undoIndex, undoFileName, this, activity);
        } else if (id == R.id.mRedoButton) {
            // Redo needs the same sync and a later step to restore. From step 2 with maxStep 4 it
            // requests tool_3.png. If a change is pending it is committed instead, and committing
            // discards the redo steps.
            if (undoIndex != currentStep || undoIndex >= maxStep) {
                return;
            }
            if (hasPendingChange) {
                saveHistory();
                return;
            }
            int oldIndex = undoIndex;
            undoIndex++;
            String redoFileName = "tool_" + undoIndex + ".png";
            HistoryNavigator.navigate(oldIndex, undoIndex, redoFileName, this, activity);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Ghi nhận vị trí kéo các icon
        switch (e.getAction()) {
            // The geometry captured here is the base for every move that follows. The pending
            // change is committed so the next edit starts a new step, and the bottom tools and
            // seek bar are blocked during the drag.
            case MotionEvent.ACTION_DOWN: {
                touchDownX = e.getRawX();
                touchDownY = e.getRawY();
                startTranslateX = overlayLayout.getTranslationX();
                startTranslateY = overlayLayout.getTranslationY();
                startWidth = overlayLayout.getWidth();
                startHeight = overlayLayout.getHeight();

                bottomUtils.setVisibility(View.GONE);
                seekBar.setEnabled(false);
                saveHistory();
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                    // Each handle is checked against the bounds recorded at touch-down; a move
                    // that breaks a limit is ignored, leaving the last accepted value in place.
                    switch (v.getId()) {
                        case R.id.mCenterImage: {
                            // Set vị trí mới = start + offset
                            float newTX = e.getRawX() + startTranslateX - touchDownX;
                            float newTY = e.getRawY() + startTranslateY - touchDownY;
                            // Giới hạn kéo: không để lút ra ngoài ảnh
                            if (newTX >= 0 && newTX <= imageWidth - startWidth) {
                                overlayLayout.setTranslationX(newTX);
                            }
                            // Each axis is tested on its own, so a drag past the right edge still
                            // moves the overlay vertically. With imageWidth 1000 and startWidth
                            // 300, X is accepted only within 0 to 700.
                            if (newTY >= 0 && newTY <= imageHeight - startHeight) {
                                overlayLayout.setTranslationY(newTY);
                            }
                            break;
                        }
                        case R.id.mLeftImage: {
                            // The left handle moves the left edge: width shrinks by dx while
                            // translation grows by dx, which keeps the right edge fixed. The cap
                            // startWidth + startTranslateX stops the left edge at 0. With
                            // translation 100 and width 300, dx = -100 gives width 400 at
                            // translation 0, while dx = -150 is rejected.
                            float dx = e.getRawX() - touchDownX;
                            // Điều chỉnh kích thước và vị trí
                            int newW = (int)(startWidth - dx);
                            if (newW >= minWidth && newW <= startWidth + startTranslateX) {
                                // The layout params are changed in place, so requestLayout is
                                // needed for the new size to take effect.
                                overlayLayout.getLayoutParams().width = newW;
                                overlayLayout.setTranslationX(startTranslateX + dx);
                                overlayLayout.requestLayout();
                            }
                            break;
                        }
                        case R.id.mRightImage: {
                            // The right handle keeps the left edge fixed; width may grow until the
                            // right edge reaches imageWidth.
                            int newW = (int)(e.getRawX() + startWidth - touchDownX);
                            // Giới hạn kéo to & kéo nhỏ
                            if (newW >= minWidth && newW <= imageWidth - startTranslateX) {
                                overlayLayout.getLayoutParams().width = newW;
                                overlayLayout.requestLayout();
                            }
                            break;
                        }
                        case R.id.mTopImage: {
                            // Mirrors the left handle vertically, keeping the bottom edge fixed
                            // and the top edge at or below 0.
                            float dy = e.getRawY() - touchDownY;
                            int newH = (int)(startHeight - dy);
                            if (newH >= minHeight && newH <= startHeight + startTranslateY) {
                                overlayLayout.getLayoutParams().height = newH;
                                overlayLayout.setTranslationY(startTranslateY + dy);
                                overlayLayout.requestLayout();
                            }
                            break;
                        }
                        case R.id.mBottomImage: {
                            // Mirrors the right handle vertically, capping height at imageHeight
                            // minus the starting Y translation.
                            int newH = (int)(e.getRawY() + startHeight - touchDownY);
                                if (newH >= minHeight && newH <= imageHeight - startTranslateY) {
                                    overlayLayout.getLayoutParams().height = newH;
                                    overlayLayout.requestLayout();
                                }
                                break;
                        }
                    }
                return true;
            }

            case MotionEvent.ACTION_CANCEL:
            // Release or cancel shows the bottom tools again and re-enables the seek bar that were
            // blocked during the drag.
            case MotionEvent.ACTION_UP: {
                bottomUtils.setVisibility(View.VISIBLE);
                seekBar.setEnabled(true);
                return true;
            }
        }
        return true;
    }

    // Nút hủy
    @SuppressLint("ClickableViewAccessibility")
    public final void close(boolean isSave) {
        // 1) Cleanup file .png
        for (int i = 0; i <= maxStep; i++) {
            activity.deleteFile("tool_" + i + ".png");
        }
        currentStep = -1;

        // 2) Giải phóng bộ nhớ Bitmap
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
        }
        // editedBitmap is recycled here, so this instance cannot be reused after close.
        editedBitmap.recycle();

        // 3) Xoá UI
        overlayLayout.removeAllViews();
        pageLayout.removeView(overlayLayout);
        history.clear();

        // 4) Khôi phục Event & State ScaleImage
        topImage.setOnTouchListener(null);
        bottomImage.setOnTouchListener(null);
        leftImage.setOnTouchListener(null);
        rightImage.setOnTouchListener(null);
        centerImage.setOnTouchListener(null);

        seekbarContainer.setVisibility(View.GONE);
        // Undo, redo, share, back and before-area listeners go back to the activity, reversing the
        // constructor's takeover.
        activity.undoButton.setOnClickListener(activity);
        activity.redoButton.setOnClickListener(activity);
        seekBar.setOnSeekBarChangeListener(null);
        scaleImage.setOnScaleAndMoveInterface(null);
        cancelButton.setOnClickListener(null);
        doneButton.setOnClickListener(null);
        activity.shareLayout.setOnClickListener(activity);
        activity.backImage.setOnClickListener(activity);
        activity.beforeLayout.setOnTouchListener(activity);
        // The view switches to the activity's shared current bitmap in place of the recycled
        // editedBitmap.
        scaleImage.setImageBitmap(BodyShapeEditActivity.currentBitmap);

        // 5) Mở bố cục chính
        this.activity.topUtils.setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.saveCloseContainer).setVisibility(View.GONE);
        this.activity.findViewById(R.id.menuHome1).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPanelClosed(boolean saved) {
        close(saved);
    }

    @Override
    public void onScaleAndMove(float scaleX, float scaleY, float x, float y) {
        // Panning or zooming the image commits any pending change as its own step.
        saveHistory();
    }

    public final void saveHistory() {
        // Nothing is committed unless a change is pending. The flag is cleared before the progress
        // check, so a pending change with the seek bar back at 0 is dropped without creating a
        // step.
        if (!hasPendingChange) return;
        hasPendingChange = false;

        if (seekBar.getProgress() == 0) {
            return;
        }

        // 📌 Ghi lại bước mới
        currentStep++;

        // Starting a step after undos discards the redo future. With maxStep 5 and currentStep
        // back at 2, the new step is 3: the loop deletes tool_3 to tool_5 and pops three
        // snapshots, leaving two, so after the add history.size() equals maxStep again.
        for (int i = currentStep; i <= maxStep; i++) {
            activity.deleteFile("tool_" + i + ".png");
            history.remove(history.size() - 1);
        }

        // 📌 Cập nhật maxStep và undoIndex khi bắt đầu một thao tác mới
        maxStep = currentStep;
        undoIndex = maxStep;

        // 📌 3) Cache bitmap vừa sau thao tác
        Bitmap afterBitmap = cachedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        cachedBitmap.recycle();

        // 📌 Lưu snapshot: verts và các giá trị crop quản lý
        history.add(new TransformSnapshot(
                transformPoints.clone(),
                meshLeft,
                meshTop,
                meshWidth,
                meshHeight
        ));

        // Resetting to 0 means the next change must move the seek bar again before it can be
        // committed.
        seekBar.setProgress(0);
        String fileName = "tool_" + currentStep + ".png";

        // new Handler() binds to the calling thread's Looper, so saveHistory must be called from a
        // Looper thread such as the UI thread; the PNG write itself runs on a new thread.
        Handler handler = new Handler();
        new Thread(new SaveStepTask(this, afterBitmap, fileName, handler)).start();
    }

    // 📌 Đồng bộ khi gọi undo & redo
    @Override
    public void onHistoryStateChanged(Bitmap beforeBitmap, int oldStep, int newStep) {
        // Without a bitmap nothing is drawn, and undoIndex returns to oldStep so it matches
        // currentStep again and later undo or redo clicks are accepted.
        if (null == beforeBitmap) {
            undoIndex = oldStep;
            return;
        }

        // Redo re-warps the step's saved bitmap with that step's snapshot (history index newStep -
        // 1) and draws the result onto editedBitmap at the snapshot's offset; going from 2 to 3
        // uses history.get(2).
        if (newStep > oldStep && currentStep < newStep) {
            // --- REDO: khi di chuyển tương lai ---
            // 1) Tạo bitmap tạm trên nền trong suốt
            Bitmap tmp = Bitmap.createBitmap(
                    beforeBitmap.getWidth(),
                    beforeBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888
            );
            if (tmp.isMutable()) {
                // Canvas.drawBitmapMesh yêu cầu bitmap mutable
                Canvas cNew = new Canvas(tmp);
                TransformSnapshot s = history.get(newStep - 1);
                // drawBitmapMesh needs verts to hold at least (meshWidth + 1) * (meshHeight + 1) *
                // 2 floats; the zero offsets and null color array give plain texture mapping.
                cNew.drawBitmapMesh(
                        beforeBitmap,
                        s.meshWidth, s.meshHeight,
                        s.verts, 0, null, 0, null
                );
                // canvas wraps editedBitmap, so this paints straight into the image the ScaleImage
                // shows.
                canvas.drawBitmap(tmp, s.x, s.y, null);
                tmp.recycle();
            } else {
                // Nếu không mutable, copy lại và recycle
                Bitmap mutableTmp = tmp.copy(Bitmap.Config.ARGB_8888, true);
                tmp.recycle();
                Canvas cNew = new Canvas(mutableTmp);
                TransformSnapshot s = history.get(newStep - 1);
                cNew.drawBitmapMesh(
                        beforeBitmap,
                        s.meshWidth, s.meshHeight,
                        s.verts, 0, null, 0, null
                );
                canvas.drawBitmap(mutableTmp, s.x, s.y, null);
                mutableTmp.recycle();
            }
            currentStep = newStep;
            undoIndex = newStep;
        }
        else if (newStep < oldStep && newStep < currentStep) {
            // --- UNDO: quay về quá khứ ---
            canvas.drawBitmap(
                    beforeBitmap,
                    history.get(newStep).x,
                    history.get(newStep).y,
                    null
            );
            currentStep = newStep;
            undoIndex = newStep;
        }

        // Kết thúc và gọi invalidate + recycle
        scaleImage.invalidate();
        beforeBitmap.recycle();
    }

    /**
     * Pressing the before area shows the original bitmap, and releasing or cancelling it returns
     * to the edited one.
     */
    class TouchHandler implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent)
        {
            int action = motionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    break;

                case MotionEvent.ACTION_DOWN:
                    scaleImage.setImageBitmap(originalBitmap);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    scaleImage.setImageBitmap(editedBitmap);
                    break;
            }
            return true;

        }
    }

}
