/*
 * Binds each path in the list to an inflated item_photo view and forwards taps from every holder
 * to one Listener with that item's path. The list is stored as given, not copied, so the adapter
 * shows whatever it holds at bind time.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.perfect.girlbodyshapeeditor.R;

import java.util.List;

/**
 * The gallery's grid of photos of one folder; a tap hands the photo's path to the listener.
 */
public class GridAdapter extends RecyclerView.Adapter<GridAdapter.Holder> {
    public interface Listener {
        void onImageClick(String path);
    }

    private final Context context;
    private final List<String> images;
    private final Listener listener;

    public GridAdapter(Context context, List<String> images, Listener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // item_photo's root must be an ImageView, since Holder casts the view itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // ImageLoader decodes the file right here, on the main thread, at every bind.
        ImageLoader.instance.with(context).load(images.get(position)).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;

        Holder(View view) {
            super(view);
            image = (ImageView) view;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at tap time rather than kept from binding, so a recycled
            // holder reports the photo it currently shows.
            listener.onImageClick(images.get(getAdapterPosition()));
        }
    }
}
