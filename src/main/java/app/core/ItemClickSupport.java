package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.yoursalat.R;


public class ItemClickSupport {
	public final RecyclerView recyclerView;

	public OnItemClickListener itemClickListener;
	public OnItemLongClickListener itemLongClickListener;
	public final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Checked again at click time because the public listener field can be cleared after
			// the handler was set.
			if (itemClickListener != null) {
				RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
				itemClickListener.onItemClick(holder.getAdapterPosition());
			}
		}
	};

	public final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			if (itemLongClickListener != null) {
				RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
				return itemLongClickListener.onItemLongClick(recyclerView, holder.getAdapterPosition(), v);
			}
			return false;
		}
	};

	public final RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
		@Override
		public void onChildViewAttachedToWindow(View view) {
			// Handlers are set only if the listener is non-null when a view attaches; assigning one later
			// misses views already handled.
			if (itemClickListener != null) view.setOnClickListener(clickListener);
			if (itemLongClickListener != null) view.setOnLongClickListener(longClickListener);
		}

		@Override
		public void onChildViewDetachedFromWindow(View view) {
		}
	};

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	public interface OnItemLongClickListener {
		boolean onItemLongClick(RecyclerView recyclerView, int position, View v);
	}

	/**
	 * Reuses the instance tagged on the view; a new one tags itself, so later calls return it and
	 * add no second attach listener to the RecyclerView.
	 */
	public static ItemClickSupport getOrCreate(RecyclerView view) {
		ItemClickSupport itemClickSupport = (ItemClickSupport) view.getTag(R.id.item_click_support);
		return (itemClickSupport == null) ? new ItemClickSupport(view) : itemClickSupport;
	}

	public ItemClickSupport(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
		this.recyclerView.setTag(R.id.item_click_support, this);
		// register the child attach listener on the RecyclerView's listener list
		this.recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
	}
}
