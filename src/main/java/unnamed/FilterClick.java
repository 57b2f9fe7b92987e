package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syneno.perfect.girlbodyshapeeditor.R;
import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Filter tab: opens the filter panel on the current photo with the filter thumbnails. As the
 * panel's callback it closes the panel again, showing the new version when one was made.
 */
public class FilterClick implements View.OnClickListener, BodyShapeEditActivity.PanelCallback {
    public final BodyShapeEditActivity activity;

    public FilterClick(BodyShapeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.panelCallback = this;
        Bitmap photo = BodyShapeEditActivity.currentBitmap;
        GPUImageView filterView = BodyShapeEditActivity.getFilterImageView(activity);
        filterView.setRatio((float) photo.getWidth() / photo.getHeight());
        filterView.setImage(photo);
        filterView.setFilter(new GPUImageFilter());
        activity.filterRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity.filterRecycler.setAdapter(new ImageListAdapter(BodyShapeEditActivity.filterThumbIds, R.layout.item_filter));
        showPanel(true);
    }

    @Override
    public void onPanelClosed(boolean applied) {
        if (applied) {
            BodyShapeEditActivity.mainImage.setImageBitmap(BodyShapeEditActivity.currentBitmap);
        }
        showPanel(false);
    }

    /** The panel and its done button take the place of the menu, top bar and photo page. */
    private void showPanel(boolean open) {
        int panel = open ? View.VISIBLE : View.GONE;
        int editor = open ? View.GONE : View.VISIBLE;
        BodyShapeEditActivity.getFilterPanel(activity).setVisibility(panel);
        activity.doneImage.setVisibility(panel);
        BodyShapeEditActivity.getMainMenuLayout(activity).setVisibility(editor);
        activity.topUtils.setVisibility(editor);
        BodyShapeEditActivity.getPageLayout(activity).setVisibility(editor);
    }
}
