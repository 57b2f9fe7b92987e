package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.perfect.girlbodyshapeeditor.R;

/**
 * The sticker list; a tap reaches StickerItemClick through RecyclerTouchListener.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {
    public final int[] stickerIds;

    public StickerAdapter(int[] stickerIds) {
        this.stickerIds = stickerIds;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder((ImageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(stickerIds[position]);
    }

    @Override
    public int getItemCount() {
        return stickerIds.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView view) {
            super(view);
        }
    }
}
