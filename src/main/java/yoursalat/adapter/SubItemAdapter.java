/*
 * Binds a list of Chapter objects to a RecyclerView, with one TextView row per chapter showing its
 * name. The constructor stores the caller's list itself, so callers and tests can read rows back
 * through items. Changes to that list appear only after the adapter is notified.
 */
package yoursalat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.yoursalat.R;

import java.util.ArrayList;

import yoursalat.model.Chapter;

/**
 * Shows each chapter's name in a one-line row. Clicks are handled by ItemClickSupport.
 */
public class SubItemAdapter extends RecyclerView.Adapter<SubItemAdapter.ViewHolder> {

    public ArrayList<Chapter> items;
    public Context context;

    public SubItemAdapter(ArrayList<Chapter> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout's root must be a TextView, or this cast throws.
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.sub_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public ViewHolder(TextView itemView) {
            super(itemView);
            titleView = itemView;
        }
    }
}
