/*
 * Feeds an ExpandableListView with course video entries: each UserCourseVodDetailBean is a group
 * row, and its child list gives the nested rows. Group rows with type 1 are playable items, and
 * other groups are section headers that show an add or subtract icon by expansion state; every
 * child row is playable. Playable rows show time and progress, plus a cached label decided by
 * CacheVideoUtil, and Glide loads a play icon on each bind from the icon URL parsed in the
 * constructor. Taps on a play area go to the PlayBtnListener given to setPlayBtnListener, and
 * setNewData swaps the backing list and redraws.
 */
package cn.net.sylera.shikaotong.futures.units.user_course_live.adapter;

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
import cn.net.sylera.shikaotong.futures.model.UserCourseVodDetailBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.download_my.util.CacheVideoUtil;
import cn.net.sylera.shikaotong.futures.utils.DensityUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.utils.JsonUtil;
import cn.net.sylera.shikaotong.futures.widgets.DonutProgress;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.List;

public class UserCourseVodDetailExpandListAdapter extends BaseExpandableListAdapter {
    /**
     * Backing data. It may be null, which getGroupCount treats as no groups, and setNewData
     * replaces it wholesale.
     */
    private List<UserCourseVodDetailBean> list;
    private Activity activity;
    /**
     * Parsed once from the vod JSON and shared by every playable row; the icon value passes
     * through style.iconStr before use.
     */
    private String iconUrl;
    /**
     * Subtitle fragments: text1 is shown alone when progress is zero, and text2 precedes the
     * percentage otherwise.
     */
    private String text1,text2;
    public UserCourseVodDetailExpandListAdapter(List<UserCourseVodDetailBean> list,Activity activity,String vod){
        this.list=list;
        this.activity=activity;
        // The vod argument is a JSON string, and only its icon, text1 and text2 keys are read.
        JSONObject vodJsonObj = JsonUtil.toJSONObject(vod);
        iconUrl = JsonUtil.getJsonData(vodJsonObj,"icon");
        iconUrl = SkbApp.style.iconStr(iconUrl);
        text1 = JsonUtil.getJsonData(vodJsonObj,"text1");
        text2 = JsonUtil.getJsonData(vodJsonObj,"text2");
    }

    /*生成参数*/
    private String genParam(String param,String id){
        return Pdu.dp.updateNode(param, "options.constructParam.id",id);
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0:list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes list is non-null and groupPosition is valid, which holds while the list view
        // only asks for groups counted by getGroupCount.
        List<UserCourseVodDetailBean.ChildBean> child = list.get(groupPosition).child;
        return child== null ? 0:child.size();
    }

    @Override
    public UserCourseVodDetailBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public UserCourseVodDetailBean.ChildBean getChild(int groupPosition, int childPosition) {
        List<UserCourseVodDetailBean.ChildBean> child = list.get(groupPosition).child;
        // Null when the group has no child list. getChildrenCount reports 0 in that case, so
        // getChildView is not asked for such a child.
        return child == null ? null:child.get(childPosition);
    }


    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions: a group id is the group index, and a child id is the child's
        // index within its group.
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

    /**
     * Optional receiver for play-area taps. Each click handler checks it for null at click time,
     * so it can be set after rows are built.
     */
    private PlayBtnListener playBtnListener;
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // Views are inflated and looked up only for a fresh row; a recycled convertView brings its
        // ViewHolder in its tag. Every property below is therefore set on each bind, to clear
        // whatever the previous row left.
        if(convertView == null){
            view = View.inflate(activity,R.layout.item_vod_lv0,null);
            holder = new ViewHolder();
            holder.tv_title = view.findViewById(R.id.tv_title);
            holder.tv_subtitle = view.findViewById(R.id.tv_subtitle);
            holder.tv_cache = view.findViewById(R.id.tv_cache);
            holder.iv_dot = view.findViewById(R.id.iv_dot);
            holder.iv_dot2 = view.findViewById(R.id.iv_dot2);
            holder.ll_dot = view.findViewById(R.id.ll_dot);
            holder.bottom_line = view.findViewById(R.id.bottom_line);
            holder.iv_doexercise = view.findViewById(R.id.iv_doexercise);
            holder.donut_process = view.findViewById(R.id.donut_process);
            holder.fl_exercise = view.findViewById(R.id.fl_exercise);
            holder.underline = view.findViewById(R.id.underline);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }


        final UserCourseVodDetailBean vodBean = getGroup(groupPosition);

        //标题
        holder.tv_title.setTextSize(SkbApp.style.fontsize(30,false));
        holder.tv_title.setText(vodBean.name);
        //子标题
        holder.tv_subtitle.setTextColor(Style.gray2);
        holder.tv_subtitle.setTextSize(SkbApp.style.fontsize(24,false));
        //是否已缓存
        holder.tv_cache.setTextColor(Style.themeA1);
        holder.tv_cache.setTextSize(SkbApp.style.fontsize(24,false));
        holder.underline.setBackgroundColor(Style.gray4);
        // Type 1 is a playable group row; any other type is drawn as an expandable section header.
        if(vodBean.type==1){
            /*课程*/
            if(CacheVideoUtil.getInstance().checkVideoCache(String.valueOf(vodBean.folder))==2){
                holder.tv_cache.setText("已缓存");
            }else{
                holder.tv_cache.setText("");
            }

            // Playable rows show the small themed dot and hide the header's dot layout.
            holder.iv_dot2.setVisibility(View.VISIBLE);
            holder.ll_dot.setVisibility(View.INVISIBLE);

            // With process 0 the subtitle ends in text1. With process 45 and time 12:30, it reads
            // 12:30, two spaces, a colon, text2 and then 45%.
            String text = vodBean.process==0 ? text1:(":"+text2+vodBean.process+"%");
            holder.tv_subtitle.setText(vodBean.time+"  "+text);
            holder.fl_exercise.setVisibility(View.VISIBLE);

            Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(),3));
            holder.iv_dot2.setImageDrawable(drawable);
            holder.underline.setVisibility(View.VISIBLE);
            holder.bottom_line.setVisibility(View.INVISIBLE);

            holder.donut_process.setProgress(vodBean.process);
            holder.donut_process.setFinishedStrokeColor(Style.themeA1);

            final ViewHolder finalHolder = holder;
            // The icon loads asynchronously and is tinted when it arrives: gray2 if btnPlayIsUsed,
            // otherwise themeA1, applied to the holder captured at bind time.
            Glide.with(SkbApp.getmContext()).load(iconUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                    Drawable tint_drawable = DrawableUtil.tintDrawable(drawable,vodBean.btnPlayIsUsed ? Style.gray2:Style.themeA1);
                    finalHolder.iv_doexercise.setImageDrawable(tint_drawable);
                }
            });

            // A play button with btnPlayIsUsed set is disabled, so it takes no clicks, and its
            // title switches to themeA1.
            holder.fl_exercise.setEnabled(!vodBean.btnPlayIsUsed);
            if(vodBean.btnPlayIsUsed){
                holder.tv_title.setTextColor(Style.themeA1);
            }else{
                holder.tv_title.setTextColor(Style.gray1);
            }

            // The listener receives the group position and the cache label text read at click
            // time, so state is either the cached label or an empty string.
            holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(playBtnListener != null){
                        playBtnListener.groupClick(groupPosition,finalHolder.tv_cache.getText().toString());
                    }
                }
            });


        }else{
            holder.iv_dot2.setVisibility(View.INVISIBLE);
            holder.ll_dot.setVisibility(View.VISIBLE);

            //课程名称
            holder.tv_title.setTextColor(Style.gray1);
            holder.tv_subtitle.setText(vodBean.number_text);
            holder.tv_cache.setText("");
            holder.fl_exercise.setVisibility(View.INVISIBLE);


            // Expanded headers show the round_sub icon and a themed bottom line, with the
            // underline removed. Collapsed headers show round_add and keep the underline.
            if(isExpanded){
                //圆点
                Drawable drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(),R.drawable.round_sub,null);
                Drawable tint_drawable2 = DrawableUtil.tintDrawable(drawable1,Style.themeA1);
                holder.iv_dot.setImageDrawable(tint_drawable2);
                holder.bottom_line.setBackgroundColor(Style.themeA1);
                holder.bottom_line.setVisibility(View.VISIBLE);
                holder.underline.setVisibility(View.GONE);
            }else{
                Drawable drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(),R.drawable.round_add,null);
                Drawable tint_drawable2 = DrawableUtil.tintDrawable(drawable1,Style.themeA1);
                holder.iv_dot.setImageDrawable(tint_drawable2);
                holder.bottom_line.setVisibility(View.INVISIBLE);
                holder.underline.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }
    /**
     * Callbacks for play-area taps; state carries the row's cache label text as it is shown at
     * that moment.
     */
    public interface PlayBtnListener{
        void groupClick(int groupPosition,String state);
        void childClick(int groupPosition,int childPosition,String state);
    }


    @Override
    public View getChildView(final int groupPosition,final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        View view;
        if(convertView == null){
            view = View.inflate(activity, R.layout.item_vod_lv1,null);
            holder = new ChildViewHolder();
            holder.tv_title = view.findViewById(R.id.tv_title);
            holder.tv_subtitle = view.findViewById(R.id.tv_subtitle);
            holder.tv_cache = view.findViewById(R.id.tv_cache);
            holder.bottom_line = view.findViewById(R.id.bottom_line);
            holder.top_line = view.findViewById(R.id.top_line);
            holder.ll_container = view.findViewById(R.id.fl_container);
            holder.iv_dot = view.findViewById(R.id.iv_dot);
            holder.iv_doexercise = view.findViewById(R.id.iv_doexercise);
            holder.donut_process = view.findViewById(R.id.donut_process);
            holder.fl_exercise = view.findViewById(R.id.fl_exercise);
            holder.underline = view.findViewById(R.id.underline);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (ChildViewHolder) view.getTag();
        }

        // Non-null here, because children are only requested for groups whose child list is
        // non-empty.
        final UserCourseVodDetailBean.ChildBean childBean = getChild(groupPosition,childPosition);
        //标题
        holder.tv_title.setText(childBean.name);
        holder.tv_title.setTextSize(SkbApp.style.fontsize(30,false));
        holder.ll_container.setBackgroundColor(Style.gray6);

        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1,DensityUtil.dp2px(SkbApp.getmContext(),3));
        holder.iv_dot.setImageDrawable(drawable);
        holder.top_line.setBackgroundColor(Style.themeA1);

        // Same subtitle rule as group rows: text1 when process is 0, otherwise a colon, text2 and
        // the percentage after the time.
        String text = childBean.process==0 ? text1:(":"+text2+childBean.process+"%");
        holder.tv_subtitle.setText(childBean.time+"  "+text);
        holder.tv_subtitle.setTextColor(Style.gray2);
        holder.tv_subtitle.setTextSize(SkbApp.style.fontsize(24, false));
        holder.underline.setBackgroundColor(Style.gray4);
        //是否已缓存
        holder.tv_cache.setTextColor(Style.themeA1);
        holder.tv_cache.setTextSize(SkbApp.style.fontsize(24,false));

        if(CacheVideoUtil.getInstance().checkVideoCache(String.valueOf(childBean.folder))==2){
            holder.tv_cache.setText("已缓存");
        }else{
            holder.tv_cache.setText("");
        }
        holder.donut_process.setProgress(childBean.process);
        holder.donut_process.setFinishedStrokeColor(Style.themeA1);

        final ChildViewHolder finalHolder = holder;
        Glide.with(SkbApp.getmContext()).load(iconUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable,childBean.btnPlayIsUsed ? Style.gray2:Style.themeA1);
                finalHolder.iv_doexercise.setImageDrawable(tint_drawable);
            }
        });


        //如果是最后一个，那么底端的线，就要隐藏掉
        if(isLastChild){
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.INVISIBLE);
        }else{
            // Non-last children restore both separators, which a recycled last-child view may have
            // hidden.
            holder.bottom_line.setVisibility(View.VISIBLE);
            holder.bottom_line.setBackgroundColor(Style.themeA1);
            holder.underline.setVisibility(View.VISIBLE);
        }
        // Disabled when btnPlayIsUsed, matching the group rule, and the title colour follows the
        // same flag.
        holder.fl_exercise.setEnabled(!childBean.btnPlayIsUsed);

        if(childBean.btnPlayIsUsed){
            holder.tv_title.setTextColor(Style.themeA1);
        }else{
            holder.tv_title.setTextColor(Style.gray1);
        }

        // Reports the group and child positions captured for this bind, along with the current
        // cache label text.
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(playBtnListener != null){
                    playBtnListener.childClick(groupPosition,childPosition,finalHolder.tv_cache.getText().toString());
                }
            }
        });


        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Returning true lets child rows receive selection and click events from the list.
        return true;
    }


    /**
     * Keeps the given list reference rather than a copy, then asks attached list views to rebuild
     * their rows.
     */
    public void setNewData(List<UserCourseVodDetailBean> newData){
        this.list = newData;
        this.notifyDataSetChanged();
    }

    /**
     * Group row view references, cached in the view's tag so that findViewById runs only when a
     * row is inflated.
     */
    static class ViewHolder{
        TextView tv_title,tv_subtitle;
        TextView tv_cache;
        View bottom_line;
        ImageView iv_dot;
        ImageView iv_doexercise;
        FrameLayout fl_exercise;
        DonutProgress donut_process;
        ImageView iv_dot2;
        LinearLayout ll_dot;
        View underline;
    }

    public void setPlayBtnListener(PlayBtnListener playBtnListener) {
        this.playBtnListener = playBtnListener;
    }

    /**
     * Child row counterpart; ll_container is bound to the fl_container id.
     */
    static class ChildViewHolder{
        TextView tv_title,tv_subtitle;
        TextView tv_cache;
        LinearLayout ll_container;
        View bottom_line;
        View top_line;
        ImageView iv_dot;
        ImageView iv_doexercise;
        View underline;
        FrameLayout fl_exercise;
        DonutProgress donut_process;

    }
}
