/*
 * Crops the bitmap left in BodyShapeEditActivity.currentBitmap and passes the result back through
 * AppConfig.pendingBitmap. onCreate inserts that bitmap into MediaStore, keeps the returned URI in
 * outputUri and loads it into the library's CropImageView; the toolbar buttons change the crop
 * mode, ratio, rotation or output format. Pressing Done crops asynchronously, CropListener saves
 * the cropped bitmap back to the same outputUri in compressFormat, and SaveListener decodes the
 * saved image and finishes. outputUri and compressFormat are the shared state, read by the inner
 * listeners through static accessors, and outputUri must be set before either the load or the
 * crop.
 */
package com.syneno.perfect.girlbodyshapeeditor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.CropRequest;
import com.isseiaoki.simplecropview.LoadRequest;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;
import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import unnamed.AppConfig;
import unnamed.BackClickListener;
import unnamed.StatusBarHelper;

@SuppressWarnings("WeakerAccess")
public class CropActivity1 extends Activity {

    public ImageView backButton;

    public CropImageView cropImageView;
    /**
     * A single listener serves every toolbar button and dispatches on the view id.
     */
    public final View.OnClickListener clickListener = new ButtonClickListener();
    class ButtonClickListener implements View.OnClickListener {
        public ButtonClickListener() {
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonCustom:
                    // Gives the crop frame a custom 7:5 ratio.
                    getCropImageView(CropActivity1.this).setCustomRatio(7, 5);
                    return;
                case R.id.buttonDone: {
                    // Output goes to outputUri, the same MediaStore entry the source was loaded
                    // from, so saving overwrites it.
                    CropRequest cropRequest = getCropImageView(CropActivity1.this).crop(getOutputUri(CropActivity1.this));
                    CropCallback callback = getCropCallback(CropActivity1.this);
                    int outputWidth = cropRequest.outputWidth;
                    // Output width and height are passed on only when they are positive; the
                    // maximum size is always applied.
                    if (outputWidth > 0) {
                        cropRequest.cropImageView.setOutputWidth(outputWidth);
                    }
                    int outputHeight = cropRequest.outputHeight;
                    if (outputHeight > 0) {
                        cropRequest.cropImageView.setOutputHeight(outputHeight);
                    }
                    cropRequest.cropImageView.setOutputMaxSize(cropRequest.outputMaxWidth, cropRequest.outputMaxHeight);
                    // Runs asynchronously; cropCallback continues the chain to saving once the
                    // crop is done.
                    cropRequest.cropImageView.cropAsync(cropRequest.sourceUri, callback);
                    return;
                }
                case R.id.buttonShowCircleButCropAsSquare:
                    // The compression format persists across presses, so crop modes chosen later
                    // keep PNG until buttonCircle sets JPEG again; in this code the two circle
                    // buttons differ only in this format.
                    setCompressFormat(CropActivity1.this, Bitmap.CompressFormat.PNG);
                    getCropImageView(CropActivity1.this).setCropMode(CropImageView.CropMode.CIRCLE);
                    return;
                case R.id.button3_4:
                    getCropImageView(CropActivity1.this).setCropMode(CropImageView.CropMode.RATIO_3_4);
                    return;
                case R.id.button4_3:
                    getCropImageView(CropActivity1.this).setCropMode(CropImageView.CropMode.RATIO_4_3);
                    return;
                case R.id.button9_16:
                    getCropImageView(CropActivity1.this).setCropMode(CropImageView.CropMode.RATIO_9_16);
                    return;
                case R.id.buttonFitImage:
                    getCropImageView(CropActivity1.this).setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    return;
                case R.id.buttonRotateLeft:
                    getCropImageView(CropActivity1.this).rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    return;
                case R.id.buttonRotateRight:
                    getCropImageView(CropActivity1.this).rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    return;
                case R.id.button16_9:
                    getCropImageView(CropActivity1.this).setCropMode(CropImageView.CropMode.RATIO_16_9);
                    return;
                case R.id.button1_1:
                    getCropImageView(CropActivity1.this).setCropMode(CropImageView.CropMode.SQUARE);
                    return;
                case R.id.buttonFree:
                    getCropImageView(CropActivity1.this).setCropMode(CropImageView.CropMode.FREE);
                    return;
                case R.id.buttonCircle:
                    setCompressFormat(CropActivity1.this, Bitmap.CompressFormat.JPEG);
                    getCropImageView(CropActivity1.this).setCropMode(CropImageView.CropMode.CIRCLE);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * These static accessors let the inner listener classes reach the activity's fields by passing
     * in the outer instance.
     */
    public static CropImageView getCropImageView(CropActivity1 activity) {
        return activity.cropImageView;
    }

    /**
     * Format used when saving the cropped bitmap; it stays JPEG until a circle button changes it.
     */
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    /**
     * When this is null, the load in onCreate falls back to the request's initial frame scale.
     */
    public RectF initialFrame = null;
    public final LoadCallback loadCallback = new FrameLoadListener();

    public static Bitmap.CompressFormat setCompressFormat(CropActivity1 activity, Bitmap.CompressFormat format) {
        activity.compressFormat = format;
        return format;
    }

    public static Bitmap.CompressFormat getCompressFormat(CropActivity1 activity) {
        return activity.compressFormat;
    }
    /**
     * Load results are not acted on, because both callbacks are empty.
     */
    public class FrameLoadListener implements LoadCallback {
        FrameLoadListener() {
        }

        public void onSuccess() {
        }

        @Override
        public void onError(Throwable e) {
        }
    }
    public static CropCallback getCropCallback(CropActivity1 activity) {
        return activity.cropCallback;
    }
    public static SaveCallback getSaveCallback(CropActivity1 activity) {
        return activity.saveCallback;
    }
    public class CropListener implements CropCallback {
        CropListener() {
        }

        @Override
        public void onSuccess(Bitmap cropped) {
            // Saves to outputUri in the current compressFormat; saveCallback runs once writing
            // completes.
            getCropImageView(CropActivity1.this).saveAsync(cropped, getCompressFormat(CropActivity1.this), getOutputUri(CropActivity1.this), getSaveCallback(CropActivity1.this));
        }

        @Override
        public void onError(Throwable e) {
        }
    }
    /**
     * Fields are initialized in declaration order during construction, so this is set before
     * onCreate and before any click.
     */
    public final CropCallback cropCallback = new CropListener();
    public class SaveListener implements SaveCallback {
        SaveListener() {
        }

        /**
         * On IOException, pendingBitmap keeps its previous value, and the activity finishes either
         * way.
         */
        public void onSuccess(Uri savedUri) {
            try {
                // Decodes the saved image through its content URI; in this activity, this static
                // field is the only way the result leaves.
                AppConfig.pendingBitmap = MediaStore.Images.Media.getBitmap(CropActivity1.this.getContentResolver(), savedUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            CropActivity1.this.finish();
        }

        @Override
        public void onError(Throwable e) {
        }
    }

    public final SaveCallback saveCallback = new SaveListener();
    public Bitmap sourceBitmap;
    public static Uri getOutputUri(CropActivity1 activity) {
        return activity.outputUri;
    }
    public Uri outputUri = null;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        StatusBarHelper.setStatusBarColor(this, Color.parseColor("#000000"), 50);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new BackClickListener(CropActivity1.this));
        
        // Ad setup has its own try, so a failure is logged and the crop screen still initializes;
        // the banner is created only when AppConfig reports that ads are enabled.
        try {
            RelativeLayout adContainer = findViewById(R.id.adView_crop);
            if (AppConfig.isAdEnabled(this)) {
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(AppConfig.bannerAdUnitId);
                adContainer.addView(adView);
                adView.loadAd(new AdRequest.Builder().build());
            }
        } catch (Exception e) {
            Log.e("Ad_n_g", "onCreateView: " + e.getMessage());
        }
        cropImageView = findViewById(R.id.cropImageView);
        findViewById(R.id.buttonDone).setOnClickListener(clickListener);
        findViewById(R.id.buttonFitImage).setOnClickListener(clickListener);
        findViewById(R.id.button1_1).setOnClickListener(clickListener);
        findViewById(R.id.button3_4).setOnClickListener(clickListener);
        findViewById(R.id.button4_3).setOnClickListener(clickListener);
        findViewById(R.id.button9_16).setOnClickListener(clickListener);
        findViewById(R.id.button16_9).setOnClickListener(clickListener);
        findViewById(R.id.buttonFree).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(clickListener);
        findViewById(R.id.buttonCustom).setOnClickListener(clickListener);
        findViewById(R.id.buttonCircle).setOnClickListener(clickListener);
        findViewById(R.id.buttonShowCircleButCropAsSquare).setOnClickListener(clickListener);

        try {
            // Static hand-off from the editing screen. If it is null, saveBitmapToUri fails inside
            // its own catch and outputUri is not set.
            sourceBitmap = BodyShapeEditActivity.currentBitmap;
        } catch (Exception e) {
        }

        try {
            // Must run before the load, because it sets outputUri, which is both the crop source
            // and the save target.
            saveBitmapToUri(CropActivity1.this,sourceBitmap);

        } catch (Exception e) {
        }
        // loadRequest carries its own cropImageView and sourceUri; its fields are applied by hand
        // before loadAsync.
        LoadRequest loadRequest = cropImageView.load(outputUri);
        loadRequest.initialFrameRect = initialFrame;
        // Without an initial frame rect, the request's initial frame scale sizes the starting
        // frame instead.
        if (loadRequest.initialFrameRect == null) {
            loadRequest.cropImageView.setInitialFrameScale(loadRequest.initialFrameScale);
        }
        loadRequest.cropImageView.loadAsync(loadRequest.sourceUri, loadRequest.useThumbnail, loadRequest.initialFrameRect, loadCallback);

    }

    public Uri saveBitmapToUri(Context context, Bitmap b) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            // insertImage returns the new entry's content URI as a string, or null on failure.
            // Uri.parse(null) throws, the catch swallows the error, and outputUri keeps its
            // previous value, which is null on first use.
            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), b, "Title", null);
            outputUri = Uri.parse(path);
        } catch (Exception e) {
        }
        return outputUri;
    }
}
