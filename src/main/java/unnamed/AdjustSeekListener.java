package unnamed;

import android.widget.SeekBar;

import com.syneno.perfect.girlbodyshapeeditor.bodyshape.CBSSActivity;

/**
 * The slider of the other adjust kinds (brightness, contrast, sharpen, vignette): as
 * SaturationSeekListener, whose neutral saturation filter this kind's filter replaces at the
 * start of each drag.
 */
public class AdjustSeekListener extends SaturationSeekListener {
    public final FilterType type;

    public AdjustSeekListener(CBSSActivity activity, FilterType type) {
        super(activity);
        this.type = type;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        CBSSActivity.applyFilter(activity, HistoryNavigator.createFilter(activity, type));
    }
}
