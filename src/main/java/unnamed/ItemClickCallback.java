package unnamed;

import android.view.View;

import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;

/**
 * A tapped filter thumbnail: the filter panel shows the photo through that thumbnail's filter.
 */
public class ItemClickCallback implements RecyclerTouchListener.ClickListener {
    public final BodyShapeEditActivity activity;

    public ItemClickCallback(BodyShapeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, int position) {
        BodyShapeEditActivity.getFilterImageView(activity).setFilter(HistoryNavigator.createFilter(activity, FilterType.values()[position]));
    }
}
