/*
 * Adapts a list of saved photo paths for a grid. The position serves as both the item id and the
 * index, and each cell is a single ImageView that ImageLoader fills from its path.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syneno.perfect.girlbodyshapeeditor.R;

import java.util.List;

/**
 * My creations' grid: one cell per saved photo path.
 */
public class CreationAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> paths;

    public CreationAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled cell is reused when the grid offers one; the cast relies on item_creation
        // inflating to an ImageView.
        ImageView view = convertView != null ? (ImageView) convertView
                : (ImageView) LayoutInflater.from(context).inflate(R.layout.item_creation, parent, false);
        ImageLoader.instance.with(context).load(paths.get(position)).into(view);
        return view;
    }
}
