package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syneno.perfect.girlbodyshapeeditor.R;

import java.util.List;

/**
 * Apps of the catalog with their store links: each item shows the app's icon and name, and a tap
 * opens its link (LinkClickListener).
 */
public class LinkAdapter extends BaseAdapter {
    public Context context;
    public List<VideoResponse> links;

    public LinkAdapter(Context context, List<VideoResponse> links) {
        this.context = context;
        this.links = links;
    }

    @Override
    public int getCount() {
        return links.size();
    }

    @Override
    public Object getItem(int position) {
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_app, parent, false);
        bind(view, position);
        return view;
    }

    /** Shows the app at position in an item view (app_icon, app_title). */
    public void bind(View view, int position) {
        VideoResponse app = links.get(position);
        ((TextView) view.findViewById(R.id.app_title)).setText(app.name);
        IconLoader.load(view.findViewById(R.id.app_icon), app.icon);
        view.setOnClickListener(new LinkClickListener(this, position));
    }
}
