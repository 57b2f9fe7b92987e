/*
 * Holds an array of drawable ids and a layout id; each row inflates the layout, casts its root to
 * ImageView and sets the id at that position, so the array's length is the item count.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of drawables (the filter thumbnails, the stickers), each an ImageView of itemLayout; a tap
 * reaches its callback through RecyclerTouchListener.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.Holder> {
    private final int[] imageIds;
    private final int itemLayout;

    public ImageListAdapter(int[] imageIds, int itemLayout) {
        this.imageIds = imageIds;
        this.itemLayout = itemLayout;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // itemLayout's root view must be an ImageView, or this cast throws ClassCastException.
        return new Holder((ImageView) LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(imageIds[position]);
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }

    /**
     * The holder adds no fields; binding reaches the image through itemView.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView view) {
            super(view);
        }
    }
}
