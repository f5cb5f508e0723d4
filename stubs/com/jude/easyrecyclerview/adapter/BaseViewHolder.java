// Stand-in for EasyRecyclerView 4.4: a small working replacement with only the members this app calls.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder of a RecyclerArrayAdapter: inflates its layout, finds views with $(id) and gets its
 * item through setData.
 *
 * @param <M> the type of the item shown in the row
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {
    /** Set by the RecyclerArrayAdapter that made this holder. */
    RecyclerView.Adapter ownerAdapter;

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    /** For the header and footer rows the adapter makes itself. */
    BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        return (T) itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /** Shows the item in the row; called on every bind. */
    public void setData(M data) {
    }

    /** The position of the item among the adapter's data (the row position less the headers). */
    public int getDataPosition() {
        int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && ownerAdapter instanceof RecyclerArrayAdapter) {
            position -= ((RecyclerArrayAdapter<?>) ownerAdapter).getHeaderCount();
        }
        return position;
    }

    @SuppressWarnings("unchecked")
    public <A extends RecyclerView.Adapter> A getOwnerAdapter() {
        if (ownerAdapter == null && itemView.getParent() instanceof RecyclerView) {
            return (A) ((RecyclerView) itemView.getParent()).getAdapter();
        }
        return (A) ownerAdapter;
    }
}
