/*
 * Shows the cached videos of one course, one row per entry of the shared JSON array, with the
 * title, a delete button and the list icon tinted in the theme colour. A row click reads id, type,
 * path and title from the entry and hands them to the click listener. A delete click takes the
 * entry out of the array and then calls the delete listener with its old position, id and type.
 * The adapter sends no change notice of its own, so the rows on screen change only when the list
 * is told about the removal.
 */
package cn.net.sylera.shikaotong.futures.units.download_my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 一个课程已缓存的视频：点击播放，左滑出删除。video 为页面持有的同一数组，删除时先从中移除。
 */
public class MyDownLoadDetailAdapter extends RecyclerView.Adapter<MyDownLoadDetailAdapter.ViewHolder> {
    private Context context;
    /**
     * Rows are read from this array by index; a null array gives zero rows, so binding is never
     * reached with null.
     */
    private JSONArray video;
    /**
     * One icon for every row, tinted with Style.themeA1 when bound.
     */
    private String listIcon;
    private OnItemClickListener onItemClickListener;
    private OnItemDeleteListener onItemDeleteListener;

    public interface OnItemClickListener {
        /**
         * The strings are read from the entry when the click happens; getString gives null for a
         * missing key.
         */
        void onItemClick(View view, int position, String id, String type, String path, String title);
    }

    public interface OnItemDeleteListener {
        /**
         * position is the index the entry had before it was removed from the array.
         */
        void onItemDelete(int position, String id, String type);
    }

    public MyDownLoadDetailAdapter(Context context, JSONArray video, String listIcon) {
        this.context = context;
        this.video = video;
        this.listIcon = listIcon;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_down_load_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        JSONObject v = video.getJSONObject(position);
        holder.tvTitle.setText(v.getString("title"));
        holder.tvTitle.setTextColor(Style.gray1);
        // fontsize halves the 2x design size: 30 gives Math.round(15.0) = 15 sp.
        holder.tvTitle.setTextSize(SkbApp.style.fontsize(30, false));
        holder.tvDelete.setText("删除");
        holder.tvDelete.setTextColor(Style.white1);
        holder.tvDelete.setBackgroundColor(Style.red1);
        CommonUtil.bindImgWithColor(listIcon, Style.themeA1, holder.ivIcon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than taken from bind, because
                // deletions shift later rows; NO_POSITION means the holder is not in the list, so
                // the click is dropped.
                int p = holder.getAdapterPosition();
                if (p == RecyclerView.NO_POSITION) {
                    return;
                }
                // The entry is fetched again at p, since the one read in bind may now belong to
                // another index.
                JSONObject v = video.getJSONObject(p);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, p, v.getString("id"), v.getString("type"), v.getString("path"), v.getString("title"));
                }
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int p = holder.getAdapterPosition();
                if (p == RecyclerView.NO_POSITION) {
                    return;
                }
                // Read before removal so that id and type come from the entry being deleted; the
                // listener is called only after the array no longer holds it.
                JSONObject v = video.getJSONObject(p);
                video.remove(p);
                if (onItemDeleteListener != null) {
                    onItemDeleteListener.onItemDelete(p, v.getString("id"), v.getString("type"));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return video == null ? 0 : video.size();
    }

    /**
     * Holds the three views of item_my_down_load_detail so each bind skips findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle, tvDelete;

        ViewHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.iv_icon);
            tvTitle = view.findViewById(R.id.tv_title);
            tvDelete = view.findViewById(R.id.tv_delete);
        }
    }
}
