/*
 * Shows a course's recorded videos as a two-level expandable list. A group is either a single
 * video, when its type is 1, with its own progress ring and play button, or a folder that expands
 * into child videos drawn the same way. The constructor pulls the click command, icon and progress
 * texts out of the vod JSON. Each bind checks the offline cache through CacheVideoUtil and shows a
 * cached label. Tapping a play frame turns that label into an open mode through genParam and runs
 * the command with Pdu.cmd.run, and setNewData swaps the list and redraws.
 */
package cn.net.sylera.shikaotong.futures.units.user_course.adapter;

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
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.download_my.util.CacheVideoUtil;
import cn.net.sylera.shikaotong.futures.units.user_course.model.UserCourseVodBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DensityUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.widgets.DonutProgress;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class UserCourseVodExpandListAdapter extends BaseExpandableListAdapter {

    /**
     * Used to inflate rows and as the context for the commands that taps run.
     */
    private Activity activity;
    private List<UserCourseVodBean> userCourseVodBeanList;
    /**
     * cmdType and param come from cmd_click in the vod JSON; param is shared by every row and is
     * replaced by genParam's result on each tap.
     */
    private String cmdType;
    private String param;
    private String iconUrl;
    /**
     * text1 is shown when progress is 0; text2 is the prefix put before a nonzero percentage.
     */
    private String text1;
    private String text2;
    /**
     * Passed unchanged into options.constructParam.is_cache of every command.
     */
    private String is_cache;

    public UserCourseVodExpandListAdapter(List<UserCourseVodBean> userCourseVodBeanList,
                                          Activity activity, String vod, String is_cache) {
        this.userCourseVodBeanList = userCourseVodBeanList;
        this.activity = activity;
        JSONObject vodJsonObj = JsonUtil.toJSONObject(vod);
        this.cmdType = JsonUtil.getJsonData(vodJsonObj, "cmd_click.cmdType");
        this.param = JsonUtil.getJsonData(vodJsonObj, "cmd_click.param");
        this.iconUrl = JsonUtil.getJsonData(vodJsonObj, "icon");
        // Resolved once through the app style here, so every bind reuses the same value.
        this.iconUrl = SkbApp.style.iconStr(iconUrl);
        this.text1 = JsonUtil.getJsonData(vodJsonObj, "text1");
        this.text2 = JsonUtil.getJsonData(vodJsonObj, "text2");
        this.is_cache = is_cache;
    }

    /**
     * Sets id, is_cache and open under options.constructParam of the command JSON. The cache
     * argument is the row's cached-label text: non-empty gives open local, empty gives an empty
     * open. The is_cache written is the field, not that argument. Example: a cached row with id 12
     * gets id 12, the field's is_cache and open local.
     */
    private String genParam(String param, int id,String cache) {
        String withId = Pdu.dp.updateNode(param, "options.constructParam.id", id);
        String withCache = Pdu.dp.updateNode(withId, "options.constructParam.is_cache", is_cache);
        if(!cache.equals("")) {
            //已缓存时以本地方式打开
            return Pdu.dp.updateNode(withCache, "options.constructParam.open", "local");
        }
        return Pdu.dp.updateNode(withCache, "options.constructParam.open", "");
    }

    @Override
    public int getGroupCount() {
        // A null list counts as no groups, so the list draws empty before data arrives.
        return userCourseVodBeanList == null ? 0 : userCourseVodBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no child list reports zero children, so the list never asks for a child
        // view of it.
        List<UserCourseVodBean.ChildBean> child = userCourseVodBeanList.get(groupPosition).child;
        return child == null ? 0 : child.size();
    }

    @Override
    public UserCourseVodBean getGroup(int groupPosition) {
        return userCourseVodBeanList.get(groupPosition);
    }

    @Override
    public UserCourseVodBean.ChildBean getChild(int groupPosition, int childPosition) {
        List<UserCourseVodBean.ChildBean> child = userCourseVodBeanList.get(groupPosition).child;
        return child == null ? null : child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves; child ids restart at 0 in every group.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // Rows are recycled, so every view a row can change is set again below on each bind, not
        // only when first inflated.
        if (convertView == null) {
            //复用convertView,减少view创建的数量
            view = View.inflate(activity, R.layout.item_vod_lv0, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
            holder.tv_cache = (TextView) view.findViewById(R.id.tv_cache);
            holder.iv_dot = (ImageView) view.findViewById(R.id.iv_dot);
            holder.iv_dot2 = (ImageView) view.findViewById(R.id.iv_dot2);
            holder.ll_dot = (LinearLayout) view.findViewById(R.id.ll_dot);
            holder.bottom_line = view.findViewById(R.id.bottom_line);
            holder.iv_doexercise = (ImageView) view.findViewById(R.id.iv_doexercise);
            holder.donut_process = (DonutProgress) view.findViewById(R.id.donut_process);
            holder.fl_exercise = (FrameLayout) view.findViewById(R.id.fl_exercise);
            holder.underline = view.findViewById(R.id.underline);

            view.setTag(holder);
        } else {
            //直接拿取已存在的convertView显示
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        final UserCourseVodBean vodBean = userCourseVodBeanList.get(groupPosition);
        // Text sizes 30 and 24 are passed through SkbApp.style.fontsize and colors come from Style
        // on every bind.
        holder.tv_title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.tv_title.setTextColor(Style.gray1);
        holder.tv_title.setText(vodBean.name);
        holder.tv_subtitle.setTextColor(Style.gray2);
        holder.tv_subtitle.setTextSize(SkbApp.style.fontsize(24, false));
        holder.tv_cache.setTextColor(Style.themeA1);
        holder.tv_cache.setTextSize(SkbApp.style.fontsize(24, false));
        holder.underline.setBackgroundColor(Style.gray4);
        // Type 1 is a single video played from the group row itself; any other type is a folder
        // whose videos are its children.
        if (vodBean.type == 1) {
            //如果是单视频播放
            //check 是否已经离线化
            int cacheStatus = CacheVideoUtil.getInstance().checkVideoCache(String.valueOf(vodBean.folder));
            // Only status 2 shows the cached label; any other status clears it, which also wipes
            // text left behind by a recycled row.
            if (cacheStatus == 2) {
                //已缓存
                holder.tv_cache.setText("已缓存");
            } else {
                holder.tv_cache.setText("");
            }

            //修改dot样式
            holder.iv_dot2.setVisibility(View.VISIBLE);
            holder.ll_dot.setVisibility(View.INVISIBLE);

            // The whole text2 plus process plus percent sign forms the else branch. Example:
            // process 0 shows text1, process 45 shows text2 followed by 45%, and the subtitle is
            // the time, two spaces, then that text.
            String s = vodBean.process == 0 ? text1 : text2 + vodBean.process + "%";
            holder.tv_subtitle.setText(vodBean.time + "  " + s);
            holder.fl_exercise.setVisibility(View.VISIBLE);

            // A round dot in the theme color, sized from 3dp converted to pixels.
            Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            holder.iv_dot2.setImageDrawable(drawable);
            holder.bottom_line.setBackgroundColor(Style.themeA1);
            // The line below is hidden because a single video has no children to join.
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.VISIBLE);
            holder.donut_process.setProgress(vodBean.process);
            holder.donut_process.setFinishedStrokeColor(Style.themeA1);
            CommonUtil.bindImgWithColor(iconUrl, Style.themeA1, holder.iv_doexercise);

            // The listener is replaced on each bind, so a recycled row acts for its current video.
            // It reads the cached label when tapped, not when bound, and hands it to genParam to
            // choose the open mode.
            final ViewHolder finalHolder = holder;
            holder.fl_exercise.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //check 是否已经离线化
                            String cache = finalHolder.tv_cache.getText().toString();
                            param = genParam(param, vodBean.id,cache);
                            Pdu.cmd.run(activity, cmdType, param);
                        }
                    }
            );
        } else {
            // Folder rows hide the play frame and show a plus or minus marker with the number_text
            // line instead.
            holder.iv_dot2.setVisibility(View.INVISIBLE);
            holder.ll_dot.setVisibility(View.VISIBLE);
            holder.tv_subtitle.setText(vodBean.number_text);
            holder.fl_exercise.setVisibility(View.INVISIBLE);
            // Expanded shows a minus marker and the line that joins the children, and removes the
            // underline; collapsed does the opposite with a plus marker.
            if (isExpanded) {
                Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(tint_drawable);
                holder.bottom_line.setVisibility(View.VISIBLE);
                holder.bottom_line.setBackgroundColor(Style.themeA1);
                holder.underline.setVisibility(View.GONE);
            } else {
                Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(tint_drawable);
                holder.bottom_line.setVisibility(View.INVISIBLE);
                holder.underline.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        View view;
        if (convertView == null) {
            //复用convertView,减少view创建的数量
            view = View.inflate(activity, R.layout.item_vod_lv1, null);

            holder = new ChildViewHolder();
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
            holder.tv_cache = (TextView) view.findViewById(R.id.tv_cache);
            holder.bottom_line = view.findViewById(R.id.bottom_line);
            holder.top_line = view.findViewById(R.id.top_line);
            holder.ll_container = (LinearLayout) view.findViewById(R.id.fl_container);
            holder.iv_dot = (ImageView) view.findViewById(R.id.iv_dot);
            holder.iv_doexercise = (ImageView) view.findViewById(R.id.iv_doexercise);
            holder.donut_process = (DonutProgress) view.findViewById(R.id.donut_process);
            holder.fl_exercise = (FrameLayout) view.findViewById(R.id.fl_exercise);
            holder.underline = view.findViewById(R.id.underline);

            view.setTag(holder);
        } else {
            //直接拿取已存在的convertView显示
            view = convertView;
            holder = (ChildViewHolder) view.getTag();
        }

        // No null check on child here: the list only asks for child views while getChildrenCount
        // is above zero, and that count is zero for a null child list.
        final UserCourseVodBean.ChildBean childBean = userCourseVodBeanList.get(groupPosition).child.get(childPosition);
        holder.tv_title.setText(childBean.name);
        holder.tv_title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.tv_title.setTextColor(Style.gray1);
        holder.ll_container.setBackgroundColor(Style.gray6);
        // Same themed dot as a single-video group row, with the top line in the theme color to
        // join it to the row above.
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        holder.iv_dot.setImageDrawable(drawable);
        holder.top_line.setBackgroundColor(Style.themeA1);
        // Same progress text rule as a single-video group row, e.g. process 0 shows text1.
        String text = childBean.process == 0 ? text1 : (text2 + childBean.process + "%");
        holder.tv_subtitle.setText(childBean.time + "  " + text);
        holder.tv_subtitle.setTextColor(Style.gray2);
        holder.tv_subtitle.setTextSize(SkbApp.style.fontsize(24, false));
        holder.underline.setBackgroundColor(Style.gray4);

        //check 是否已经离线化
        holder.tv_cache.setTextColor(Style.themeA1);
        holder.tv_cache.setTextSize(SkbApp.style.fontsize(24, false));
        // As in the group row, status 2 shows the cached label and anything else clears it.
        int cacheStatus = CacheVideoUtil.getInstance().checkVideoCache(String.valueOf(childBean.folder));
        if (cacheStatus == 2) {
            //已缓存
            holder.tv_cache.setText("已缓存");
        } else {
            holder.tv_cache.setText("");
        }

        holder.donut_process.setProgress(childBean.process);
        holder.donut_process.setFinishedStrokeColor(Style.themeA1);
        CommonUtil.bindImgWithColor(iconUrl, Style.themeA1, holder.iv_doexercise);
        // The last child hides the line to the next item and its underline, so the chain ends at
        // the folder's last video.
        if (isLastChild) {
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.INVISIBLE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
            holder.bottom_line.setBackgroundColor(Style.themeA1);
            holder.underline.setVisibility(View.VISIBLE);
        }

        final ChildViewHolder finalHolder = holder;
        // As in the group row, the listener is replaced per bind and reads the label at tap time,
        // here passing the child's id.
        holder.fl_exercise.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //check 是否已经离线化
                        String cache = finalHolder.tv_cache.getText().toString();
                        param = genParam(param, childBean.id,cache);
                        Pdu.cmd.run(activity, cmdType, param);
                    }
                }
        );

        return view;
    }

    /**
     * Every child row can be selected, so the list reports child clicks.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Replaces the list reference, not its contents; notifyDataSetChanged makes the list bind
     * every visible row again against the new data.
     */
    public void setNewData(List<UserCourseVodBean> newData) {
        this.userCourseVodBeanList = newData;
        notifyDataSetChanged();
    }

    /**
     * Group row views, looked up once at inflate and stored in the row's tag.
     */
    static class ViewHolder {
        FrameLayout fl_exercise;
        View top_line;
        View bottom_line;
        TextView tv_subtitle;
        TextView tv_title;
        ImageView iv_dot;
        LinearLayout ll_dot;
        ImageView iv_dot2;
        View underline;
        ImageView iv_doexercise;
        TextView tv_cache;
        DonutProgress donut_process;
    }

    /**
     * Child row views stored the same way; ll_container is the view with id fl_container.
     */
    static class ChildViewHolder {
        LinearLayout ll_container;
        FrameLayout fl_exercise;
        View top_line;
        View underline;
        View bottom_line;
        TextView tv_subtitle;
        TextView tv_title;
        ImageView iv_dot;
        ImageView iv_doexercise;
        TextView tv_cache;
        DonutProgress donut_process;
    }


}
