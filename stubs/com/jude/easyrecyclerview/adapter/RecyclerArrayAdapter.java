// Stand-in for EasyRecyclerView 4.4: a small working replacement with only the members this app calls.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of data items. The rows are: the headers (addHeader), one row
 * per data item (made by OnCreateViewHolder and filled by BaseViewHolder.setData), then, once a
 * "load more" footer is set up (setMore / setNoMore) and there is data, one footer row.
 * The footer row shows the "more" layout and asks its listener for more when it is bound; after
 * stopMore, or when addAll brings nothing, it shows the "no more" layout; after pauseMore it
 * shows nothing until the next addAll.
 *
 * @param <T> the type of the data items
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        /** position: the position of the clicked item among the data. */
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    private static final int STATE_MORE = 0;
    private static final int STATE_PAUSED = 1;
    private static final int STATE_NO_MORE = 2;

    private final Context context;
    private final List<T> objects = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    /** The view type of each header, one of its own, so a new header never reuses an old one's row. */
    private final List<Integer> headerTypes = new ArrayList<>();
    private int nextHeaderType = Integer.MIN_VALUE + 1;
    private OnItemClickListener onItemClickListener;

    private int moreLayout;
    private int noMoreLayout;
    private OnLoadMoreListener onLoadMoreListener;
    private int footerState = STATE_MORE;
    private boolean loadRequested;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    /** Makes the holder of a data row of the given type (see getViewType). */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** The view type of the data item at the position; 0 unless overridden. */
    public int getViewType(int position) {
        return 0;
    }

    public Context getContext() {
        return context;
    }

    // ---- data ----

    /** Appends the items. Adding none means there is no more to load. */
    public void addAll(Collection<? extends T> collection) {
        loadRequested = false;
        if (collection == null || collection.isEmpty()) {
            footerState = STATE_NO_MORE;
        } else {
            objects.addAll(collection);
            footerState = STATE_MORE;
        }
        notifyDataSetChanged();
    }

    public void clear() {
        loadRequested = false;
        objects.clear();
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        return new ArrayList<>(objects);
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    /** The number of data items (headers and footer not counted). */
    public int getCount() {
        return objects.size();
    }

    public int getPosition(T item) {
        return objects.indexOf(item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    // ---- headers ----

    public void addHeader(ItemView view) {
        headers.add(view);
        headerTypes.add(nextHeaderType++);
        notifyItemInserted(headers.size() - 1);
    }

    public void removeAllHeader() {
        int count = headers.size();
        headers.clear();
        headerTypes.clear();
        notifyItemRangeRemoved(0, count);
    }

    /** The number of header rows (used by the holders and DividerDecoration). */
    public int getHeaderCount() {
        return headers.size();
    }

    // ---- load more ----

    public void setMore(int layoutRes, OnLoadMoreListener listener) {
        moreLayout = layoutRes;
        onLoadMoreListener = listener;
        footerState = STATE_MORE;
        notifyDataSetChanged();
    }

    public void setNoMore(int layoutRes) {
        noMoreLayout = layoutRes;
        notifyDataSetChanged();
    }

    public void pauseMore() {
        setFooterState(STATE_PAUSED);
    }

    public void stopMore() {
        setFooterState(STATE_NO_MORE);
    }

    private void setFooterState(int state) {
        loadRequested = false;
        footerState = state;
        if (hasFooter()) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    private boolean hasFooter() {
        return (moreLayout != 0 || noMoreLayout != 0) && !objects.isEmpty();
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return headers.size() + objects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return headerTypes.get(position);
        }
        int dataPosition = position - headers.size();
        if (dataPosition >= objects.size()) {
            return TYPE_FOOTER;
        }
        return getViewType(dataPosition);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        int headerIndex = headerTypes.indexOf(viewType);
        if (viewType == TYPE_FOOTER) {
            FrameLayout footer = new FrameLayout(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new BaseViewHolder<Object>(footer);
        } else if (headerIndex >= 0) {
            holder = new BaseViewHolder<Object>(headers.get(headerIndex).onCreateView(parent));
        } else {
            holder = OnCreateViewHolder(parent, viewType);
            final BaseViewHolder dataHolder = holder;
            // a row whose holder handles its own clicks keeps them
            if (!holder.itemView.hasOnClickListeners()) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = dataHolder.getDataPosition();
                        if (onItemClickListener != null && position >= 0 && position < objects.size()) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
            }
        }
        holder.ownerAdapter = this;
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.ownerAdapter = this;
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
        } else if (position - headers.size() < objects.size()) {
            holder.setData(getItem(position - headers.size()));
        } else {
            bindFooter((FrameLayout) holder.itemView);
        }
    }

    private void bindFooter(FrameLayout footer) {
        footer.removeAllViews();
        int layout = footerState == STATE_MORE ? moreLayout
                : footerState == STATE_NO_MORE ? noMoreLayout : 0;
        if (layout != 0) {
            footer.addView(LayoutInflater.from(footer.getContext()).inflate(layout, footer, false));
        }
        if (footerState == STATE_MORE && onLoadMoreListener != null && !loadRequested) {
            loadRequested = true;
            // Asked after the bind, since the listener may change the data.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (footerState == STATE_MORE && loadRequested && onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }
}
