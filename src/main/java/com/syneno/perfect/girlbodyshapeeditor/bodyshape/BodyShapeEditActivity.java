/*
 * Loads a photo, lets the user reshape it with body tools, add text and image stickers, step
 * through saved versions, and export the result. On a fresh start a background task decodes the
 * photo passed in the launching intent, normalises its rotation and size, and posts findViews to
 * the main thread, which binds views, fits the bitmap to the screen and unlocks input. Each tool
 * chosen from the menu becomes panelCallback. When an edit is accepted, saveNewVersion writes the
 * bitmap to main_<n>.png in private storage, and undo, redo and state restore work from these
 * numbered files. The static bitmaps and index are shared with the helper listener and tool
 * classes.
 */
package com.syneno.perfect.girlbodyshapeeditor.bodyshape;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.syneno.perfect.girlbodyshapeeditor.R;
import com.syneno.perfect.girlbodyshapeeditor.Share_Activity;
import com.syneno.perfect.girlbodyshapeeditor.bodyshape.controls.ScaleImage;
import com.syneno.perfect.girlbodyshapeeditor.text.CustomViewPager;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import unnamed.AdjustClick;
import unnamed.AppConfig;
import unnamed.BodyShapeTransformController;
import unnamed.BodyShapeTransformer;
import unnamed.BodyTool;
import unnamed.CropClick;
import unnamed.DoneClick;
import unnamed.EditTabClickListener;
import unnamed.EditorAdListener;
import unnamed.EnhanceTool;
import unnamed.FilterClick;
import unnamed.FinishLoadRunnable;
import unnamed.GroupClick;
import unnamed.HeightTool;
import unnamed.HistoryListener;
import unnamed.HistoryNavigator;
import unnamed.ItemClickCallback;
import unnamed.LayoutRunnable;
import unnamed.MathUtils;
import unnamed.MenuItem;
import unnamed.PageChangeListener;
import unnamed.ReceiverThread;
import unnamed.RecyclerTouchListener;
import unnamed.ResizeOnResume;
import unnamed.SaveRunnable;
import unnamed.StatusBarHelper;
import unnamed.StickerItemClick;
import unnamed.StickerMenuClick;
import unnamed.StickerTouchListener;
import unnamed.TabViewFactory;
import unnamed.TextClick;
import unnamed.TextFragment;
import unnamed.TextSticker;
import unnamed.ToolAdapter;

public class BodyShapeEditActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, HistoryListener {
    /**
     * Drawable ids for the 30 image stickers, in menu order, readable by the sticker list classes
     * without an activity reference.
     */
    public static int[] stickerIds = new int[]{R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4, R.drawable.sticker_5, R.drawable.sticker_6, R.drawable.sticker_7, R.drawable.sticker_8, R.drawable.sticker_9, R.drawable.sticker_10, R.drawable.sticker_11, R.drawable.sticker_12, R.drawable.sticker_13, R.drawable.sticker_14, R.drawable.sticker_15, R.drawable.sticker_16, R.drawable.sticker_17, R.drawable.sticker_18, R.drawable.sticker_19, R.drawable.sticker_20, R.drawable.sticker_21, R.drawable.sticker_22, R.drawable.sticker_23, R.drawable.sticker_24, R.drawable.sticker_25, R.drawable.sticker_26, R.drawable.sticker_27, R.drawable.sticker_28, R.drawable.sticker_29, R.drawable.sticker_30};
    /**
     * Thumbnail drawables for the 20 filter entries, in list order.
     */
    public static int[] filterThumbIds = new int[]{R.drawable.filter_thumb_1, R.drawable.filter_thumb_2, R.drawable.filter_thumb_3, R.drawable.filter_thumb_4, R.drawable.filter_thumb_5, R.drawable.filter_thumb_6, R.drawable.filter_thumb_7, R.drawable.filter_thumb_8, R.drawable.filter_thumb_9, R.drawable.filter_thumb_10, R.drawable.filter_thumb_11, R.drawable.filter_thumb_12, R.drawable.filter_thumb_13, R.drawable.filter_thumb_14, R.drawable.filter_thumb_15, R.drawable.filter_thumb_16, R.drawable.filter_thumb_17, R.drawable.filter_thumb_18, R.drawable.filter_thumb_19, R.drawable.filter_thumb_20};
    /**
     * Zoomable view that shows the photo. It is static so tools and history callbacks can swap its
     * bitmap, and it is set in findViews.
     */
    public static ScaleImage mainImage;
    /**
     * Version number shown on screen, kept equal to currentId after each accepted edit or history
     * move. The undo and redo buttons move it through HistoryNavigator. 0 means the unedited
     * photo.
     */
    public static int currentIndex;
    /**
     * Set only by CleanupTask, from original.png, when the activity is recreated.
     */
    public static Bitmap originalBitmap;
    /**
     * Holds the export composition built by saveImage: the photo with the sticker layer drawn over
     * it.
     */
    public static Bitmap decodedBitmap;
    /**
     * Bitmap being edited and displayed. It is replaced rather than changed in place by tools,
     * history moves and merges, so holders of an earlier reference keep the old pixels.
     */
    public static Bitmap currentBitmap;
    public FrameLayout beforeLayout;
    public LinearLayout mainMenuLayout;
    public LinearLayout bodyMainLayout;
    public LinearLayout hairColorLayout;
    public LinearLayout textLayout;
    public LinearLayout stickerMainLayout;
    public LinearLayout textPanel;
    public LinearLayout filterLayout;
    public LinearLayout adjustLayout;
    public LinearLayout cropLayout;
    public RelativeLayout stickerLayout;
    public RelativeLayout filterPanel;
    public TextView bodyText;
    public TextView hairColorText;
    public TextView stickerText;
    public TextView adjustText;
    public TextView cropText;
    public TextView textText;
    public TextView filterText;
    public TextView saveText;
    public TextView textHeader;
    /**
     * Sticker built by the most recent add in addTextSticker. It is copied into currentSticker
     * straight after being added.
     */
    public TextSticker pendingSticker;
    /**
     * Non-null once a text sticker exists, and it tells addTextSticker to restyle that sticker
     * instead of creating a new one.
     */
    public TextSticker currentSticker = null;
    public ImageView bodyImage;
    public ImageView hairColorImage;
    public ImageView stickerImage;
    public ImageView adjustImage;
    public ImageView cropImage;
    public ImageView textImage;
    public ImageView filterImage;
    public SeekBar refineSeekBar;
    public EditText textInput;
    public CustomViewPager textPager;
    public ImageView backImage;
    public ImageView doneImage;
    public Button undoButton;
    public Button redoButton;
    public RelativeLayout shareLayout;
    public GPUImageView filterImageView;
    public RecyclerView mainMenuRecycler;
    public RecyclerView secondMenuRecycler;
    public RecyclerView filterRecycler;
    public RecyclerView stickerRecycler;
    /**
     * Canvas over the mutable copy made in mergeBitmap, kept as a field but used only inside that
     * method.
     */
    public Canvas drawCanvas;
    /**
     * Drawing cache of stickerLayout. saveImage reads only its size to scale the sticker layer
     * onto the full bitmap.
     */
    public Bitmap drawingCache;
    public FrameLayout loadingLayout;
    public ConstraintLayout pageLayout;
    public ConstraintLayout bottomUtils;
    public ConstraintLayout menuLayout;
    public ConstraintLayout topUtils;
    public StickerView stickerView;
    public InputMethodManager inputMethodManager;
    public Handler handler = new Handler();
    /**
     * Unedited photo after loading, rotating and downscaling. It is never drawn on, so onTouch and
     * the undo-to-zero case can show or copy it.
     */
    public Bitmap workingBitmap;
    /**
     * Temporary slot used while loading, holding in turn the decoded, rotated or mutable-copied
     * photo before it becomes workingBitmap.
     */
    public Bitmap decodedPhoto;
    public InterstitialAd interstitialAd;
    public String photoPath;
    /**
     * Number of the version currently shown. Saved in onSaveInstanceState under mIdCurrent.
     */
    public int currentId;
    /**
     * Highest version file kept on disk. Redo stops here, and onDestroy deletes files up to it.
     */
    public int lastId;
    /**
     * Starts true so clicks and back presses are ignored until findViews finishes.
     * ToolSelectListener sets it again while a tool is open.
     */
    public boolean uiLocked = true;
    public String label;
    public ToolAdapter toolAdapter;
    public ToolAdapter.ToolSelectCallback toolSelectListener = new ToolSelectListener();
    public List<MenuItem> menuItems;
    /**
     * Active tool. Back handling calls onPanelClosed(false) on it, and saveNewVersion calls
     * onPanelClosed(true), so it must be set before an edit is saved.
     */
    public PanelCallback panelCallback;
    /**
     * Registered for the local "startSaveBitmap" broadcast in onCreate and unregistered in
     * onDestroy.
     */
    public BroadcastReceiver saveReceiver = new SaveReceiver();
    /**
     * Activity reference used where a plain Context or Resources is needed inside text and pager
     * setup.
     */
    public Activity self = this;

    /**
     * Static getters and setters in this block let outside helper classes reach the activity's
     * fields through an instance passed to them. Each one only reads or writes the named field.
     */
    public static Bitmap getDecodedBitmap(BodyShapeEditActivity app) {
        return app.decodedPhoto;
    }

    public static RelativeLayout getStickerLayout(BodyShapeEditActivity app) {
        return app.stickerLayout;
    }

    public static TextView getAdjustText(BodyShapeEditActivity app) {
        return app.adjustText;
    }

    public static ImageView getCropImage(BodyShapeEditActivity app) {
        return app.cropImage;
    }

    public static TextView getCropText(BodyShapeEditActivity app) {
        return app.cropText;
    }

    public static ImageView getTextImage(BodyShapeEditActivity app) {
        return app.textImage;
    }

    public static TextView getTextText(BodyShapeEditActivity app) {
        return app.textText;
    }

    public static ImageView getFilterImage(BodyShapeEditActivity app) {
        return app.filterImage;
    }

    public static TextView getFilterText(BodyShapeEditActivity app) {
        return app.filterText;
    }

    public static LinearLayout getMainMenuLayout(BodyShapeEditActivity app) {
        return app.mainMenuLayout;
    }

    public static SeekBar getRefineSeekBar(BodyShapeEditActivity app) {
        return app.refineSeekBar;
    }

    public static LinearLayout getTextPanel(BodyShapeEditActivity app) {
        return app.textPanel;
    }

    public static EditText getTextInput(BodyShapeEditActivity app) {
        return app.textInput;
    }

    public static GPUImageView getFilterImageView(BodyShapeEditActivity app) {
        return app.filterImageView;
    }

    public static RelativeLayout getFilterPanel(BodyShapeEditActivity app) {
        return app.filterPanel;
    }

    public static ConstraintLayout getPageLayout(BodyShapeEditActivity app) {
        return app.pageLayout;
    }

    public static StickerView getStickerView(BodyShapeEditActivity app) {
        return app.stickerView;
    }

    public static InputMethodManager getInputMethodManager(BodyShapeEditActivity app) {
        return app.inputMethodManager;
    }

    public static CustomViewPager getTextPager(BodyShapeEditActivity app) {
        return app.textPager;
    }

    public static ImageView getBodyImage(BodyShapeEditActivity app) {
        return app.bodyImage;
    }

    public static TextView getBodyText(BodyShapeEditActivity app) {
        return app.bodyText;
    }

    public static ImageView getHairColorImage(BodyShapeEditActivity app) {
        return app.hairColorImage;
    }

    public static TextView getHairColorText(BodyShapeEditActivity app) {
        return app.hairColorText;
    }

    public static ImageView getStickerImage(BodyShapeEditActivity app) {
        return app.stickerImage;
    }

    public static TextView getStickerText(BodyShapeEditActivity app) {
        return app.stickerText;
    }

    public static ImageView getAdjustImage(BodyShapeEditActivity app) {
        return app.adjustImage;
    }

    /**
     * Returns the stored bitmap so LoadImageTask can assign and use it in one expression.
     */
    public static Bitmap setDecodedBitmap(BodyShapeEditActivity app, Bitmap bitmap) {
        app.decodedPhoto = bitmap;
        return bitmap;
    }

    /**
     * Forwards to the instance setViewMargins, which takes its values in dp.
     */
    public static void setViewMargins(BodyShapeEditActivity app, View v, int left, int top, int right, int bottom) {
        app.setViewMargins(v, left, top, right, bottom);
    }

    /**
     * Turns the text typed into textInput into a sticker on stickerView, or restyles the existing
     * one. It then closes the text panel. The background, shadow, colour and alpha come from the
     * static settings that TextFragment holds. An empty input adds and changes nothing, but the
     * panel is still closed.
     */
    public void addTextSticker(View v) {
        View viewBG = BodyShapeEditActivity.this.findViewById(R.id.viewBG);
        String text = BodyShapeEditActivity.this.textInput.getText().toString();
        // The background bitmap is sized to the input box as measured on screen, so the sticker
        // background matches what the user saw while typing.
        int mWidth = BodyShapeEditActivity.this.textInput.getMeasuredWidth();
        int mHeight = BodyShapeEditActivity.this.textInput.getMeasuredHeight();
        // Asks viewBG for a new layout before it may be drawn into a bitmap below with a tiled
        // background.
        viewBG.requestLayout();
        if (!BodyShapeEditActivity.this.textInput.getText().toString().equals("")) {
            Drawable bitmapDrawable;
            // Existing sticker: only its text, typeface, colour, background, shadow and alpha are
            // updated, and its text size is not refitted.
            if (BodyShapeEditActivity.this.currentSticker != null) {
                BodyShapeEditActivity.this.currentSticker.text = text;
                BodyShapeEditActivity.this.currentSticker.paint.setTypeface(BodyShapeEditActivity.this.textInput.getTypeface());

                BodyShapeEditActivity.this.currentSticker.paint.setColor(BodyShapeEditActivity.this.textInput.getCurrentTextColor());

                // With the background off, the sticker gets the transparent drawable, replacing
                // any background set earlier.
                bitmapDrawable = ContextCompat.getDrawable(BodyShapeEditActivity.this.getApplicationContext(), R.drawable.transparent_background);
                if (TextFragment.backgroundEnabled) {
                    int intrinsicWidth;
                    Canvas canvas;
                    // Type 0 treats backgroundValue as a colour: stroke_rect is tinted with a
                    // LightingColorFilter that uses it as both multiplier and added colour. Any
                    // other type treats backgroundValue as a drawable resource to tile.
                    if (TextFragment.backgroundType == 0) {
                        Drawable bgDrawable = BodyShapeEditActivity.this.self.getResources().getDrawable(R.drawable.stroke_rect);
                        bgDrawable.setColorFilter(new LightingColorFilter(TextFragment.backgroundValue, TextFragment.backgroundValue));
                        intrinsicWidth = bgDrawable.getIntrinsicWidth();
                        // Bitmap.createBitmap rejects a width or height of 0, and shape drawables
                        // can report no intrinsic size, so each is raised to at least 1 before the
                        // tinted shape is rendered and then scaled up.
                        if (intrinsicWidth <= 0) {
                            intrinsicWidth = 1;
                        }
                        int intrinsicHeight = bgDrawable.getIntrinsicHeight();
                        if (intrinsicHeight <= 0) {
                            intrinsicHeight = 1;
                        }
                        Bitmap drawableBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(drawableBitmap);
                        bgDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        bgDrawable.draw(canvas);
                        bitmapDrawable = new BitmapDrawable(BodyShapeEditActivity.this.getResources(), Bitmap.createScaledBitmap(drawableBitmap, mWidth, mHeight, true));
                        // backgroundAlpha is a 0–100 percentage mapped to 0–255. For example 40
                        // gives round(0.4 × 255) = 102.
                        bitmapDrawable.setAlpha(Math.round(((float) TextFragment.backgroundAlpha / 100.0F) * 255.0F));
                    } else {
                        // The pattern is applied as viewBG's repeating background, then viewBG
                        // itself is drawn into an input-sized bitmap, so the tiles keep their
                        // pixel size instead of being stretched.
                        Drawable bgDrawable = new BitmapDrawable(BodyShapeEditActivity.this.getResources(), BitmapFactory.decodeResource(BodyShapeEditActivity.this.getResources(), TextFragment.backgroundValue));
                        ((BitmapDrawable) bgDrawable).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        viewBG.setBackgroundDrawable(bgDrawable);
                        Bitmap drawableBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(drawableBitmap);
                        // Lays out viewBG at its current bounds so that draw has valid bounds to
                        // paint the new background into.
                        viewBG.layout(viewBG.getLeft(), viewBG.getTop(), viewBG.getRight(), viewBG.getBottom());
                        viewBG.draw(canvas);
                        bitmapDrawable = new BitmapDrawable(BodyShapeEditActivity.this.getResources(), drawableBitmap);
                        bitmapDrawable.setAlpha(Math.round(((float) TextFragment.backgroundAlpha / 100.0F) * 255.0F));
                    }
                }
                // Applied before the shadow and alpha so that the sticker redraws with its new
                // background.
                BodyShapeEditActivity.this.currentSticker.setDrawable(bitmapDrawable);

                BodyShapeEditActivity.this.currentSticker.paint.setShadowLayer((float) TextFragment.shadowRadius, (float) TextFragment.shadowDx, (float) TextFragment.shadowDy, TextFragment.shadowColor);

                // Copies the alpha of the input's own paint, so an existing sticker follows the
                // opacity shown in the editor, not textAlpha.
                BodyShapeEditActivity.this.currentSticker.paint.setAlpha(BodyShapeEditActivity.this.textInput.getPaint().getAlpha());
            } else {
                // Adding a new sticker builds the same background as the branch above, then fits
                // the text to the sticker's bounds before adding it.
                bitmapDrawable = ContextCompat.getDrawable(BodyShapeEditActivity.this.getApplicationContext(), R.drawable.transparent_background);
                if (TextFragment.backgroundEnabled) {
                    int intrinsicWidth;
                    Drawable backgroundDrawable;
                    Bitmap drawableBitmap;
                    Canvas canvas;
                    if (TextFragment.backgroundType == 0) {
                        bitmapDrawable = BodyShapeEditActivity.this.self.getResources().getDrawable(R.drawable.stroke_rect);
                        bitmapDrawable.setColorFilter(new LightingColorFilter(TextFragment.backgroundValue, TextFragment.backgroundValue));
                        intrinsicWidth = bitmapDrawable.getIntrinsicWidth();
                        if (intrinsicWidth <= 0) {
                            intrinsicWidth = 1;
                        }
                        backgroundDrawable = bitmapDrawable;
                        int intrinsicHeight = bitmapDrawable.getIntrinsicHeight();
                        if (intrinsicHeight <= 0) {
                            intrinsicHeight = 1;
                        }
                        drawableBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(drawableBitmap);
                        backgroundDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        backgroundDrawable.draw(canvas);
                        backgroundDrawable = new BitmapDrawable(BodyShapeEditActivity.this.getResources(), Bitmap.createScaledBitmap(drawableBitmap, mWidth, mHeight, true));
                        backgroundDrawable.setAlpha(Math.round(((float) TextFragment.backgroundAlpha / 100.0F) * 255.0F));
                        bitmapDrawable = backgroundDrawable;
                    } else {
                        backgroundDrawable = new BitmapDrawable(BodyShapeEditActivity.this.getResources(), BitmapFactory.decodeResource(BodyShapeEditActivity.this.getResources(), TextFragment.backgroundValue));
                        ((BitmapDrawable) backgroundDrawable).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        viewBG.setBackgroundDrawable(backgroundDrawable);
                        drawableBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(drawableBitmap);
                        viewBG.layout(viewBG.getLeft(), viewBG.getTop(), viewBG.getRight(), viewBG.getBottom());
                        viewBG.draw(canvas);
                        backgroundDrawable = new BitmapDrawable(BodyShapeEditActivity.this.getResources(), drawableBitmap);
                        backgroundDrawable.setAlpha(Math.round(((float) TextFragment.backgroundAlpha / 100.0F) * 255.0F));
                        bitmapDrawable = backgroundDrawable;
                    }
                }
                // A new TextSticker per add. Its bounds, size limits and spacing, used in the
                // fitting below, come from that class.
                BodyShapeEditActivity.this.pendingSticker = new TextSticker(BodyShapeEditActivity.this.getApplicationContext());
                BodyShapeEditActivity.this.pendingSticker.setDrawable(bitmapDrawable);
                TextSticker ts = BodyShapeEditActivity.this.pendingSticker;
                ts.text = text;
                int offsetY;
                int offsetX;
                // offsetX and offsetY hold the sticker's bounds width and height here. Further
                // down they are reused as line start and end offsets.
                offsetX = ts.bounds.width();
                offsetY = ts.bounds.height();
                int mTextWidthLimit = offsetX;
                int mTextHeightLimit = offsetY;
                CharSequence mText = ts.text;
                // Shrink the text size until it fits the sticker bounds, ellipsizing if the minimum size still overflows
                if (mText != null && mText.length() > 0 && mTextHeightLimit > 0 && mTextWidthLimit > 0 && ts.maxTextSize > 0.0F) {
                    // Text size search: starting at maxTextSize, the size drops by 2 per step,
                    // clamped at minTextSize, until the measured height fits. For example, with
                    // max 40, min 12 and a fit first reached at 30, it tries 40, 38, 36 … 30.
                    float mTextSizeForWidth = ts.maxTextSize;
                    int desiredHeight = ts.measureTextHeight(mText, mTextWidthLimit, mTextSizeForWidth);
                    while (desiredHeight > mTextHeightLimit && mTextSizeForWidth > ts.minTextSize) {
                        mTextSizeForWidth = Math.max(mTextSizeForWidth - 2.0F, ts.minTextSize);
                        desiredHeight = ts.measureTextHeight(mText, mTextWidthLimit, mTextSizeForWidth);
                    }
                    // Even the smallest size overflows, so the text is cut after the last line
                    // that fits and ends with an ellipsis.
                    if (mTextSizeForWidth == ts.minTextSize && desiredHeight > mTextHeightLimit) {
                        TextPaint paint = new TextPaint(ts.paint);
                        paint.setTextSize(mTextSizeForWidth);
                        StaticLayout layout = new StaticLayout(mText, paint, mTextWidthLimit, Layout.Alignment.ALIGN_NORMAL, ts.spacingMult, ts.spacingAdd, false);
                        if (layout.getLineCount() > 0) {
                            // getLineForVertical(limit) is the line crossing the bottom edge, so
                            // the line before it is the last one that fits completely. With a
                            // single oversized line this gives −1 and nothing is cut.
                            int line = layout.getLineForVertical(mTextHeightLimit) - 1;
                            if (line >= 0) {
                                offsetX = layout.getLineStart(line);
                                offsetY = layout.getLineEnd(line);
                                float mLineWidth = layout.getLineWidth(line);
                                float mEllipseWidth = paint.measureText("\u2026");

                                // Removes characters from the end of that line one at a time until
                                // the line plus the ellipsis fits the width.
                                while (((float) mTextWidthLimit) < mLineWidth + mEllipseWidth) {
                                    --offsetY;

                                    mLineWidth = paint.measureText(mText.subSequence(offsetX, offsetY + 1).toString());
                                }

                                // Keeps everything before the new line end and appends the
                                // ellipsis character.
                                ts.text = mText.subSequence(0, offsetY) + "\u2026";
                            }
                        }
                    }

                    // The chosen size goes onto the sticker's paint, and a new StaticLayout is
                    // built for the possibly shortened text at the bounds width.
                    ts.paint.setTextSize(mTextSizeForWidth);
                    ts.layout = new StaticLayout(ts.text, ts.paint, ts.bounds.width(), ts.alignment, ts.spacingMult, ts.spacingAdd, true);
                }

                // The sticker is added first, and the typeface, shadow, colour and alpha that
                // follow are set on its paint afterwards.
                BodyShapeEditActivity.this.stickerView.addSticker(BodyShapeEditActivity.this.pendingSticker);
                BodyShapeEditActivity.this.currentSticker = BodyShapeEditActivity.this.pendingSticker;
                // Without a typeface chosen in TextFragment, the sticker keeps the default from
                // its paint.
                if (TextFragment.typeface != null) {
                    BodyShapeEditActivity.this.currentSticker.paint.setTypeface(TextFragment.typeface);
                }

                BodyShapeEditActivity.this.currentSticker.paint.setShadowLayer((float) TextFragment.shadowRadius, (float) TextFragment.shadowDx, (float) TextFragment.shadowDy, TextFragment.shadowColor);
                // Only colour type 0 sets a plain colour. Other types leave the paint's colour as
                // the sticker set it.
                if (TextFragment.textColorType == 0) {
                    BodyShapeEditActivity.this.currentSticker.paint.setColor(TextFragment.textColor);
                }

                // textAlpha is a 0–100 percentage. For example 50 gives round(127.5) = 128.
                BodyShapeEditActivity.this.currentSticker.paint.setAlpha(Math.round(((float) TextFragment.textAlpha / 100.0F) * 255.0F));
            }
        }

        // Closing the text panel brings the main menu back.
        if (BodyShapeEditActivity.this.textPanel.getVisibility() == View.VISIBLE) {
            BodyShapeEditActivity.this.textPanel.setVisibility(View.GONE);
            BodyShapeEditActivity.this.mainMenuLayout.setVisibility(View.VISIBLE);
            // Hides the keyboard only when the first pager page, the one holding the input, is
            // showing.
            if (BodyShapeEditActivity.this.textPager.getCurrentItem() == 0) {
                TextFragment.hideKeyboard(BodyShapeEditActivity.this.inputMethodManager, BodyShapeEditActivity.this.textInput);
            }

            // Returns the pager to page 1, the same page initTextPanel opens on, for the next time
            // the panel opens.
            BodyShapeEditActivity.this.textPager.setCurrentItem(1);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any other result or request code is ignored.
        if (resultCode == RESULT_OK && requestCode == 326) {
            BodyShapeEditActivity.this.finish();
        }

    }

    @Override
    public void onBackPressed() {
        // While the UI is locked, back presses are dropped entirely.
        if (!BodyShapeEditActivity.this.uiLocked) {
            // The default back action, which finishes the activity, runs only when the main screen
            // is fully shown, with the menu, top bar and page all visible.
            if (BodyShapeEditActivity.this.menuLayout.getVisibility() == View.VISIBLE && BodyShapeEditActivity.this.topUtils.getVisibility() == View.VISIBLE && BodyShapeEditActivity.this.pageLayout.getVisibility() == View.VISIBLE) {
                super.onBackPressed();
            } else if (BodyShapeEditActivity.this.filterPanel.getVisibility() == View.VISIBLE) {
                BodyShapeEditActivity.this.pageLayout.setVisibility(View.VISIBLE);
            } else if (BodyShapeEditActivity.this.panelCallback != null) {
                BodyShapeEditActivity.this.panelCallback.onPanelClosed(false);
            }
        }

    }

    @Override
    public void onClick(View view) {
        Intent shareIntent;
        // Every button here is ignored until findViews has cleared uiLocked and while a tool holds
        // it.
        if (!BodyShapeEditActivity.this.uiLocked) {
            int id = view.getId();
            if (id == R.id.mBack) {
                if (!BodyShapeEditActivity.this.uiLocked) {
                    BodyShapeEditActivity.this.finish();
                }
            } else if (id == R.id.mShare) {
                try {
                    // Export happens before the ad or share screen, so both see the saved file.
                    // Any exception abandons the rest of the click without a message.
                    BodyShapeEditActivity.this.saveImage();
                    // When no interstitial has loaded yet, the share screen opens directly.
                    // CLEAR_TOP reuses an existing Share_Activity in the task.
                    if (BodyShapeEditActivity.this.interstitialAd.isLoaded()) {
                        BodyShapeEditActivity.this.interstitialAd.show();
                    } else {
                        shareIntent = new Intent(BodyShapeEditActivity.this, Share_Activity.class);
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        BodyShapeEditActivity.this.startActivity(shareIntent);
                    }
                } catch (Exception e) {
                }
            } else if (id == R.id.mRedoButton) {
                if (BodyShapeEditActivity.currentIndex < BodyShapeEditActivity.this.lastId) {
                    // The post-increment passes the old index first and the new one second, and
                    // the file name is built after the increment. For example, from 2 it navigates
                    // 2 → 3 with the name built from 3. onHistoryStateChanged later accepts or
                    // reverts the move.
                    HistoryNavigator.navigate(BodyShapeEditActivity.currentIndex++, BodyShapeEditActivity.currentIndex, MathUtils.indexedName(MathUtils.newBuilder("main_"), BodyShapeEditActivity.currentIndex, ".png"), BodyShapeEditActivity.this, BodyShapeEditActivity.this);
                }
            } else if (id == R.id.mUndoButton) {
                if (BodyShapeEditActivity.currentIndex > 1) {
                    // Same pattern going back. From 3 it navigates 3 → 2 with the name built from
                    // 2. Index 1 is handled below, because version 0 has no main_0 history move
                    // and uses workingBitmap instead.
                    HistoryNavigator.navigate(BodyShapeEditActivity.currentIndex--, BodyShapeEditActivity.currentIndex, MathUtils.indexedName(MathUtils.newBuilder("main_"), BodyShapeEditActivity.currentIndex, ".png"), BodyShapeEditActivity.this, BodyShapeEditActivity.this);
                } else if (BodyShapeEditActivity.currentIndex == 1) {
                    // Back to the unedited photo
                    BodyShapeEditActivity.this.currentId = 0;
                    BodyShapeEditActivity.currentIndex = 0;
                    // The displayed bitmap is recycled before being replaced. A mutable copy of
                    // workingBitmap is used so that later edits cannot change the unedited photo.
                    BodyShapeEditActivity.currentBitmap.recycle();
                    BodyShapeEditActivity.currentBitmap = BodyShapeEditActivity.this.workingBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    BodyShapeEditActivity.mainImage.setImageBitmap(BodyShapeEditActivity.currentBitmap);
                    BodyShapeEditActivity.mainImage.resetScale();
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the AppCompat action bar, which this screen does not use.
        BodyShapeEditActivity.this.getSupportActionBar().hide();
        setContentView(R.layout.activity_bodyshapeedit);
        // Black status bar, with the helper's extra argument given as 50.
        StatusBarHelper.setStatusBarColor(BodyShapeEditActivity.this, Color.parseColor("#000000"), 50);

        try {
            // Ad setup is wrapped so that a failure there cannot stop the editor from opening.
            BodyShapeEditActivity.this.loadInterstitialAd();
        } catch (Exception e) {
        }

        try {
            RelativeLayout mAdContainer_n_b = BodyShapeEditActivity.this.findViewById(R.id.adView_edit1);
            // The banner is added only when AppConfig.isAdEnabled allows it.
            if (AppConfig.isAdEnabled(this)) {
                AdView mAdView_n_b = new AdView(BodyShapeEditActivity.this);
                mAdView_n_b.setAdSize(AdSize.SMART_BANNER);
                mAdView_n_b.setAdUnitId(AppConfig.bannerAdUnitId);
                mAdContainer_n_b.addView(mAdView_n_b);
                mAdView_n_b.loadAd(new AdRequest.Builder().build());
            }
        } catch (Exception e) {
            Log.e("Ad_n_g", MathUtils.newBuilder("onCreateView: ").append(e.getMessage()).toString());
        }

        // The order of this list must match the positions handled in ToolSelectListener: 0
        // BodyTool, 1 EnhanceTool, 2 HeightTool, 3 BodyShapeTransformer, 4
        // BodyShapeTransformController.
        BodyShapeEditActivity.this.menuItems = new ArrayList<>();
        BodyShapeEditActivity.this.menuItems.add(new MenuItem(R.drawable.main_menu_icon_refine, BodyShapeEditActivity.this.getString(R.string.refine)));
        BodyShapeEditActivity.this.menuItems.add(new MenuItem(R.drawable.enhance_big, BodyShapeEditActivity.this.getString(R.string.enhance)));
        BodyShapeEditActivity.this.menuItems.add(new MenuItem(R.drawable.main_menu_icon_height, BodyShapeEditActivity.this.getString(R.string.height)));
        BodyShapeEditActivity.this.menuItems.add(new MenuItem(R.drawable.main_menu_icon_waist, BodyShapeEditActivity.this.getString(R.string.waist)));
        BodyShapeEditActivity.this.menuItems.add(new MenuItem(R.drawable.main_menu_icon_hips, BodyShapeEditActivity.this.getString(R.string.hips)));

        try {
            // Registered here and unregistered in onDestroy, which is where the pairing must be
            // kept if either moves.
            LocalBroadcastManager.getInstance(BodyShapeEditActivity.this).registerReceiver(BodyShapeEditActivity.this.saveReceiver, new IntentFilter("startSaveBitmap"));
        } catch (Exception e) {
        }

        // A fresh start clears leftover .jpg and .png files from private storage and loads the
        // photo again. A recreation reloads ids from the saved bundle.
        if (savedInstanceState == null) {
            // Deletes every .jpg and .png in the files directory, which includes main_*.png and
            // original.png, so a new session never shows versions from an earlier one.
            for (String filename : getFilesDir().list()) {
                if (filename.endsWith(".jpg") || filename.endsWith(".png")) {
                    deleteFile(filename);
                }
            }
            try {
                // The photo's file path arrives in the "position" extra.
                BodyShapeEditActivity.this.photoPath = BodyShapeEditActivity.this.getIntent().getStringExtra("position");
            } catch (Exception e) {
            }

            try {
                (new Thread(new BodyShapeEditActivity.LoadImageTask())).start();
            } catch (Exception e) {
            }
        } else {
            // Restores the version counters written in onSaveInstanceState. CleanupTask then
            // reloads the original from disk.
            BodyShapeEditActivity.this.lastId = savedInstanceState.getInt("mIdLast");
            BodyShapeEditActivity.this.currentId = savedInstanceState.getInt("mIdCurrent");
            BodyShapeEditActivity.currentIndex = BodyShapeEditActivity.this.currentId;
            (new Thread(new BodyShapeEditActivity.CleanupTask())).start();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Leaving the editor deletes every version file from main_0.png to main_<lastId>.png, plus
        // the original. Files above lastId were already removed by saveNewVersion. A configuration
        // change keeps them, since the recreated editor reloads from them.
        if (!BodyShapeEditActivity.this.isChangingConfigurations()) {
            for (int i = 0; i <= BodyShapeEditActivity.this.lastId; ++i) {
                BodyShapeEditActivity.this.deleteFile("main_" + i + ".png");
            }

            BodyShapeEditActivity.this.deleteFile("original.png");
        }
        // Unregistering happens on every destroy, including configuration changes, because
        // onCreate registers the receiver again.
        LocalBroadcastManager.getInstance(BodyShapeEditActivity.this).unregisterReceiver(BodyShapeEditActivity.this.saveReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back go to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else {
            // Back closes the first open panel in this order: filter, menu list, sticker list,
            // text panel, tool. With the main buttons visible it goes back out of the editor.
            if (BodyShapeEditActivity.this.mainMenuLayout.getVisibility() == View.VISIBLE) {
                super.onBackPressed();
            } else if (BodyShapeEditActivity.this.filterPanel.getVisibility() == View.VISIBLE) {
                BodyShapeEditActivity.this.filterPanel.setVisibility(View.GONE);
                BodyShapeEditActivity.this.doneImage.setVisibility(View.GONE);
                BodyShapeEditActivity.this.mainMenuLayout.setVisibility(View.VISIBLE);
                BodyShapeEditActivity.this.topUtils.setVisibility(View.VISIBLE);
                BodyShapeEditActivity.this.pageLayout.setVisibility(View.VISIBLE);
            } else if (BodyShapeEditActivity.this.mainMenuRecycler.getVisibility() == View.VISIBLE) {
                BodyShapeEditActivity.this.mainMenuRecycler.setVisibility(View.GONE);
                BodyShapeEditActivity.this.bottomUtils.setVisibility(View.GONE);
                BodyShapeEditActivity.this.mainMenuLayout.setVisibility(View.VISIBLE);
            } else if (BodyShapeEditActivity.this.stickerRecycler.getVisibility() == View.VISIBLE) {
                BodyShapeEditActivity.this.stickerRecycler.setVisibility(View.GONE);
                BodyShapeEditActivity.this.refineSeekBar.setVisibility(View.GONE);
                BodyShapeEditActivity.this.mainMenuLayout.setVisibility(View.VISIBLE);
                BodyShapeEditActivity.this.mainMenuRecycler.setVisibility(View.GONE);
            } else if (BodyShapeEditActivity.this.textPanel.getVisibility() == View.VISIBLE) {
                BodyShapeEditActivity.this.mainMenuLayout.setVisibility(View.VISIBLE);
                BodyShapeEditActivity.this.textPanel.setVisibility(View.GONE);
            } else if (BodyShapeEditActivity.this.panelCallback != null) {
                BodyShapeEditActivity.this.panelCallback.onPanelClosed(false);
            }

            // Returning false for back means the key is not reported as consumed here.
            return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onResume() {
        super.onResume();

        try {
            // Unlocks stickers again after saveImage locked them for export. It is wrapped because
            // stickerView is null until findViews has run.
            BodyShapeEditActivity.this.stickerView.setLocked(false);
            BodyShapeEditActivity.this.stickerView.setConstrained(true);
        } catch (Exception e) {
        }

        // Drops input events still queued for the page view, and the before/after overlay and its
        // arrow are hidden on every resume.
        BodyShapeEditActivity.this.findViewById(R.id.page).onCancelPendingInputEvents();
        BodyShapeEditActivity.this.findViewById(R.id.mBefore).setVisibility(View.GONE);
        BodyShapeEditActivity.this.findViewById(R.id.arrowImage).setVisibility(View.GONE);

        try {
            // pendingBitmap is set outside this class and applied here when returning from another
            // screen. It replaces the edited bitmap and is fitted to the screen the same way
            // findViews does.
            if (AppConfig.pendingBitmap != null) {
                BodyShapeEditActivity.currentBitmap = AppConfig.pendingBitmap;
                BodyShapeEditActivity.currentBitmap = Bitmap.createScaledBitmap(BodyShapeEditActivity.currentBitmap, BodyShapeEditActivity.currentBitmap.getWidth(), BodyShapeEditActivity.currentBitmap.getHeight(), false);
                DisplayMetrics metrics = new DisplayMetrics();
                BodyShapeEditActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                float width = (float) metrics.widthPixels;
                float height = (float) metrics.heightPixels;
                float bitmapWidth = (float) BodyShapeEditActivity.currentBitmap.getWidth();
                float bitmapHeight = (float) BodyShapeEditActivity.currentBitmap.getHeight();
                float ratioWidth = bitmapWidth / bitmapHeight;
                float ratioHeight = bitmapHeight / bitmapWidth;
                float newWidth;
                float newHeight;
                // Fit the bitmap to the screen, keeping its aspect ratio
                if (bitmapWidth > width || !(bitmapHeight > height)) {
                    newWidth = width;
                    newHeight = width * ratioHeight;
                } else {
                    newWidth = height * ratioWidth;
                    newHeight = height;
                }

                // Fit examples on a 1080 × 1920 screen: 1500 × 1000 is wider, so 1080 × 720. 800 ×
                // 2400 is only taller, so 640 × 1920. 500 × 500 fits both ways and takes the first
                // branch, scaling up to 1080 × 1080.
                BodyShapeEditActivity.currentBitmap = Bitmap.createScaledBitmap(BodyShapeEditActivity.currentBitmap, (int) newWidth, (int) newHeight, false);
                BodyShapeEditActivity.mainImage.setImageBitmap(BodyShapeEditActivity.currentBitmap);
                BodyShapeEditActivity.this.handler.postDelayed(new ResizeOnResume(this), 100L);
                BodyShapeEditActivity.this.stickerLayout.requestLayout();
            }

            // Cleared after use so that a later resume does not apply the same bitmap again.
            AppConfig.pendingBitmap = null;
        } catch (Exception e) {
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys read back in onCreate when the activity is recreated.
        outState.putInt("mIdCurrent", BodyShapeEditActivity.this.currentId);
        outState.putInt("mIdLast", BodyShapeEditActivity.this.lastId);
    }

    /**
     * Returning true keeps the rest of the gesture coming to this listener. A cancel ends the press
     * like a release.
     */
    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Show the original photo while pressed, the edited one on release or cancel
        switch (motionEvent.getAction()) {
            // While pressed, the unedited photo is shown for comparison.
            case MotionEvent.ACTION_DOWN:
                BodyShapeEditActivity.mainImage.setImageBitmap(BodyShapeEditActivity.this.workingBitmap);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release and cancel both show the edited bitmap again, so the comparison cannot
                // stay stuck if the gesture is interrupted.
                BodyShapeEditActivity.mainImage.setImageBitmap(BodyShapeEditActivity.currentBitmap);
        }

        // Returning true is what delivers the UP or CANCEL that restores the edited image.
        return true;
    }

    public void saveNewVersion() {
        // Example: with currentId 2 and lastId 4 after two undos, the new version is 3. Files
        // main_3.png and main_4.png are deleted and lastId becomes 3, so redo cannot reach the
        // discarded branch.
        ++BodyShapeEditActivity.this.currentId;
        // Drop redo states beyond the new version
        if (BodyShapeEditActivity.this.currentId <= BodyShapeEditActivity.this.lastId) {
            for (int i = BodyShapeEditActivity.this.currentId; i <= BodyShapeEditActivity.this.lastId; ++i) {
                BodyShapeEditActivity.this.deleteFile("main_" + i + ".png");
            }
        }

        // Hides the tool controls and the before/after overlay, since the tool is being closed.
        BodyShapeEditActivity.this.bottomUtils.setVisibility(View.GONE);
        BodyShapeEditActivity.this.findViewById(R.id.mBefore).setVisibility(View.GONE);
        BodyShapeEditActivity.this.findViewById(R.id.arrowImage).setVisibility(View.GONE);
        // The shown index, the current id and the last id all become the new version number.
        BodyShapeEditActivity.currentIndex = BodyShapeEditActivity.this.lastId = BodyShapeEditActivity.this.currentId;
        // The background save gets its own copy, so changes to currentBitmap after this point are
        // not written into the file.
        Bitmap mSave = BodyShapeEditActivity.currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Requires an active tool. Passing true tells it the edit was accepted.
        BodyShapeEditActivity.this.panelCallback.onPanelClosed(true);
        String name = MathUtils.indexedName(new StringBuilder().append("main_"), BodyShapeEditActivity.this.currentId, ".png");
        // Writes main_<currentId>.png off the main thread. Undo and redo later load these files by
        // the same name.
        new Thread(new SaveRunnable(BodyShapeEditActivity.this, name, mSave)).start();
    }

    public final void initTextPanel() {
        // Sets up the text-sticker panel: the input, a pager of four TextFragment pages with
        // custom tabs, and the sticker touch listener. findViews calls it after stickerView is
        // bound, since the last line needs it.
        BodyShapeEditActivity.this.inputMethodManager = (InputMethodManager) BodyShapeEditActivity.this.getSystemService("input_method");
        BodyShapeEditActivity.this.textInput = BodyShapeEditActivity.this.findViewById(R.id.addTxtEditText);

        BodyShapeEditActivity.this.textPanel = BodyShapeEditActivity.this.findViewById(R.id.textFullLayout);
        ViewGroup pagerLayout = BodyShapeEditActivity.this.findViewById(R.id.tabTextSticker);
        LayoutInflater inflater = LayoutInflater.from(BodyShapeEditActivity.this);
        // The pager layout is inflated into the tab container at runtime, so viewPagerTextSticker
        // can be found only after this line.
        pagerLayout.addView(inflater.inflate(R.layout.viewpager_text_sticker, pagerLayout, false));
        BodyShapeEditActivity.this.textPager = BodyShapeEditActivity.this.findViewById(R.id.viewPagerTextSticker);
        SmartTabLayout textTabs = BodyShapeEditActivity.this.findViewById(R.id.viewpagertextsticker);
        // Swiping is turned off, so pages change only through the tabs or setCurrentItem.
        BodyShapeEditActivity.this.textPager.setPagingEnabled(false);
        inflater = LayoutInflater.from(textTabs.getContext());
        textTabs.setCustomTabView(new TabViewFactory(BodyShapeEditActivity.this, inflater));
        // Four pages of the same fragment class. Each page's position tells the fragment which
        // settings it edits, and addTextSticker treats page 0 as the one with the keyboard.
        FragmentPagerItems pages = new FragmentPagerItems(BodyShapeEditActivity.this.self);
        pages.add(FragmentPagerItem.of("Fragment_Text", TextFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Text", TextFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Text", TextFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Text", TextFragment.class));
        BodyShapeEditActivity.this.textPager.setAdapter(new FragmentPagerItemAdapter(BodyShapeEditActivity.this.getSupportFragmentManager(), pages));
        textTabs.setViewPager(BodyShapeEditActivity.this.textPager);
        // Opens on page 1, the page addTextSticker returns to when the panel closes.
        BodyShapeEditActivity.this.textPager.setCurrentItem(1, true);
        BodyShapeEditActivity.this.textPager.addOnPageChangeListener(new PageChangeListener(this));

        // Handles touch operations on stickers in stickerView.
        BodyShapeEditActivity.this.stickerView.setOnStickerOperationListener(new StickerTouchListener(this));
    }

    /**
     * Creates and starts loading one interstitial per activity. onClick shows it after export if
     * it has loaded by then.
     */
    public void loadInterstitialAd() {
        BodyShapeEditActivity.this.interstitialAd = new InterstitialAd(BodyShapeEditActivity.this);
        BodyShapeEditActivity.this.interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
        BodyShapeEditActivity.this.interstitialAd.loadAd(new AdRequest.Builder().build());
        BodyShapeEditActivity.this.interstitialAd.setAdListener(new EditorAdListener(this));
    }

    public void findViews() {
        // Runs on the main thread after LoadImageTask has set currentBitmap. It binds views, fits
        // the bitmap to the screen, builds the tool menu and attaches listeners, and finally
        // clears uiLocked so input is accepted.
        BodyShapeEditActivity.mainImage = BodyShapeEditActivity.this.findViewById(R.id.mScaleImage);
        BodyShapeEditActivity.this.loadingLayout = BodyShapeEditActivity.this.findViewById(R.id.loading);
        BodyShapeEditActivity.this.topUtils = BodyShapeEditActivity.this.findViewById(R.id.mTopUtils);
        BodyShapeEditActivity.this.shareLayout = BodyShapeEditActivity.this.findViewById(R.id.mShare);
        BodyShapeEditActivity.this.backImage = BodyShapeEditActivity.this.findViewById(R.id.mBack);
        BodyShapeEditActivity.this.doneImage = BodyShapeEditActivity.this.findViewById(R.id.filter_done);
        BodyShapeEditActivity.this.beforeLayout = BodyShapeEditActivity.this.findViewById(R.id.mBefore);
        BodyShapeEditActivity.this.mainMenuRecycler = BodyShapeEditActivity.this.findViewById(R.id.menuHome1);
        BodyShapeEditActivity.this.secondMenuRecycler = BodyShapeEditActivity.this.findViewById(R.id.menuHome11);
        BodyShapeEditActivity.this.filterRecycler = BodyShapeEditActivity.this.findViewById(R.id.filer_list_item);
        BodyShapeEditActivity.this.stickerRecycler = BodyShapeEditActivity.this.findViewById(R.id.sticker_recycle);
        BodyShapeEditActivity.this.undoButton = BodyShapeEditActivity.this.findViewById(R.id.mUndoButton);
        BodyShapeEditActivity.this.redoButton = BodyShapeEditActivity.this.findViewById(R.id.mRedoButton);
        BodyShapeEditActivity.this.bodyMainLayout = BodyShapeEditActivity.this.findViewById(R.id.body_main);
        BodyShapeEditActivity.this.hairColorLayout = BodyShapeEditActivity.this.findViewById(R.id.hair_color_main);
        BodyShapeEditActivity.this.menuLayout = BodyShapeEditActivity.this.findViewById(R.id.ly_main);
        BodyShapeEditActivity.this.pageLayout = BodyShapeEditActivity.this.findViewById(R.id.page);
        BodyShapeEditActivity.this.bottomUtils = BodyShapeEditActivity.this.findViewById(R.id.mBottomUtils);
        BodyShapeEditActivity.this.stickerMainLayout = BodyShapeEditActivity.this.findViewById(R.id.sticker_main);
        BodyShapeEditActivity.this.adjustLayout = BodyShapeEditActivity.this.findViewById(R.id.adjust_main);
        LinearLayout britnessMainLayout = BodyShapeEditActivity.this.findViewById(R.id.britness);
        LinearLayout vignetteMainLayout = BodyShapeEditActivity.this.findViewById(R.id.vignette);
        LinearLayout contrastMainLayout = BodyShapeEditActivity.this.findViewById(R.id.contrast);
        LinearLayout saturationMainLayout = BodyShapeEditActivity.this.findViewById(R.id.saturation);
        LinearLayout sharpenMainLayout = BodyShapeEditActivity.this.findViewById(R.id.sharpen);
        BodyShapeEditActivity.this.mainMenuLayout = BodyShapeEditActivity.this.findViewById(R.id.main_button);
        BodyShapeEditActivity.this.cropLayout = BodyShapeEditActivity.this.findViewById(R.id.crop_main);
        BodyShapeEditActivity.this.textLayout = BodyShapeEditActivity.this.findViewById(R.id.text_main);
        BodyShapeEditActivity.this.filterLayout = BodyShapeEditActivity.this.findViewById(R.id.filter_main);
        RelativeLayout filterLayout = BodyShapeEditActivity.this.findViewById(R.id.filter);
        RelativeLayout beLayout = BodyShapeEditActivity.this.findViewById(R.id.rel);
        BodyShapeEditActivity.this.filterPanel = BodyShapeEditActivity.this.findViewById(R.id.filter_rel);
        RelativeLayout lastLayout = BodyShapeEditActivity.this.findViewById(R.id.lay);
        BodyShapeEditActivity.this.stickerLayout = BodyShapeEditActivity.this.findViewById(R.id.sticker_lllll);
        BodyShapeEditActivity.this.refineSeekBar = BodyShapeEditActivity.this.findViewById(R.id.menuRefine);
        BodyShapeEditActivity.this.filterImageView = BodyShapeEditActivity.this.findViewById(R.id.filter_image);
        BodyShapeEditActivity.this.bodyImage = BodyShapeEditActivity.this.findViewById(R.id.body_image);
        BodyShapeEditActivity.this.hairColorImage = BodyShapeEditActivity.this.findViewById(R.id.haircolor_image);
        BodyShapeEditActivity.this.stickerImage = BodyShapeEditActivity.this.findViewById(R.id.sticker_image);
        BodyShapeEditActivity.this.adjustImage = BodyShapeEditActivity.this.findViewById(R.id.adjust_image);
        BodyShapeEditActivity.this.cropImage = BodyShapeEditActivity.this.findViewById(R.id.crop_image);
        BodyShapeEditActivity.this.textImage = BodyShapeEditActivity.this.findViewById(R.id.text_image);
        BodyShapeEditActivity.this.filterImage = BodyShapeEditActivity.this.findViewById(R.id.filter_iamge);
        BodyShapeEditActivity.this.bodyText = BodyShapeEditActivity.this.findViewById(R.id.body_text);
        BodyShapeEditActivity.this.hairColorText = BodyShapeEditActivity.this.findViewById(R.id.haircolor_text);
        BodyShapeEditActivity.this.stickerText = BodyShapeEditActivity.this.findViewById(R.id.sticker_text);
        BodyShapeEditActivity.this.adjustText = BodyShapeEditActivity.this.findViewById(R.id.adjust_text);
        BodyShapeEditActivity.this.cropText = BodyShapeEditActivity.this.findViewById(R.id.crop_text);
        BodyShapeEditActivity.this.textText = BodyShapeEditActivity.this.findViewById(R.id.text_text);
        BodyShapeEditActivity.this.filterText = BodyShapeEditActivity.this.findViewById(R.id.filter_text);
        BodyShapeEditActivity.this.saveText = BodyShapeEditActivity.this.findViewById(R.id.save_image);
        BodyShapeEditActivity.this.textHeader = BodyShapeEditActivity.this.findViewById(R.id.text_hader);
        // The font is loaded from the assets folder by its exact file name.
        Typeface myFont = Typeface.createFromAsset(this.getAssets(), "NEXA BOLD.OTF");
        BodyShapeEditActivity.this.textHeader.setTypeface(myFont, Typeface.BOLD);
        BodyShapeEditActivity.this.saveText.setTypeface(myFont, Typeface.BOLD);
        BodyShapeEditActivity.this.findViewById(R.id.mBefore).setVisibility(View.GONE);
        BodyShapeEditActivity.this.findViewById(R.id.arrowImage).setVisibility(View.GONE);
        // The refine slider starts at the middle of its default 0–100 range.
        BodyShapeEditActivity.this.refineSeekBar.setProgress(50);
        BodyShapeEditActivity.this.stickerView = BodyShapeEditActivity.this.findViewById(R.id.sticker_add_view);

        try {
            BodyShapeEditActivity.this.initTextPanel();
        } catch (Exception e) {
        }

        try {
            // Same screen fit as in onResume. A failure here leaves currentBitmap at its loaded
            // size.
            BodyShapeEditActivity.currentBitmap = Bitmap.createScaledBitmap(BodyShapeEditActivity.currentBitmap, BodyShapeEditActivity.currentBitmap.getWidth(), BodyShapeEditActivity.currentBitmap.getHeight(), false);
            DisplayMetrics metrics = new DisplayMetrics();
            BodyShapeEditActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float width = (float) metrics.widthPixels;
            float height = (float) metrics.heightPixels;
            float currentWidth = (float) BodyShapeEditActivity.currentBitmap.getWidth();
            float currentHeight = (float) BodyShapeEditActivity.currentBitmap.getHeight();
            float currentWidthHeightRatio = currentWidth / currentHeight;
            float heightWidthRatio = currentHeight / currentWidth;
            float newWidth;
            float newHeight;
            // Fit the bitmap to the screen, keeping its aspect ratio
            if (currentWidth > width || !(currentHeight > height)) {
                newWidth = width;
                newHeight = width * heightWidthRatio;
            } else {
                newWidth = height * currentWidthHeightRatio;
                newHeight = height;
            }

            // Truncating to int can lose up to one pixel per side, so the aspect ratio is kept
            // only to within a pixel.
            BodyShapeEditActivity.currentBitmap = Bitmap.createScaledBitmap(BodyShapeEditActivity.currentBitmap, (int) newWidth, (int) newHeight, false);
        } catch (Exception e) {
        }

        // Posted 100 ms later so the runnable runs once the views have been laid out.
        BodyShapeEditActivity.this.handler.postDelayed(new LayoutRunnable(this), 100L);
        // From here on, onClick and the back handlers respond.
        BodyShapeEditActivity.this.uiLocked = false;
        BodyShapeEditActivity.this.loadingLayout.setVisibility(View.GONE);
        // Horizontal menu of the five tools in menuItems. A selection reaches ToolSelectListener
        // through selectCallback.
        BodyShapeEditActivity.this.mainMenuRecycler.setLayoutManager(new LinearLayoutManager(BodyShapeEditActivity.this, LinearLayoutManager.HORIZONTAL, false));
        BodyShapeEditActivity.this.toolAdapter = new ToolAdapter(BodyShapeEditActivity.this.menuItems, BodyShapeEditActivity.this);
        BodyShapeEditActivity.this.toolAdapter.selectCallback = BodyShapeEditActivity.this.toolSelectListener;
        BodyShapeEditActivity.this.mainMenuRecycler.setAdapter(BodyShapeEditActivity.this.toolAdapter);

        // Share, back, undo and redo all go through this activity's onClick, which tells them
        // apart by view id.
        BodyShapeEditActivity.this.shareLayout.setOnClickListener(this);
        BodyShapeEditActivity.this.backImage.setOnClickListener(this);
        BodyShapeEditActivity.this.undoButton.setOnClickListener(this);
        BodyShapeEditActivity.this.redoButton.setOnClickListener(this);

        try {
            BodyShapeEditActivity.this.stickerView.setLocked(false);
            BodyShapeEditActivity.this.stickerView.setConstrained(true);
        } catch (Exception e) {
        }
        // The remaining tabs each get their own listener class, given this activity so they can
        // reach its fields.
        BodyShapeEditActivity.this.bodyMainLayout.setOnClickListener(new GroupClick(this));
        BodyShapeEditActivity.this.cropLayout.setOnClickListener(new CropClick(this));
        BodyShapeEditActivity.this.textLayout.setOnClickListener(new TextClick(this));
        BodyShapeEditActivity.this.filterLayout.setOnClickListener(new FilterClick(this));
        try {
            BodyShapeEditActivity.this.filterRecycler.addOnItemTouchListener(new RecyclerTouchListener(BodyShapeEditActivity.this, BodyShapeEditActivity.this.filterRecycler, new ItemClickCallback(this)));
        } catch (Exception e) {
        }
        // The filter panel's done button.
        BodyShapeEditActivity.this.doneImage.setOnClickListener(new DoneClick(this));
        BodyShapeEditActivity.this.hairColorLayout.setOnClickListener(new EditTabClickListener(this));
        BodyShapeEditActivity.this.adjustLayout.setOnClickListener(new AdjustClick(this));
        BodyShapeEditActivity.this.stickerMainLayout.setOnClickListener(new StickerMenuClick(this));
        try {
            BodyShapeEditActivity.this.stickerRecycler.addOnItemTouchListener(new RecyclerTouchListener(BodyShapeEditActivity.this, BodyShapeEditActivity.this.stickerRecycler, new StickerItemClick(this)));
        } catch (Exception e) {
        }
    }

    public void mergeBitmap(Bitmap input) {
        // Draws an overlay onto a fresh mutable copy of the current bitmap at the top-left corner,
        // unscaled, then stores the result as a new version. Any part of input beyond the bitmap's
        // size is clipped.
        BodyShapeEditActivity.currentBitmap = BodyShapeEditActivity.currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        BodyShapeEditActivity.this.drawCanvas = new Canvas(BodyShapeEditActivity.currentBitmap);
        BodyShapeEditActivity.this.drawCanvas.drawBitmap(input, 0.0F, 0.0F, null);
        // Also closes the active tool with true, so panelCallback must be set.
        BodyShapeEditActivity.this.saveNewVersion();
    }

    /**
     * Called back by HistoryNavigator with the loaded bitmap. A null result means the load failed,
     * and the shown index is set back to where it started. A result is accepted only if it still
     * moves away from currentId in the requested direction. For example, a redo from 2 to 3 is
     * applied when currentId is 2 and ignored once currentId is already 3.
     */
    @Override
    public void onHistoryStateChanged(Bitmap result, int prevIndex, int newIndex) {
        try {
            if (result == null) {
                BodyShapeEditActivity.currentIndex = prevIndex;
            } else if (newIndex > prevIndex && BodyShapeEditActivity.this.currentId < newIndex || newIndex < prevIndex && newIndex < BodyShapeEditActivity.this.currentId) {
                // The old bitmap is recycled. An immutable result is copied and then recycled, so
                // currentBitmap stays mutable for the tools.
                BodyShapeEditActivity.currentBitmap.recycle();
                if (result.isMutable()) {
                    BodyShapeEditActivity.currentBitmap = result;
                } else {
                    BodyShapeEditActivity.currentBitmap = result.copy(Bitmap.Config.ARGB_8888, true);
                    result.recycle();
                }

                BodyShapeEditActivity.mainImage.setImageBitmap(BodyShapeEditActivity.currentBitmap);
                // Both counters follow the accepted move, and the zoom is reset for the new image.
                BodyShapeEditActivity.this.currentId = newIndex;
                BodyShapeEditActivity.currentIndex = newIndex;
                BodyShapeEditActivity.mainImage.resetScale();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Converts dp margins to pixels, rounding to the nearest pixel. For example, 10 dp at density
     * 2.75 is 27.5 + 0.5 = 28 px. Views whose layout params carry no margins are left unchanged.
     */
    public final void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            float scale = BodyShapeEditActivity.this.getBaseContext().getResources().getDisplayMetrics().density;
            int topPx = (int) ((float) top * scale + 0.5F);
            int rightPx = (int) ((float) right * scale + 0.5F);
            int bottomPx = (int) ((float) bottom * scale + 0.5F);
            int leftPx = (int) ((float) left * scale + 0.5F);
            p.setMargins(leftPx, topPx, rightPx, bottomPx);
            view.requestLayout();
        }
    }

    public final void saveImage() {
        Bitmap bitmap;
        try {
            // Locks stickers during export. onResume unlocks them again.
            BodyShapeEditActivity.this.stickerView.setLocked(true);
            BodyShapeEditActivity.this.stickerView.setConstrained(false);
        } catch (Exception e) {
        }

        Bitmap bitmap1;
        // The drawing cache gives the size at which the sticker layer is currently shown.
        BodyShapeEditActivity.this.stickerLayout.setDrawingCacheEnabled(true);
        BodyShapeEditActivity.this.drawingCache = BodyShapeEditActivity.this.stickerLayout.getDrawingCache();

        try {
            // bitmap is the edited photo at full size, and bitmap1 is the on-screen layer, used
            // only for its dimensions.
            bitmap = BodyShapeEditActivity.currentBitmap;
            bitmap1 = BodyShapeEditActivity.this.drawingCache;

            // Draw the sticker layer over the edited photo
            try {
                // The output has currentBitmap's size and config. The layer has the size the photo
                // is shown at, so its stickers are drawn scaled from that size to the bitmap's.
                BodyShapeEditActivity.decodedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                Canvas canvas = new Canvas(BodyShapeEditActivity.decodedBitmap);
                canvas.drawBitmap(bitmap, new Matrix(), null);
                canvas.scale((float) bitmap.getWidth() / bitmap1.getWidth(), (float) bitmap.getHeight() / bitmap1.getHeight());
                BodyShapeEditActivity.this.stickerView.draw(canvas);
            } catch (Exception e) {
            }

            // Any failure above leaves exportBitmap at whatever decodedBitmap held before.
            AppConfig.exportBitmap = BodyShapeEditActivity.decodedBitmap;
        } catch (Exception e) {
        }

        // The file goes into the app's folder on shared external storage, named with the folder
        // name plus the current time in milliseconds so each export gets a new file.
        String dirPath = Environment.getExternalStorageDirectory().toString();
        File dir = new File(MathUtils.joinPath(dirPath, "/").append(AppConfig.appFolder).toString());
        dir.mkdirs();
        String filename = AppConfig.appFolder;
        File exportFile = new File(dir, filename + System.currentTimeMillis() + ".jpg");
        AppConfig.savedImagePath = exportFile.getPath();
        AppConfig.savedUri = Uri.parse(AppConfig.savedImagePath);
        // A file with this exact name is replaced if it already exists.
        if (exportFile.exists()) {
            exportFile.delete();
        }

        try {
            if (!exportFile.exists()) {
                exportFile.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(exportFile);
            try {
                bitmap1 = AppConfig.exportBitmap;
                // PNG is lossless, so the quality argument of 80 has no effect, and the data is
                // PNG despite the .jpg name.
                bitmap1.compress(Bitmap.CompressFormat.PNG, 80, fos);
            } finally {
                fos.close();
            }
            // The drawing cache is turned off only after a successful write.
            BodyShapeEditActivity.this.stickerLayout.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The media scanner broadcast makes the new file visible to gallery apps. savedUri is then
        // left as a file Uri.
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        File f = new File(AppConfig.savedImagePath);
        AppConfig.savedUri = Uri.fromFile(f);
        mediaScanIntent.setData(AppConfig.savedUri);
        BodyShapeEditActivity.this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Implemented by each tool. saveNewVersion passes true when an edit is kept, and the back
     * handlers pass false to cancel.
     */
    public interface PanelCallback {
        void onPanelClosed(boolean applied);
    }

    /**
     * Background loader for a fresh start. It decodes the photo at photoPath, applies its EXIF
     * rotation, limits its size, and makes sure it is mutable. It then saves a copy as
     * original.png and posts findViews to the main thread. A failed decode closes the activity.
     */
    class LoadImageTask implements Runnable {
        @Override
        public void run() {
            // inMutable asks the decoder for a bitmap that can be drawn on, which saves a copy
            // later when it is honoured.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inMutable = true;

            try {
                ExifInterface exif = new ExifInterface((new File(BodyShapeEditActivity.this.photoPath)).getAbsolutePath());
                // Only the 90, 180 and 270 degree orientations are applied. Mirrored or unknown
                // values are treated as no rotation.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                int rotate;

                rotate = 0;
                if (orientation != ExifInterface.ORIENTATION_ROTATE_180) {
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        rotate = 90;
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        rotate = 270;
                    }
                } else {
                    rotate = 180;
                }

                int newW;
                try {
                    // A null decode, from an unreadable or non-image file, closes the editor
                    // before any view is set up.
                    BodyShapeEditActivity.setDecodedBitmap(BodyShapeEditActivity.this, BitmapFactory.decodeFile(BodyShapeEditActivity.this.photoPath, opts));
                    if (BodyShapeEditActivity.getDecodedBitmap(BodyShapeEditActivity.this) == null) {
                        BodyShapeEditActivity.this.finish();
                        return;
                    }
                } catch (Exception e) {
                }

                newW = BodyShapeEditActivity.getDecodedBitmap(BodyShapeEditActivity.this).getWidth();
                int newH = BodyShapeEditActivity.getDecodedBitmap(BodyShapeEditActivity.this).getHeight();
                float maxDim = 1500.0F;
                // Limit the longer side to maxDim pixels
                if ((float) Math.max(newW, newH) > maxDim) {
                    // Example: 4000 × 3000 gives a ratio of 1500 / 4000 = 0.375, so 1500 × 1125.
                    // The decoded full-size bitmap is recycled once it has been scaled.
                    float ratio = maxDim / (float) Math.max(newW, newH);
                    newW = (int) ((float) newW * ratio);
                    newH = (int) ((float) newH * ratio);
                    BodyShapeEditActivity.this.workingBitmap = Bitmap.createScaledBitmap(BodyShapeEditActivity.getDecodedBitmap(BodyShapeEditActivity.this), newW, newH, true);
                    BodyShapeEditActivity.getDecodedBitmap(BodyShapeEditActivity.this).recycle();
                } else {
                    BodyShapeEditActivity.this.workingBitmap = BodyShapeEditActivity.getDecodedBitmap(BodyShapeEditActivity.this);
                }

                // Rotates the scaled image, so 90 degrees turns 1500 × 1125 into 1125 × 1500. The
                // unrotated bitmap is recycled afterwards.
                if (rotate != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate((float) rotate);
                    BodyShapeEditActivity.setDecodedBitmap(BodyShapeEditActivity.this, Bitmap.createBitmap(BodyShapeEditActivity.this.workingBitmap, 0, 0, newW, newH, matrix, true));
                    BodyShapeEditActivity.this.workingBitmap.recycle();
                    BodyShapeEditActivity.this.workingBitmap = BodyShapeEditActivity.getDecodedBitmap(BodyShapeEditActivity.this);
                }

                if (BodyShapeEditActivity.this.workingBitmap == null) {
                    BodyShapeEditActivity.this.finish();
                    return;
                }

                // The tools and undo need a mutable bitmap, so an immutable result is copied and
                // the original recycled.
                if (!BodyShapeEditActivity.this.workingBitmap.isMutable()) {
                    BodyShapeEditActivity.setDecodedBitmap(BodyShapeEditActivity.this, BodyShapeEditActivity.this.workingBitmap.copy(Bitmap.Config.ARGB_8888, true));
                    BodyShapeEditActivity.this.workingBitmap.recycle();
                    BodyShapeEditActivity.this.workingBitmap = BodyShapeEditActivity.getDecodedBitmap(BodyShapeEditActivity.this);
                }

                File originalFile = new File(BodyShapeEditActivity.this.photoPath);
                File ParentFolder = originalFile.getParentFile();
                File filesDirExternal = BodyShapeEditActivity.this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                // A photo stored in this app's external Pictures directory is deleted once it has
                // been decoded. Photos elsewhere are left alone.
                if (ParentFolder.equals(filesDirExternal)) {
                    originalFile.delete();
                }

                // The editable bitmap is a separate copy, so workingBitmap keeps the unedited
                // pixels.
                BodyShapeEditActivity.currentBitmap = BodyShapeEditActivity.this.workingBitmap.copy(Bitmap.Config.ARGB_8888, true);
                (new Thread(new SaveOriginalRunnable())).start();
                // View binding must run on the main thread, so it is posted through the handler.
                BodyShapeEditActivity.this.handler.post(new InitViewsRunnable());
            } catch (Throwable e) {
                // A missing or unreadable photo closes the editor, as a failed decode does.
                BodyShapeEditActivity.this.finish();
                return;
            }

        }

        /**
         * Runs findViews on the main thread. An exception there is dropped, which leaves uiLocked
         * set.
         */
        class InitViewsRunnable implements Runnable {
            @Override
            public void run() {
                try {
                    BodyShapeEditActivity.this.findViews();
                } catch (Exception e) {
                }

            }
        }

        /**
         * Writes workingBitmap to private storage as original.png on its own thread. The data is
         * JPEG at quality 100, whatever the file name says.
         */
        class SaveOriginalRunnable implements Runnable {
            @Override
            public void run() {
                // try-with-resources closes the stream even when compress throws, and failures are
                // only logged.
                try (FileOutputStream fos = BodyShapeEditActivity.this.openFileOutput("original.png", MODE_PRIVATE)) {
                    BodyShapeEditActivity.this.workingBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } catch (Exception e) {
                    Log.e("BodyShapeEditActivity", MathUtils.newBuilder("Error (save Original): ").append(e.getMessage()).toString());
                }

            }
        }
    }

    /**
     * Runs on recreation. It deletes tool_1, tool_2 … from private storage, then reads
     * original.png into originalBitmap and posts FinishLoadRunnable to the main thread.
     */
    public class CleanupTask implements Runnable {
        @Override
        public void run() {
            // counter is never set to null, so the loop ends only through the break or the catch
            // below.
            Integer counter = 1;
            int i = 0;
            while (counter != null) {
                try {
                    i++;
                    // Each index tries .jpg, then .png. The loop stops at the first index where
                    // neither existed. For example, with tool_1.jpg and tool_2.png present, both
                    // are deleted and the loop stops at 3, so files after a gap are left.
                    if (!BodyShapeEditActivity.this.deleteFile("tool_" + i + ".jpg")) {
                        if (!BodyShapeEditActivity.this.deleteFile("tool_" + i + ".png")) {
                            // No more tool files left
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure while deleting closes the activity from the main thread.
                    BodyShapeEditActivity.this.handler.post(new FinishRunnable());
                    return;
                }
            }

            // A missing original.png leaves originalBitmap unchanged and only prints the error.
            // FinishLoadRunnable is still posted.
            try (FileInputStream in = new FileInputStream(new File(BodyShapeEditActivity.this.getFilesDir(), "original.png"))) {
                BodyShapeEditActivity.originalBitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Finishing the load is handed to the main thread.
            BodyShapeEditActivity.this.handler.post(new FinishLoadRunnable(BodyShapeEditActivity.this));
        }

        /**
         * Closes the activity from the handler.
         */
        class FinishRunnable implements Runnable {
            @Override
            public void run() {
                try {
                    BodyShapeEditActivity.this.finish();
                } catch (Exception e) {
                }

            }
        }
    }

    /**
     * Opens the tool at the tapped menu position and stores it as panelCallback.
     */
    class ToolSelectListener implements ToolAdapter.ToolSelectCallback {
        @Override
        public void onToolSelected(int position) {
            BodyShapeEditActivity.this.uiLocked = true;
            // saveNewVersion hides the tool controls after a Done, so each tool shows them again.
            BodyShapeEditActivity.this.bottomUtils.setVisibility(View.VISIBLE);
            // Positions follow menuItems from onCreate. Anything outside 0–4 leaves the previous
            // panelCallback in place, but the UI stays locked and the controls stay shown.
            switch (position) {
                case 0:
                    // Each tool receives the current bitmap, this activity and the main image
                    // view.
                    BodyShapeEditActivity.this.panelCallback = new BodyTool(BodyShapeEditActivity.currentBitmap, BodyShapeEditActivity.this, BodyShapeEditActivity.mainImage);
                    break;
                case 1:
                    BodyShapeEditActivity.this.panelCallback = new EnhanceTool(BodyShapeEditActivity.currentBitmap, BodyShapeEditActivity.this, BodyShapeEditActivity.mainImage);
                    break;
                case 2:
                    BodyShapeEditActivity.this.panelCallback = new HeightTool(BodyShapeEditActivity.currentBitmap, BodyShapeEditActivity.this, BodyShapeEditActivity.mainImage);
                    break;
                case 3:
                    BodyShapeEditActivity.this.panelCallback = new BodyShapeTransformer(BodyShapeEditActivity.currentBitmap, BodyShapeEditActivity.this, BodyShapeEditActivity.mainImage);
                    break;
                case 4:
                    BodyShapeEditActivity.this.panelCallback = new BodyShapeTransformController(BodyShapeEditActivity.currentBitmap, BodyShapeEditActivity.this, BodyShapeEditActivity.mainImage);
            }

        }
    }

    /**
     * Each "startSaveBitmap" broadcast starts a new ReceiverThread with this receiver and the
     * context, so the work runs off the main thread.
     */
    public class SaveReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            (new Thread(new ReceiverThread(this, context))).start();
        }
    }
}
