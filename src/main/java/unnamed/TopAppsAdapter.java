/*
 * Shows catalog apps in a RecyclerView by handing the list to a LinkAdapter, which counts the
 * items and fills each row. This class only chooses the row layout and creates the holders.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.perfect.girlbodyshapeeditor.R;

import java.util.List;

/**
 * The catalog grid (home screen, more apps' top apps): icon and name; a tap opens the app's link.
 */
public class TopAppsAdapter extends RecyclerView.Adapter<TopAppsAdapter.Holder> {
    public final LinkAdapter links;
    public final int layout;

    /**
     * Uses the item_app row layout by default.
     */
    public TopAppsAdapter(Context context, List<VideoResponse> list) {
        this(context, list, R.layout.item_app);
    }

    public TopAppsAdapter(Context context, List<VideoResponse> list, int layout) {
        this.links = new LinkAdapter(context, list);
        this.layout = layout;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context; the constructor's context goes only to LinkAdapter.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // All binding is delegated to LinkAdapter, using the row's root view and its position.
        links.bind(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return links.getCount();
    }

    /**
     * A bare holder that keeps no view references of its own.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }
}
