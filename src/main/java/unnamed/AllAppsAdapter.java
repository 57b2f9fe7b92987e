package unnamed;

import android.content.Context;

import com.syneno.perfect.girlbodyshapeeditor.R;

import java.util.List;

/**
 * More apps' list of all apps: one row each, a tap opens the app's link.
 */
public class AllAppsAdapter extends TopAppsAdapter {

    public AllAppsAdapter(Context context, List<VideoResponse> list) {
        super(context, list, R.layout.item_app_row);
    }
}
