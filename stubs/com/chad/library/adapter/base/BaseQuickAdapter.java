// Stand-in for BaseRecyclerViewAdapterHelper 2.x: a small working replacement with only the members this app calls.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items: each row is inflated from the layout of its view
 * type and filled by convert. Expandable items (AbstractExpandableItem) open and close in place:
 * expand inserts their sub-items as rows right after them, collapse removes those rows again.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    protected List<T> mData;
    private OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    /** The layout of the rows of one view type. */
    protected abstract int getLayoutId(int viewType);

    /** Fills the row of the holder with the item. */
    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        // Every adapter of the app uses BaseViewHolder itself as K.
        final K holder = (K) new BaseViewHolder(view);
        // convert may set its own listener on the row afterwards, which then replaces this one.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, getItem(position));
    }

    public int expand(int position) {
        return expand(position, true);
    }

    /**
     * Opens the expandable item at the position: its sub-items become the rows after it.
     * Returns the number of rows inserted (0 when the item is not expandable or already open).
     * With animate the insertion is notified as such, otherwise the whole list is redrawn.
     */
    @SuppressWarnings("unchecked")
    public int expand(int position, boolean animate) {
        AbstractExpandableItem<?> item = expandableAt(position);
        if (item == null || item.isExpanded()) {
            return 0;
        }
        item.setExpanded(true);
        List<?> subItems = item.getSubItems();
        int count = subItems == null ? 0 : subItems.size();
        if (count > 0) {
            mData.addAll(position + 1, (List<T>) subItems);
        }
        if (animate) {
            notifyItemChanged(position);
            notifyItemRangeInserted(position + 1, count);
        } else {
            notifyDataSetChanged();
        }
        return count;
    }

    /**
     * Closes the expandable item at the position: the rows of its sub-items (and of their own
     * open sub-items) are removed. Returns the number of rows removed.
     */
    public int collapse(int position, boolean animate) {
        AbstractExpandableItem<?> item = expandableAt(position);
        if (item == null || !item.isExpanded()) {
            return 0;
        }
        int count = closeAndCountRows(item);
        for (int i = 0; i < count; i++) {
            mData.remove(position + 1);
        }
        if (animate) {
            notifyItemChanged(position);
            notifyItemRangeRemoved(position + 1, count);
        } else {
            notifyDataSetChanged();
        }
        return count;
    }

    /**
     * The position of the row that holds the item's parent: the nearest expandable item above it
     * with a lower level. A level 0 item is its own parent, so its own position is returned.
     * -1 when the item is not in the list or has no parent row.
     */
    public int getParentPosition(T item) {
        int position = mData.indexOf(item);
        if (position < 0) {
            return -1;
        }
        int level = item instanceof AbstractExpandableItem
                ? ((AbstractExpandableItem<?>) item).getLevel() : Integer.MAX_VALUE;
        if (level == 0) {
            return position;
        }
        for (int i = position - 1; i >= 0; i--) {
            T above = mData.get(i);
            if (above instanceof AbstractExpandableItem
                    && ((AbstractExpandableItem<?>) above).getLevel() < level) {
                return i;
            }
        }
        return -1;
    }

    private AbstractExpandableItem<?> expandableAt(int position) {
        T item = getItem(position);
        return item instanceof AbstractExpandableItem ? (AbstractExpandableItem<?>) item : null;
    }

    /** Marks the item and its open sub-items closed; returns how many rows they showed. */
    private int closeAndCountRows(AbstractExpandableItem<?> item) {
        item.setExpanded(false);
        List<?> subItems = item.getSubItems();
        if (subItems == null) {
            return 0;
        }
        int rows = 0;
        for (Object sub : subItems) {
            rows++;
            if (sub instanceof AbstractExpandableItem && ((AbstractExpandableItem<?>) sub).isExpanded()) {
                rows += closeAndCountRows((AbstractExpandableItem<?>) sub);
            }
        }
        return rows;
    }
}
