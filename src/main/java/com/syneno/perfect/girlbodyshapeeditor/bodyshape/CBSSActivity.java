package com.syneno.perfect.girlbodyshapeeditor.bodyshape;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.syneno.perfect.girlbodyshapeeditor.R;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import unnamed.AdjustSeekListener;
import unnamed.AppConfig;
import unnamed.BackClickListener;
import unnamed.FilterAdjuster;
import unnamed.FilterType;
import unnamed.HistoryNavigator;
import unnamed.SaturationSeekListener;

/**
 * Brightness, contrast, saturation, sharpen and vignette on the editor's current photo. A tool
 * word puts its slider under the photo; done hands the adjusted photo back to the editor through
 * AppConfig.pendingBitmap.
 */
public class CBSSActivity extends AppCompatActivity {
    public GPUImageView gpuImageView;
    public FrameLayout imageContainer;
    public FilterAdjuster filterAdjuster;
    /** Set by picking a tool, so its first drag works on the result of the tools before it. */
    public boolean recreateView;
    public Boolean isAdjusted = false;
    public Boolean isChanged = false;
    public Boolean isModified = false;
    public SeekBar seekBar;

    public static FilterAdjuster getFilterAdjuster(CBSSActivity activity) {
        return activity.filterAdjuster;
    }

    /** Shows the photo through filter, whose value the slider then sets. */
    public static void applyFilter(CBSSActivity activity, GPUImageFilter filter) {
        activity.filterAdjuster = new FilterAdjuster(filter);
        activity.gpuImageView.setFilter(filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cbss);
        imageContainer = findViewById(R.id.image_container);
        gpuImageView = findViewById(R.id.gpu_image);
        Bitmap photo = BodyShapeEditActivity.currentBitmap;
        gpuImageView.setRatio((float) photo.getWidth() / photo.getHeight());
        gpuImageView.setImage(photo);
        seekBar = findViewById(R.id.adjust_seek);
        addTool(R.id.tool_brightness, new AdjustSeekListener(this, FilterType.BRIGHTNESS), 50);
        addTool(R.id.tool_contrast, new AdjustSeekListener(this, FilterType.CONTRAST), 50);
        addTool(R.id.tool_saturation, new SaturationSeekListener(this), 50);
        addTool(R.id.tool_sharpen, new AdjustSeekListener(this, FilterType.SHARPEN), 50);
        addTool(R.id.tool_vignette, new AdjustSeekListener(this, FilterType.VIGNETTE), 0);
        findViewById(R.id.cbss_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.cbss_done).setOnClickListener(v -> {
            try {
                if (isChanged) {
                    AppConfig.pendingBitmap = gpuImageView.capture();
                }
            } catch (InterruptedException e) {
                HistoryNavigator.logError("adjust capture", e);
            }
            finish();
        });
    }

    /** The tool's word sets the slider to where its filter leaves the photo as it is. */
    private void addTool(int id, SeekBar.OnSeekBarChangeListener listener, int neutral) {
        findViewById(id).setOnClickListener(v -> {
            seekBar.setOnSeekBarChangeListener(null);
            seekBar.setProgress(neutral);
            seekBar.setOnSeekBarChangeListener(listener);
            seekBar.setVisibility(View.VISIBLE);
            recreateView = true;
        });
    }
}
