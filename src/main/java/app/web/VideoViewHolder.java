/*
 * Row holder that caches child views by id in a SparseArray, so repeated lookups skip
 * findViewById.
 */
package app.web;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.rate.ViewUtils;

public final class VideoViewHolder extends RecyclerView.ViewHolder {
    public SparseArray<View> views;

    public VideoViewHolder(View itemView) {
        super(itemView);
        // Detaches the row from any parent before the RecyclerView attaches it.
        ViewUtils.detachFromParent(itemView);
        if (views == null) views = new SparseArray<>();
    }

    public final TextView findTextView(int id) {
        // Ids of zero or less return null without a lookup. A view that is not found is not
        // cached, so it is searched for again next time. An id that names a non-TextView throws
        // ClassCastException.
        if (id <= 0) return null;
        View view = views.get(id);
        if (view == null) {
            view = this.itemView.findViewById(id);
            if (view != null) views.put(id, view);
        }
        return (TextView) view;
    }
}
