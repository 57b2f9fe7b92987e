/*
 * Fills tool rows with each menu item's icon and title, and reports a tapped row's position
 * through selectCallback. The owner must assign selectCallback before the first tap, because
 * Holder calls it directly.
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
 * Shows the editor's tool menu; a tap hands the tool's position to selectCallback.
 */
public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.Holder> {
    /**
     * Read on every bind and count, so a change to this list shows only after the adapter is
     * notified.
     */
    public List<MenuItem> menuItems;
    public Context context;
    /**
     * Not passed to the constructor; the owner sets it afterwards.
     */
    public ToolSelectCallback selectCallback;

    public ToolAdapter(List<MenuItem> menuItems, Context context) {
        this.menuItems = menuItems;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_tool_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.icon.setImageResource(menuItems.get(position).iconRes);
        holder.title.setText(menuItems.get(position).title);
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    public interface ToolSelectCallback {
        void onToolSelected(int position);
    }

    /**
     * An inner (non-static) class, so it can reach the adapter's selectCallback.
     */
    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView title;

        public Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.tool_icon);
            title = itemView.findViewById(R.id.tool_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row is tapped while
            // its data is changing, and the callback receives that value unchanged.
            selectCallback.onToolSelected(getAdapterPosition());
        }
    }
}
