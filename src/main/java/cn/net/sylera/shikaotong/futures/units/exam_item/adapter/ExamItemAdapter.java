/*
 * Binds a list of ExamBean rows to RecyclerView items. Display names are resolved through three
 * JSON lookup tables, while status labels and the click command come from an area-list JSON parsed
 * once in the constructor. onCreateViewHolder styles each holder once, and onBindViewHolder fills
 * its text and attaches a click that runs the configured command with the row's qv_no.
 * setJsonObject only stores the tables and does not refresh rows, so the caller must notify the
 * adapter afterwards.
 */
package cn.net.sylera.shikaotong.futures.units.exam_item.adapter;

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
import cn.net.sylera.shikaotong.futures.units.exam_item.model.ExamBean;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 专项考试列表：每行一场考试（名称、老师/课程、时间）和用户的状态：状态为空时不显示，"0" 为未交卷，
 * "1" 为得分与排名。点击运行 area_list.cmd_click，打开 exam_doexam（constructParam.qv_no）。
 */
public class ExamItemAdapter extends RecyclerView.Adapter<ExamItemAdapter.ExamViewHolder> {

    private Context context;
    private List<ExamBean> list;
    /**
     * Source of the labels text1 to text5 and of cmd_click.cmdType and cmd_click.param.
     */
    private JSONObject areaList;
    private JSONObject teacherObj;
    private JSONObject coursObj;
    private JSONObject coverQuestionObj;

    public ExamItemAdapter(Context context, List<ExamBean> list, String arealistJson) {
        this.context = context;
        this.list = list;
        this.areaList = JsonUtil.toJSONObject(arealistJson);
    }

    /**
     * Each table is keyed by id (teacher, course or qv_no), and each entry holds an object whose
     * name field is shown.
     */
    public void setJsonObject(JSONObject teacherObj, JSONObject coursObj, JSONObject coverQuestionObj) {
        this.teacherObj = teacherObj;
        this.coursObj = coursObj;
        this.coverQuestionObj = coverQuestionObj;
    }

    @Override
    public ExamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent only
        // supplies layout params.
        return new ExamViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exam_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ExamViewHolder holder, int position) {
        final ExamBean bean = list.get(position);
        // The volume name is used only when the bean's own name is null; an empty name is still
        // shown as is.
        String volume = JsonUtil.getJsonData(JsonUtil.getJSONObject(coverQuestionObj, bean.getQv_no()), "name");
        holder.tvName.setText(bean.getName() == null ? volume : bean.getName());
        String teacher = JsonUtil.getJsonData(JsonUtil.getJSONObject(teacherObj, bean.getTeacher()), "name");
        String course = JsonUtil.getJsonData(JsonUtil.getJSONObject(coursObj, bean.getCourse()), "name");
        StringBuilder info = new StringBuilder();
        // Missing or empty parts are skipped and the rest are joined by two spaces: teacher A, no
        // course and time T give "A  T".
        for (String s : new String[]{teacher, course, bean.getTime()}) {
            if (s != null && !s.isEmpty()) {
                info.append(info.length() == 0 ? "" : "  ").append(s);
            }
        }
        holder.tvInfo.setText(info);
        String label1 = JsonUtil.getJsonData(areaList, "text1");
        String label2 = JsonUtil.getJsonData(areaList, "text2");
        // A null status shows text4 and "0" shows text3. Any other value shows score and rank:
        // score 85 and rank 3 give text1, 85, text2, two spaces, text5, 3.
        if (bean.getStatus() == null) {
            holder.tvStatus.setText(JsonUtil.getJsonData(areaList, "text4"));
        } else if ("0".equals(bean.getStatus())) {
            holder.tvStatus.setText(JsonUtil.getJsonData(areaList, "text3"));
        } else {
            holder.tvStatus.setText(label1 + bean.getScore() + label2 + "  " + JsonUtil.getJsonData(areaList, "text5") + bean.getRanking());
        }
        // The listener is replaced on every bind and holds this row's bean, so a recycled holder
        // opens the exam it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cmdType = JsonUtil.getJsonData(areaList, "cmd_click.cmdType");
                String param = JsonUtil.getJsonData(areaList, "cmd_click.param");
                // The bean's qv_no is written into options.constructParam.qv_no of the configured
                // param before the command runs.
                Pdu.cmd.run(context, cmdType, Pdu.dp.updateNode(param, "options.constructParam.qv_no", bean.getQv_no()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    static class ExamViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvInfo;
        TextView tvStatus;

        ExamViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvInfo = view.findViewById(R.id.tv_info);
            tvStatus = view.findViewById(R.id.tv_status);
            view.setBackgroundColor(Style.white1);
            tvName.setTextSize(SkbApp.style.fontsize(30, false));
            tvName.setTextColor(Style.gray1);
            tvInfo.setTextSize(SkbApp.style.fontsize(24, false));
            tvInfo.setTextColor(Style.gray3);
            tvStatus.setTextSize(SkbApp.style.fontsize(26, false));
            tvStatus.setTextColor(Style.themeA1);
        }
    }
}
