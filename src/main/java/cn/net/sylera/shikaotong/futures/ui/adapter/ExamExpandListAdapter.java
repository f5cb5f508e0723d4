/*
 * Feeds an expandable list with exam groups and their child items from a list of
 * QVArrangeExamBean. The constructor parses publicItemData once for three label texts and for the
 * exercise button's icon, command type and parameter template, and every row reuses them. A group
 * row either acts as a leaf with its own exercise button or shows a plus/minus indicator,
 * depending on its type and children. Tapping any exercise button writes that row's no into the
 * shared param template, stores the result back in param, and runs the command through Pdu.cmd.
 */
package cn.net.sylera.shikaotong.futures.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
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
import cn.net.sylera.shikaotong.futures.model.QVArrangeExamBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DensityUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.List;

public class ExamExpandListAdapter extends BaseExpandableListAdapter {

    private Activity activity;
    /**
     * Backing data. getGroupCount treats null as zero groups, but getChildrenCount, getGroup and
     * both view methods index it directly, so they need a non-null list.
     */
    private List<QVArrangeExamBean> qvArrangeList;


    /**
     * Description fragments from area_left: label1 and label2 wrap the score for status "1", and
     * label3 is shown alone for status "0".
     */
    private final String label1;
    private final String label2;
    private final String label3;

    /**
     * Icon address for the exercise button, resolved through SkbApp.style.iconStr and used by both
     * group and child rows.
     */
    private String doexercise_url;
    private final String cmdType;
    /**
     * Command parameter template from cmd_click.param. It is not final because every exercise
     * click replaces it with the output of genParam.
     */
    private String param;

    /**
     * Keys are dotted paths into the parsed JSON. The value at area_right.btn_exam is itself
     * parsed as a second JSON object to reach icon and cmd_click.
     */
    public ExamExpandListAdapter(Activity activity, List<QVArrangeExamBean> qvArrangeList, String publicItemData) {
        this.activity = activity;
        this.qvArrangeList = qvArrangeList;
        JSONObject publicItemDataJsonObj = JsonUtil.toJSONObject(publicItemData);
        label1 = JsonUtil.getJsonData(publicItemDataJsonObj, "area_left.text1");
        label2 = JsonUtil.getJsonData(publicItemDataJsonObj, "area_left.text2");
        label3 = JsonUtil.getJsonData(publicItemDataJsonObj, "area_left.text3");

        String btn_exam = JsonUtil.getJsonData(publicItemDataJsonObj, "area_right.btn_exam");
        JSONObject btnExamJsonObj = JsonUtil.toJSONObject(btn_exam);
        doexercise_url = JsonUtil.getJsonData(btnExamJsonObj, "icon");
        doexercise_url = SkbApp.style.iconStr(doexercise_url);
        cmdType = JsonUtil.getJsonData(btnExamJsonObj, "cmd_click.cmdType");
        param = JsonUtil.getJsonData(btnExamJsonObj, "cmd_click.param");

    }

    @Override
    public int getGroupCount() {
        return qvArrangeList == null ? 0 : qvArrangeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null counts as having zero children.
        List<QVArrangeExamBean.ChildBean> child = qvArrangeList.get(groupPosition).child;
        return child == null ? 0 : child.size();

    }

    @Override
    public Object getGroup(int groupPosition) {
        return qvArrangeList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null instead of throwing when the list, the group or its child list is null. An
        // out-of-range position still throws from List.get.
        QVArrangeExamBean.ChildBean bean = null;
        if (qvArrangeList != null) {
            QVArrangeExamBean qvArrangeBean = qvArrangeList.get(groupPosition);
            if (qvArrangeBean != null && qvArrangeBean.child != null) {

                bean = qvArrangeBean.child.get(childPosition);
            }
        }
        return bean;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, and hasStableIds returns false, so ids are not kept across data
        // changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are unique only within one group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    /**
     * Passes the template, the node path options.constructParam.qv_no and the row number to
     * Pdu.dp.updateNode, and returns the string it produces.
     */
    private String genParam(String param, String qv_no) {
        return Pdu.dp.updateNode(param, "options.constructParam.qv_no", qv_no);

    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A new row is inflated and its views are cached in a ViewHolder tag, while a recycled row
        // reuses that tag. Each branch below must therefore reset visibility, because a reused row
        // may still carry state from another group.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_point_exam0, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            holder.iv_dot2 = (ImageView) convertView.findViewById(R.id.iv_dot2);
            holder.ll_dot = (LinearLayout) convertView.findViewById(R.id.ll_dot);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);
            holder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
            holder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);
            holder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final QVArrangeExamBean qvArrangeBean = qvArrangeList.get(groupPosition);

        holder.title.setText(qvArrangeBean.name);
        holder.title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);
        holder.desc.setTextSize(SkbApp.style.fontsize(24, false));
        holder.desc.setTextColor(Style.gray1);
        holder.underline.setBackgroundColor(Style.gray4);
        // 状态为空时隐藏描述
        if (qvArrangeBean.status == null) {
            holder.desc.setVisibility(View.GONE);
        } else if (qvArrangeBean.status.equals("0")) {
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(label3);
        } else if (qvArrangeBean.status.equals("1")) {
            holder.desc.setVisibility(View.VISIBLE);
            // The score is concatenated unchanged, so score 85 gives label1 + "85" + label2. A
            // status other than null, "0" or "1" changes neither the visibility nor the text of
            // desc.
            holder.desc.setText(label1 + qvArrangeBean.score + label2);
        }

        //根据Group的下面有无孩子数据来设置缩放状态标识（+,-）
        if (!(qvArrangeBean.type != 1 && (qvArrangeBean.child != null && qvArrangeBean.child.size() != 0))) {
            // The leaf branch runs when type is 1 or the child list is null or empty. The row then
            // shows a solid dot and its own exercise button instead of the plus/minus indicator.
            holder.iv_dot2.setVisibility(View.VISIBLE);
            holder.ll_dot.setVisibility(View.INVISIBLE);
            // The dot is built by DrawableUtil.genRoundDrawable from the theme colour and 3dp
            // converted to pixels for the current screen density.
            Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            holder.iv_dot2.setImageDrawable(drawable);
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.VISIBLE);

            //显示做练习图标
            holder.fl_exercise.setVisibility(View.VISIBLE);

            // The anonymous target needs an effectively final holder reference. The icon arrives
            // as a Bitmap and is converted and tinted with the theme colour before it is set, and
            // a new load starts on every bind.
            final ViewHolder finalHolder = holder;
            Glide.with(SkbApp.getmContext()).load(doexercise_url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                    drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                    finalHolder.iv_doexercise.setImageDrawable(drawable);
                }
            });

        } else {
            holder.iv_dot2.setVisibility(View.INVISIBLE);
            holder.ll_dot.setVisibility(View.VISIBLE);
            //不显示做练习图标
            holder.fl_exercise.setVisibility(View.INVISIBLE);

            if (isExpanded) { //展开状态
                // Expanded groups show the tinted round_sub icon with the bottom line and drop the
                // underline. Collapsed groups show round_add with the underline instead.
                Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(drawable);
                holder.bottom_line.setVisibility(View.VISIBLE);
                holder.underline.setVisibility(View.GONE);
            } else { ///折叠状态
                Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(drawable);
                holder.bottom_line.setVisibility(View.INVISIBLE);

                holder.underline.setVisibility(View.VISIBLE);
            }

        }
        //点击做练习
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts this group's no into the template and keeps the updated string in param, so
                // the next click, on any row, starts from this value.
                param = genParam(param, qvArrangeBean.no);
                Pdu.cmd.run(activity, cmdType, param);
            }
        });
        return convertView;
    }

    /**
     * Group row views, looked up once per inflated row. ll_dot and iv_dot form the expand
     * indicator, and iv_dot2 is the leaf dot.
     */
    static class ViewHolder {
        TextView title, desc;
        ImageView iv_dot, iv_dot2;
        LinearLayout ll_dot;
        View bottom_line;
        ImageView iv_doexercise;
        FrameLayout fl_exercise;
        View underline; //初始状态显示，展开后消失
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            // Inflated with no parent, and cached in a ChildViewHolder tag in the same way as
            // group rows.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_point_exam, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.title = (TextView) convertView.findViewById(R.id.title);
            childViewHolder.desc = (TextView) convertView.findViewById(R.id.desc);
            childViewHolder.ll_container = (LinearLayout) convertView.findViewById(R.id.fl_container);
            childViewHolder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            childViewHolder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
            childViewHolder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);
            childViewHolder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(childViewHolder);

        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();

        }

        // Colours are reapplied on every bind because rows are recycled.
        childViewHolder.ll_container.setBackgroundColor(Style.gray6);
        childViewHolder.underline.setBackgroundColor(Style.gray4);

        //设置数据
        final QVArrangeExamBean.ChildBean childBean = qvArrangeList.get(groupPosition).child.get(childPosition);

        childViewHolder.title.setTextSize(SkbApp.style.fontsize(30, false));
        childViewHolder.title.setTextColor(Style.gray1);
        childViewHolder.title.setText(childBean.name);
        childViewHolder.desc.setTextSize(SkbApp.style.fontsize(24, false));
        childViewHolder.desc.setTextColor(Style.gray1);

        // 状态为空时隐藏描述
        if (childBean.status == null) {
            // Uses the same status rule as group rows: null hides desc, "0" shows label3, and "1"
            // shows label1 + score + label2.
            childViewHolder.desc.setVisibility(View.GONE);
        } else if (childBean.status.equals("0")) {
            childViewHolder.desc.setVisibility(View.VISIBLE);
            childViewHolder.desc.setText(label3);
        } else if (childBean.status.equals("1")) {
            childViewHolder.desc.setVisibility(View.VISIBLE);
            childViewHolder.desc.setText(label1 + childBean.score + label2);
        }
        // Child rows load the same icon URL and theme tint through CommonUtil.bindImgWithColor,
        // and the visibility of fl_exercise is never toggled here.
        CommonUtil.bindImgWithColor(doexercise_url, Style.themeA1, childViewHolder.iv_doexercise);

        childViewHolder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 子模块做题
                param = genParam(param, childBean.no);
                // Works like the group button, except that the child's no replaces qv_no.
                Pdu.cmd.run(activity, cmdType, param);
            }
        });

        return convertView;
    }

    /**
     * Child row views cached per inflated row. ll_container maps to R.id.fl_container and takes
     * the gray background.
     */
    static class ChildViewHolder {
        TextView title, desc;
        FrameLayout fl_exercise;
        ImageView iv_dot, iv_doexercise;
        LinearLayout ll_container;
        View underline;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver click events for every child.
        return true;
    }

    //重设数据
    public void setNewData(List<QVArrangeExamBean> newData) {
        // Swaps the list reference and rebinds the visible rows. The labels and command settings
        // read in the constructor stay unchanged.
        this.qvArrangeList = newData;
        notifyDataSetChanged();
    }

}
