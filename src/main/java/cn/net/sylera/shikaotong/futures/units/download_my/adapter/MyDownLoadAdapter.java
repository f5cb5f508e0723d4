/*
 * Lists the courses that have cached videos. nos gives the row order and count, byCourseNo maps
 * each course number to the JSON array of its cached videos, and each course name is read from the
 * pool at p.course.<no>.name. setList replaces all three and redraws. A click reports the row's
 * position, name and course number to the listener set at that time.
 */
package cn.net.sylera.shikaotong.futures.units.download_my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 已缓存视频的课程列表：每行一个课程（nos 的顺序），显示课程名与已缓存的视频数
 */
public class MyDownLoadAdapter extends RecyclerView.Adapter<MyDownLoadAdapter.ViewHolder> {
    private Context context;
    /**
     * Keyed by course number. A course number with no entry counts as zero videos.
     */
    private JSONObject byCourseNo;
    private List<String> nos;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String name, String no);
    }

    public MyDownLoadAdapter(Context context, JSONObject byCourseNo, List<String> nos) {
        this.context = context;
        this.byCourseNo = byCourseNo;
        this.nos = nos;
    }

    public void setList(Context context, JSONObject byCourseNo, List<String> nos) {
        this.context = context;
        this.byCourseNo = byCourseNo;
        this.nos = nos;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context last given to the constructor or to setList.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_down_load, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final String no = nos.get(position);
        final String name = Pdu.dp.get("p.course." + no + ".name");
        JSONArray videos = byCourseNo.getJSONArray(no);
        holder.tvTitle.setText(name);
        holder.tvTitle.setTextColor(Style.gray1);
        // The design sizes 30 and 24 become 15 sp and 12 sp through Style.fontsize.
        holder.tvTitle.setTextSize(SkbApp.style.fontsize(30, false));
        // For example, a course with 3 cached videos reads "已缓存3个视频".
        holder.tvNum.setText("已缓存" + (videos == null ? 0 : videos.size()) + "个视频");
        holder.tvNum.setTextColor(Style.gray2);
        holder.tvNum.setTextSize(SkbApp.style.fontsize(24, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at click time, so the position stays current if
                    // rows have moved since binding. The name and course number are the values
                    // captured at bind time.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition(), name, no);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null nos list shows no rows.
        return nos == null ? 0 : nos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvNum;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvNum = view.findViewById(R.id.tv_num);
        }
    }
}
