/*
 * Renders a two-level expandable list of question-set groups and their child items. Each row shows
 * a title, a done/total line, a consolidate/wrong line, a progress ring and a tinted exercise
 * icon. The constructor reads the row labels, the icon and the click command from one JSON string,
 * and both view methods then share these fields. Groups of a type other than 1 that have a
 * non-empty child list show an expand marker and hide the exercise control. Every other group, and
 * every child row, shows the progress ring and runs the command with its own number written into
 * the shared parameter string.
 */
package cn.net.sylera.shikaotong.futures.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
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
import cn.net.sylera.shikaotong.futures.model.QVArrangeBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.utils.DensityUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.widgets.DonutProgress;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.List;

/**
 * 题目集详情 --> 专业科目/知识点(ExpandableListView)
 */

public class QuestionSetDetailExpandListAdapter extends BaseExpandableListAdapter {
    /**
     * Backing data. It may be null, which getGroupCount reports as zero groups, and setNewData
     * replaces it.
     */
    private List<QVArrangeBean> qvArrangeList;
    private final String label1;
    private final String label2;
    private final String cmdType;
    /**
     * Not final because each exercise click stores the string returned by genParam back here, so
     * the next click starts from the previously updated string.
     */
    private String param;
    private Activity activity;
    /**
     * Holds the icon value read from the JSON and then the string returned by
     * SkbApp.style.iconStr. Glide loads this value for every exercise icon.
     */
    private String doexercise_url;

    public QuestionSetDetailExpandListAdapter(Activity activity, List<QVArrangeBean> qvArrangeList, String publicItemData) {
        this.activity = activity;
        this.qvArrangeList = qvArrangeList;
        // Keys such as area_left.label1 are dotted paths handed to JsonUtil.getJsonData and read
        // from this parsed object.
        JSONObject publicItemDataJsonObj = JsonUtil.toJSONObject(publicItemData);

        label1 = JsonUtil.getJsonData(publicItemDataJsonObj, "area_left.label1");
        label2 = JsonUtil.getJsonData(publicItemDataJsonObj, "area_left.label2");
        // btn_doexercise comes back as a string and is parsed again, so the icon and cmd_click
        // paths are read relative to that nested object, not the top-level one.
        String btn_doexercise = JsonUtil.getJsonData(publicItemDataJsonObj, "area_right.btn_doexercise");
        JSONObject btnDoexerciseJsonObj = JsonUtil.toJSONObject(btn_doexercise);
        doexercise_url = JsonUtil.getJsonData(btnDoexerciseJsonObj, "icon");

        //自定义iconfont转name字符串
        doexercise_url = SkbApp.style.iconStr(doexercise_url);

        // cmdType and param both come from cmd_click inside the button object, and every exercise
        // click uses them together.
        cmdType = JsonUtil.getJsonData(btnDoexerciseJsonObj, "cmd_click.cmdType");
        param = JsonUtil.getJsonData(btnDoexerciseJsonObj, "cmd_click.param");
    }

    /**
     * Passes the current parameter string, the path options.constructParam.qvid and the item's
     * number to Pdu.dp.updateNode and returns its string result. Callers assign that result back
     * to the param field.
     */
    private String genParam(String param, String qvid) {
        return Pdu.dp.updateNode(param, "options.constructParam.qvid", qvid);
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups, so the list view requests no group or child views.
        return qvArrangeList == null ? 0 : qvArrangeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as zero children.
        List<QVArrangeBean.ChildBean> child = qvArrangeList.get(groupPosition).child;
        return child == null ? 0 : child.size();
    }

    @Override
    public QVArrangeBean getGroup(int groupPosition) {
        return qvArrangeList.get(groupPosition);
    }

    @Override
    public QVArrangeBean.ChildBean getChild(int groupPosition, int childPosition) {
        // Returns null when the list, the group or its child list is null instead of throwing. An
        // out-of-range position still throws from List.get.
        QVArrangeBean.ChildBean bean = null;
        if (qvArrangeList != null) {
            QVArrangeBean qvArrangeBean = qvArrangeList.get(groupPosition);
            if (qvArrangeBean != null && qvArrangeBean.child != null) {
                bean = qvArrangeBean.child.get(childPosition);
            }
        }
        return bean;
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        ViewHolder holder;
        // Views are inflated once, and their subview lookups are cached in a ViewHolder stored as
        // the tag. Recycled views reuse that holder, so every visual property below is set on each
        // call to replace state left by another group.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_point_lv0, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);//小标题
            holder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);//小圆点

            holder.iv_dot2 = (ImageView) convertView.findViewById(R.id.iv_dot2);//小圆点2
            holder.ll_dot = (LinearLayout) convertView.findViewById(R.id.ll_dot);//圆点加竖线对象

            holder.bottom_line = convertView.findViewById(R.id.bottom_line);//竖线

            holder.tv_done = (TextView) convertView.findViewById(R.id.tv_done);//已做/总
            holder.tv_consolidate = (TextView) convertView.findViewById(R.id.tv_consolidate);//再巩固
            holder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);//练习图标

            holder.donut_process = (DonutProgress) convertView.findViewById(R.id.donut_process);//进度条
            holder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);//整个练习图标及进度条
            holder.underline = convertView.findViewById(R.id.underline);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final QVArrangeBean qvArrangeBean = qvArrangeList.get(groupPosition);

        holder.title.setText(qvArrangeBean.name);
        // The sizes 30 for titles and 24 for count lines are passed through SkbApp.style.fontsize
        // rather than used directly.
        holder.title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);

        // With done 3 and questiontotal 10 this shows label1 followed by a full-width colon and
        // "3/10".
        holder.tv_done.setText(label1 + "：" + qvArrangeBean.done + "/" + qvArrangeBean.questiontotal);
        holder.tv_done.setTextColor(Style.gray2);
        holder.tv_done.setTextSize(SkbApp.style.fontsize(24, false));

        holder.tv_consolidate.setText(label2 + "：" + qvArrangeBean.consolidate + "/" + qvArrangeBean.wrong);
        holder.tv_consolidate.setTextColor(Style.gray2);
        holder.tv_consolidate.setTextSize(SkbApp.style.fontsize(24, false));

        holder.underline.setBackgroundColor(Style.gray4);
        // Type 1 always renders as directly practicable, even when it has children. Any other type
        // needs a non-empty child list to be expandable.
        if (qvArrangeBean.type != 1 && qvArrangeBean.child != null && qvArrangeBean.child.size() != 0) {//有子集:可展开
            holder.iv_dot2.setVisibility(View.INVISIBLE);
            holder.ll_dot.setVisibility(View.VISIBLE);
            holder.fl_exercise.setVisibility(View.INVISIBLE);
            // Expanded groups show the minus marker and the vertical line leading into their
            // children, and hide the underline. Collapsed groups show the plus marker, hide the
            // line and show the underline.
            if (isExpanded) {//展开
                Drawable baseDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                Drawable tint_drawable = DrawableUtil.tintDrawable(baseDrawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(tint_drawable);

                holder.bottom_line.setVisibility(View.VISIBLE);

                holder.underline.setVisibility(View.GONE);

            } else {//关闭
                Drawable baseDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                Drawable tint_drawable = DrawableUtil.tintDrawable(baseDrawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(tint_drawable);
                holder.bottom_line.setVisibility(View.INVISIBLE);

                holder.underline.setVisibility(View.VISIBLE);
            }
        } else {//无子集:直接练习
            holder.iv_dot2.setVisibility(View.VISIBLE);
            holder.ll_dot.setVisibility(View.INVISIBLE);
            Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            holder.iv_dot2.setImageDrawable(drawable);
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.VISIBLE);

            holder.fl_exercise.setVisibility(View.VISIBLE);
            // The percentage is rounded half up: done 7 of 9 gives 700/9 = 77.8, plus 0.5 is 78.3,
            // which casts to 78. With done and questiontotal both 0 the double division gives NaN,
            // and the int cast turns NaN into 0.
            int doneProgress = (int) (qvArrangeBean.done * 100.0 / qvArrangeBean.questiontotal + 0.5);
            holder.donut_process.setProgress(doneProgress);
            holder.donut_process.setFinishedStrokeColor(Style.themeA1);

            // The holder is copied into a final local so the anonymous Glide callback can reach
            // it.
            final ViewHolder imageHolder = holder;
            // The icon is fetched asynchronously as a bitmap and turned into a Drawable, so it can
            // be tinted with the theme colour before being set.
            Glide.with(SkbApp.getmContext()).load(doexercise_url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                    Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                    imageHolder.iv_doexercise.setImageDrawable(tint_drawable);
                }
            });

        }

        // 答题
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is reattached on every bind so that it captures this row's bean.
                // getChildView does the same for child rows.
                param = genParam(param, qvArrangeBean.no);
                // Runs the command with the activity, the command type read in the constructor and
                // the updated parameter string.
                Pdu.cmd.run(activity, cmdType, param);
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_point_lv1, null);
            holder = new ChildViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);//小标题
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);//填充的竖线对象
            holder.ll_container = (LinearLayout) convertView.findViewById(R.id.fl_container);//包含圆点的LinearLayout容器 ==里面包含一个圆点对象和一个竖线对象

            holder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);//小圆点

            holder.tv_done = (TextView) convertView.findViewById(R.id.tv_done);//已做/总
            holder.tv_consolidate = (TextView) convertView.findViewById(R.id.tv_consolidate);//再巩固
            holder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);//练习图标

            holder.donut_process = (DonutProgress) convertView.findViewById(R.id.donut_process);//进度条
            holder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);//整个练习图标及进度条
            holder.underline = convertView.findViewById(R.id.underline);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Unlike getChild, this indexes the lists directly. It relies on the list view requesting
        // only the children counted by getChildrenCount.
        final QVArrangeBean.ChildBean childBean = qvArrangeList.get(groupPosition).child.get(childPosition);
        holder.title.setText(childBean.name);
        holder.title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);

        //容器灰底
        holder.ll_container.setBackgroundColor(Style.gray6);

        // Child rows always use the plain round dot of 3 dp converted to pixels, because children
        // are never expandable.
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        holder.iv_dot.setImageDrawable(drawable);

        holder.tv_done.setText(label1 + "：" + childBean.done + "/" + childBean.questiontotal);
        holder.tv_done.setTextColor(Style.gray2);
        holder.tv_done.setTextSize(SkbApp.style.fontsize(24, false));

        holder.tv_consolidate.setText(label2 + "：" + childBean.consolidate + "/" + childBean.wrong);
        holder.tv_consolidate.setTextColor(Style.gray2);
        holder.tv_consolidate.setTextSize(SkbApp.style.fontsize(24, false));

        holder.underline.setBackgroundColor(Style.gray4);

        //进度
        int doneProgress = (int) (childBean.done * 100.0 / childBean.questiontotal + 0.5);
        // Uses the same half-up rounding as group rows: done 1 of 3 gives 33.3 + 0.5, which casts
        // to 33.
        holder.donut_process.setProgress(doneProgress);
        holder.donut_process.setFinishedStrokeColor(Style.themeA1);

        final ChildViewHolder imageHolder = holder;
        Glide.with(SkbApp.getmContext()).load(doexercise_url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                        imageHolder.iv_doexercise.setImageDrawable(tint_drawable);
                    }
                });

        // 为最后一个child时,竖线和横线隐藏
        if (isLastChild) {
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.INVISIBLE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
            holder.underline.setVisibility(View.VISIBLE);
        }

        // 答题
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                param = genParam(param, childBean.no);
                Pdu.cmd.run(activity, cmdType, param);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's subviews and is stored as the view tag, so findViewById runs only
     * when the row is inflated.
     */
    static class ViewHolder {
        TextView title;//小标题

        ImageView iv_dot;//小圆点
        ImageView iv_dot2;//小圆点2

        View bottom_line;//连着小圆点(竖线)

        LinearLayout ll_dot;//圆点加竖线对象

        TextView tv_done;//已做/总
        TextView tv_consolidate;//再巩固

        ImageView iv_doexercise;//练习图标

        DonutProgress donut_process;//进度条
        FrameLayout fl_exercise;//整个练习图标及进度条
        View underline;
    }

    /**
     * The child-row counterpart of ViewHolder. It has a single dot and a grey container instead of
     * the pair of expand markers.
     */
    static class ChildViewHolder {
        TextView title;//小标题

        ImageView iv_dot;//小圆点

        View bottom_line;//竖线

        LinearLayout ll_container;//包含圆点的LinearLayout容器 ==里面包含一个圆点对象和一个竖线对象

        TextView tv_done;//已做/总

        TextView tv_consolidate;//再巩固

        ImageView iv_doexercise;//练习图标

        DonutProgress donut_process;//进度条
        FrameLayout fl_exercise;//整个练习图标及进度条
        View underline;
    }

    /**
     * Replaces the list reference and triggers a full redraw. The new list may be null, which
     * reads as no groups.
     */
    public void setNewData(List<QVArrangeBean> newData) {
        qvArrangeList = newData;
        this.notifyDataSetChanged();
    }
}
