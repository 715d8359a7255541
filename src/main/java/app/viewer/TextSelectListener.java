/*
 * A long-press listener that makes the holder's content text selectable. It returns false, so the
 * long press is not consumed and other handling still runs.
 */
package app.viewer;

import android.view.View;

public class TextSelectListener implements View.OnLongClickListener {

    public final ViewerAdapter.ViewHolder holder;

    public TextSelectListener(ViewerAdapter adapter, ViewerAdapter.ViewHolder holder){
        this.holder=holder;
    }

    @Override
    public boolean onLongClick(View v) {
        holder.contentView.setTextIsSelectable(true);
        return false;
    }
}
