/*
 * Fills a two-level expandable list of knowledge points. The groups come from the model's point
 * list, and each group's children come from that point's child list. Each row shows the point
 * name, the practiced count against the total, the consolidated count against the wrong count, and
 * a donut showing the rounded practiced percentage. Every row also has an exercise button. The
 * constructor reads the button's icon and click command from a JSON string once. A click writes
 * the row's point key into the shared param string and runs the command. setNewData only swaps the
 * model, so the list redraws only after a notify call.
 */
package cn.net.sylera.shikaotong.futures.units.exer_chapter.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.KonwledgeModel;
import cn.net.sylera.shikaotong.futures.model.PointBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DensityUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.widgets.DonutProgress;

import com.alibaba.fastjson.JSONObject;

public class ExerChapterExpandListAdapter extends BaseExpandableListAdapter {
    private Activity activity;

    private KonwledgeModel konwledgeModel;
    /**
     * doexercise_url is the icon after it passes through SkbApp.style.iconStr, and it is drawn on
     * every row's exercise button.
     */
    private String doexercise_url;
    private final String cmdType;
    /**
     * param is not final: each exercise click replaces it with the updated string, and the next
     * click from any row starts from that.
     */
    private String param;

    /**
     * btn_doexercise is a JSON string holding "icon" and "cmd_click" with "cmdType" and "param".
     */
    public ExerChapterExpandListAdapter(Activity activity, KonwledgeModel konwledgeModel, String btn_doexercise) {
        this.activity = activity;
        this.konwledgeModel = konwledgeModel;
        JSONObject btn_doexerciseJsonObj = JsonUtil.toJSONObject(btn_doexercise);
        doexercise_url = JsonUtil.getJsonData(btn_doexerciseJsonObj, "icon");
        doexercise_url = SkbApp.style.iconStr(doexercise_url);

        cmdType = JsonUtil.getJsonData(btn_doexerciseJsonObj, "cmd_click.cmdType");
        param = JsonUtil.getJsonData(btn_doexerciseJsonObj, "cmd_click.param");
    }

    /**
     * Returns shell with key written at "options.constructParam.point", as Pdu.dp.updateNode
     * builds it.
     */
    private String genParam(String shell, String key) {
        return Pdu.dp.updateNode(shell, "options.constructParam.point", key);
    }


    @Override
    public int getGroupCount() {
        // A null point list counts as zero groups.
        return konwledgeModel.point == null ? 0 : konwledgeModel.point.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return konwledgeModel.point.get(groupPosition).child == null ? 0 : konwledgeModel.point.get(groupPosition).child.size();
    }

    @Override
    public PointBean getGroup(int groupPosition) {
        return konwledgeModel.point == null ? null : konwledgeModel.point.get(groupPosition);
    }

    @Override
    public PointBean getChild(int groupPosition, int childPosition) {
        return konwledgeModel.point == null || konwledgeModel.point.get(groupPosition).child == null ? null : konwledgeModel.point.get(groupPosition).child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so a group's id changes if the point list is
        // reordered.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View inflate;
        ViewHolder viewHolder;
        // A new row is inflated and its views cached in a ViewHolder only when there is no
        // recycled view. Otherwise the holder stored in the view's tag is reused.
        if (convertView == null) {
            inflate = View.inflate(activity, R.layout.item_point_lv0, null);
            viewHolder = new ViewHolder();
            viewHolder.title = inflate.findViewById(R.id.title);
            viewHolder.iv_dot = inflate.findViewById(R.id.iv_dot);
            viewHolder.iv_dot2 = inflate.findViewById(R.id.iv_dot2);
            viewHolder.ll_dot = inflate.findViewById(R.id.ll_dot);
            viewHolder.bottom_line = inflate.findViewById(R.id.bottom_line);
            viewHolder.top_line = inflate.findViewById(R.id.top_line);
            viewHolder.tv_done = inflate.findViewById(R.id.tv_done);
            viewHolder.tv_consolidate = inflate.findViewById(R.id.tv_consolidate);
            viewHolder.iv_doexercise = inflate.findViewById(R.id.iv_doexercise);
            viewHolder.donut_process = inflate.findViewById(R.id.donut_process);
            viewHolder.fl_exercise = inflate.findViewById(R.id.fl_exercise);
            viewHolder.underline = inflate.findViewById(R.id.underline);
            inflate.setTag(viewHolder);
        } else {
            inflate = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Colors, text and visibility are set on every bind, because a recycled row may still
        // carry another point's state.
        viewHolder.bottom_line.setBackgroundColor(Style.themeA1);
        viewHolder.top_line.setBackgroundColor(Style.themeA1);
        //知识点名字
        final PointBean pointBean = konwledgeModel.point.get(groupPosition);
        viewHolder.title.setText(pointBean.name);
        viewHolder.title.setTextSize(SkbApp.style.fontsize(30, false));
        viewHolder.title.setTextColor(Style.gray1);
        //已练
        viewHolder.tv_done.setText("已练：" + pointBean.comprehensive.allDone + "/" + pointBean.questiontotal);
        viewHolder.tv_done.setTextColor(Style.gray2);
        viewHolder.tv_done.setTextSize(SkbApp.style.fontsize(24, false));
        //巩固
        viewHolder.tv_consolidate.setText("巩固：" + pointBean.comprehensive.allConsolidate + "/" + pointBean.comprehensive.allWrong);
        viewHolder.tv_consolidate.setTextColor(Style.gray2);
        viewHolder.tv_consolidate.setTextSize(SkbApp.style.fontsize(24, false));
        //已练题数占题目总数的百分比，四舍五入
        int value = (int) (pointBean.comprehensive.allDone * 100.0 / pointBean.questiontotal + 0.5);
        viewHolder.donut_process.setProgress(value);
        viewHolder.donut_process.setFinishedStrokeColor(Style.themeA1);
        viewHolder.underline.setBackgroundColor(Style.gray4);
        //icon
        CommonUtil.bindImgWithColor(doexercise_url, Style.themeA1, viewHolder.iv_doexercise);
        // A point with children shows the expand/collapse icon. A point without children shows a
        // plain round dot instead.
        if (pointBean.child != null && pointBean.child.size() != 0) {
            viewHolder.iv_dot2.setVisibility(View.INVISIBLE);
            viewHolder.ll_dot.setVisibility(View.VISIBLE);
            //有子级，根据展开状态动态改变
            if (isExpanded) {
                //-
                Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                viewHolder.iv_dot.setImageDrawable(tint_drawable);
                viewHolder.bottom_line.setVisibility(View.VISIBLE);
                viewHolder.underline.setVisibility(View.GONE);
            } else {
                //+
                Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                viewHolder.iv_dot.setImageDrawable(tint_drawable);
                viewHolder.bottom_line.setVisibility(View.INVISIBLE);
                viewHolder.underline.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.iv_dot2.setVisibility(View.VISIBLE);
            viewHolder.ll_dot.setVisibility(View.INVISIBLE);
            // The small dot is drawn in the theme color from a value of 3dp converted to pixels.
            Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            viewHolder.iv_dot2.setImageDrawable(drawable);
            viewHolder.bottom_line.setVisibility(View.INVISIBLE);
            viewHolder.underline.setVisibility(View.VISIBLE);
        }

        // The listener is set again on each bind so it captures this row's pointBean rather than
        // one left over from a recycled row.
        viewHolder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                param = genParam(param, pointBean.key);
                Pdu.cmd.run(activity, cmdType, param);
            }
        });
        return inflate;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view;
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            view = View.inflate(activity, R.layout.item_point_lv1, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.title = view.findViewById(R.id.title);
            childViewHolder.bottom_line = view.findViewById(R.id.bottom_line);
            childViewHolder.top_line = view.findViewById(R.id.top_line);
            childViewHolder.ll_container = view.findViewById(R.id.fl_container);
            childViewHolder.iv_dot = view.findViewById(R.id.iv_dot);
            childViewHolder.tv_done = view.findViewById(R.id.tv_done);
            childViewHolder.tv_consolidate = view.findViewById(R.id.tv_consolidate);
            childViewHolder.iv_doexercise = view.findViewById(R.id.iv_doexercise);
            childViewHolder.donut_process = view.findViewById(R.id.donut_process);
            childViewHolder.fl_exercise = view.findViewById(R.id.fl_exercise);
            childViewHolder.underline = view.findViewById(R.id.underline);
            view.setTag(childViewHolder);
        } else {
            view = convertView;
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        childViewHolder.bottom_line.setBackgroundColor(Style.themeA1);
        childViewHolder.top_line.setBackgroundColor(Style.themeA1);
        // Children are read straight from the group's child list, which getChildrenCount has
        // already sized.
        final PointBean pointBean = konwledgeModel.point.get(groupPosition).child.get(childPosition);
        childViewHolder.title.setText(pointBean.name);
        childViewHolder.title.setTextSize(SkbApp.style.fontsize(30, false));
        childViewHolder.title.setTextColor(Style.gray1);
        // Child rows get the gray6 background to set them apart from their group row.
        childViewHolder.ll_container.setBackgroundColor(Style.gray6);

        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        childViewHolder.iv_dot.setImageDrawable(drawable);
        childViewHolder.tv_done.setText("已练：" + pointBean.comprehensive.allDone + "/" + pointBean.questiontotal);
        childViewHolder.tv_done.setTextColor(Style.gray2);
        childViewHolder.tv_done.setTextSize(SkbApp.style.fontsize(24, false));
        childViewHolder.tv_consolidate.setText("巩固：" + pointBean.comprehensive.allConsolidate + "/" + pointBean.comprehensive.allWrong);
        childViewHolder.tv_consolidate.setTextColor(Style.gray2);
        childViewHolder.tv_consolidate.setTextSize(SkbApp.style.fontsize(24, false));
        childViewHolder.underline.setBackgroundColor(Style.gray4);
        //已练题数占题目总数的百分比，四舍五入
        int value = (int) (pointBean.comprehensive.allDone * 100.0 / pointBean.questiontotal + 0.5);
        childViewHolder.donut_process.setProgress(value);
        childViewHolder.donut_process.setFinishedStrokeColor(Style.themeA1);
        CommonUtil.bindImgWithColor(doexercise_url, Style.themeA1, childViewHolder.iv_doexercise);
        // On the last child, the bottom line and underline are hidden so the connecting line stops
        // at the end of the group.
        if (isLastChild) {
            childViewHolder.bottom_line.setVisibility(View.INVISIBLE);
            childViewHolder.underline.setVisibility(View.INVISIBLE);
        } else {
            childViewHolder.bottom_line.setVisibility(View.VISIBLE);
            childViewHolder.underline.setVisibility(View.VISIBLE);
        }

        // This works like the group click: the child's key goes into the shared param and the same
        // command runs.
        childViewHolder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                param = genParam(param, pointBean.key);
                Pdu.cmd.run(activity, cmdType, param);
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * This replaces the model only. The caller must notify the list for the change to appear.
     */
    public void setNewData(KonwledgeModel konwledgeModel) {
        this.konwledgeModel = konwledgeModel;
    }

    /**
     * 孩子
     */
    static class ChildViewHolder {
        TextView title;
        View bottom_line;
        View top_line;
        LinearLayout ll_container;
        TextView tv_done;
        TextView tv_consolidate;
        ImageView iv_doexercise;
        DonutProgress donut_process;
        ImageView iv_dot;
        FrameLayout fl_exercise;
        View underline;
    }

    /**
     * 父亲
     */

    static class ViewHolder {
        TextView title;
        View bottom_line;
        View top_line;
        TextView tv_done;
        TextView tv_consolidate;
        ImageView iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;
        ImageView iv_dot;
        ImageView iv_dot2;
        LinearLayout ll_dot;
        View underline;
    }
}
