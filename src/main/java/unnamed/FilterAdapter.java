package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.perfect.girlbodyshapeeditor.R;

/**
 * The filter panel's row of thumbnails; a tap reaches ItemClickCallback through
 * RecyclerTouchListener.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {
    private final int[] thumbIds;

    public FilterAdapter(int[] thumbIds) {
        this.thumbIds = thumbIds;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder((ImageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(thumbIds[position]);
    }

    @Override
    public int getItemCount() {
        return thumbIds.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView view) {
            super(view);
        }
    }
}
