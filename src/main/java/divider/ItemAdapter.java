/*
 * Inflates every row from the one layout resource and lets the item at that position fill it
 * through Bindable, so each item holds its own binding logic. The list is kept by reference:
 * getItemCount reads its current size, and changes to the list appear only once the adapter is
 * notified.
 */
package divider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A RecyclerView adapter over a list of items, each row inflated from one layout. */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {
    /** An item that fills its row's views. */
    public interface Bindable {
        void bind(@NonNull View view);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }

    public final List<? extends Bindable> items;
    public final int layout;

    public ItemAdapter(List<? extends Bindable> items, int layout) {
        this.items = items;
        this.layout = layout;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout's params resolve.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        items.get(position).bind(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
