/*
 * Binds a list of PhotoFolder to RecyclerView rows. Each holder finds its cover and name views
 * once, and binding loads the folder's cover path through ImageLoader. The holder itself is the
 * row's click listener: it maps its current adapter position back to the list before calling the
 * Listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.perfect.girlbodyshapeeditor.R;

import java.util.List;

/**
 * The gallery's row of photo folders: each shows its cover and name; a tap goes to the listener.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {
    public interface Listener {
        void onCategoryClick(PhotoFolder folder);
    }

    private final Context context;
    /**
     * The list is kept by reference, so changes to the caller's list show in the rows only after a
     * notify call.
     */
    private final List<PhotoFolder> folders;
    private final Listener listener;

    public CategoryAdapter(Context context, List<PhotoFolder> folders, Listener listener) {
        this.context = context;
        this.folders = folders;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PhotoFolder folder = folders.get(position);
        holder.name.setText(folder.name);
        // Each bind starts a new load of the cover path into the reused ImageView.
        ImageLoader.instance.with(context).load(folder.cover).into(holder.cover);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView cover;
        final TextView name;

        Holder(View view) {
            super(view);
            cover = view.findViewById(R.id.folder_cover);
            name = view.findViewById(R.id.folder_name);
            // This is set once per holder rather than on each bind, because the folder is looked
            // up from the position at click time.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onCategoryClick(folders.get(getAdapterPosition()));
        }
    }
}
