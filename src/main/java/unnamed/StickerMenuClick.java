/*
 * Opens the sticker strip: it builds the horizontal sticker list the first time, then hides the
 * main menu and shows the list.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syneno.perfect.girlbodyshapeeditor.R;
import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;

/**
 * Sticker tab: shows the sticker list in place of the tabs; back closes it again.
 */
public class StickerMenuClick implements View.OnClickListener {
    public final BodyShapeEditActivity activity;

    public StickerMenuClick(BodyShapeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The layout manager and adapter are set only once, and later taps reuse the same list.
        if (activity.stickerRecycler.getAdapter() == null) {
            activity.stickerRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            activity.stickerRecycler.setAdapter(new ImageListAdapter(BodyShapeEditActivity.stickerIds, R.layout.item_sticker));
        }
        // The main menu is hidden as the list is shown, so only one of the two bars is visible at
        // a time.
        BodyShapeEditActivity.getMainMenuLayout(activity).setVisibility(View.GONE);
        activity.stickerRecycler.setVisibility(View.VISIBLE);
    }
}
