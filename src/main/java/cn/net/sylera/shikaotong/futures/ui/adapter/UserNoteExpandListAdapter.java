package cn.net.sylera.shikaotong.futures.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.QuestionSetBean;
import cn.net.sylera.shikaotong.futures.model.QuestionVolumeBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.BaseUnitActivity;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DensityUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;

import java.util.List;

/**
 * Two-level list. Groups are the QuestionSetBean entries, and children are each group's
 * questionVolumeBeanList. noteType decides which count is shown on each row.
 */
public class UserNoteExpandListAdapter extends BaseExpandableListAdapter {

    private BaseUnitActivity activity;

    private List<QuestionSetBean> nwFdata;

    private RightIconItemOnClicklistener rightIconItemOnClicklistener;

    private String noteType;

    private String showlist_url;

    /**
     * This only swaps the reference. Rows show the new data after notifyDataSetChanged is called.
     */
    public void setNwFdata(List<QuestionSetBean> nwFdata) {
        this.nwFdata = nwFdata;
    }

    public UserNoteExpandListAdapter(Activity activity, List<QuestionSetBean> nwFdata, String noteType) {
        // The activity must be a BaseUnitActivity, or this cast throws ClassCastException.
        this.activity = (BaseUnitActivity) activity;
        this.nwFdata = nwFdata;
        this.noteType = noteType;
        // A switch on a String throws NullPointerException when noteType is null. For "wrong" or
        // any unlisted value, showlist_url stays null.
        switch (noteType) {
            case "wrong":
                break;
            case "favorited":
                showlist_url = SkbApp.style.icon("doexercise");
                break;
            case "mynote":
            case "updnote":
                showlist_url = SkbApp.style.icon("showlist");
                break;
        }
    }


    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setRightIconItemOnClicklistener(RightIconItemOnClicklistener rightIconItemOnClicklistener) {
        this.rightIconItemOnClicklistener = rightIconItemOnClicklistener;
    }


    /**
     * Gets the number of groups.
     *
     * @return the number of groups
     */
    @Override
    public int getGroupCount() {
        // nwFdata must be non-null from construction on.
        return nwFdata.size();
    }

    /**
     * Gets the number of children in a specified group.
     *
     * @param groupPosition the position of the group for which the children
     *                      count should be returned
     * @return the children count in the specified group
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        List<QuestionVolumeBean> questionVolumeBeanList = nwFdata.get(groupPosition).questionVolumeBeanList;
        // A group whose child list is null is treated as having no children.
        return questionVolumeBeanList == null ? 0 : questionVolumeBeanList.size();
    }

    /**
     * Gets the data associated with the given group.
     *
     * @param groupPosition the position of the group
     * @return the data child for the specified group
     */
    @Override
    public QuestionSetBean getGroup(int groupPosition) {
        return nwFdata.get(groupPosition);
    }

    /**
     * Gets the data associated with the given child within the given group.
     *
     * @param groupPosition the position of the group that the child resides in
     * @param childPosition the position of the child with respect to other
     *                      children in the group
     * @return the data of the child
     */
    @Override
    public QuestionVolumeBean getChild(int groupPosition, int childPosition) {
        // This has no null check. It depends on callers staying below getChildrenCount, which is
        // zero for a null list.
        return nwFdata.get(groupPosition).questionVolumeBeanList.get(childPosition);
    }

    /**
     * Gets the ID for the given group.  IDs are unique across groups but not
     * necessarily across groups and children. Expandable lists require each
     * group to have a unique ID.
     *
     * @param groupPosition the position of the group for which the ID is wanted
     * @return the ID associated with the group
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Gets the ID for the given child within the given group. IDs are unique
     * within the group, not across groups.
     *
     * @param groupPosition the position of the group that contains the child
     * @param childPosition the position of the child within the group for which
     *                      the ID is wanted
     * @return the ID associated with the child
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child IDs restart at 0 in every group, so only the pair of group and child positions
        // identifies a child.
        return childPosition;
    }

    /**
     * Whether the child and group IDs are stable across changes to the
     * underlying data.
     *
     * @return whether or not the same ID always refers to the same object
     * @see Adapter#hasStableIds()
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Gets a View that displays the given group. This View is only for the
     * group--the Views for the group's children will be fetched using
     * {@link #getChildView(int, int, boolean, View, ViewGroup)}.
     *
     * @param groupPosition the position of the group for which the View is
     *                      returned
     * @param isExpanded    whether the group is expanded or collapsed
     * @param convertView   the old view to reuse, if possible. You should check
     *                      that this view is non-null and of an appropriate type before
     *                      using. If it is not possible to convert this view to display
     *                      the correct data, this method can create a new view.
     * @param parent        the parent that this view will eventually be attached to
     * @return the View corresponding to the group at the specified position
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder = null;
        // A row layout is inflated and its views are looked up only once. The holder kept in the
        // tag lets recycled rows skip findViewById. The cast at the else branch assumes every
        // convertView came from this method.
        if (convertView == null) {
            rowView = View.inflate(activity, R.layout.item_qv_lv0, null);
            holder = new ViewHolder();
            holder.title = (TextView) rowView.findViewById(R.id.title);
            holder.iv_dot = (ImageView) rowView.findViewById(R.id.iv_dot);
            holder.bottom_line = rowView.findViewById(R.id.bottom_line);
            holder.top_line = rowView.findViewById(R.id.top_line);
            holder.tv_count = (TextView) rowView.findViewById(R.id.tv_count);
            holder.iv_icon = (ImageView) rowView.findViewById(R.id.iv_icon);
            holder.underline = rowView.findViewById(R.id.underline);
            holder.ll_note_count_area = (LinearLayout) rowView.findViewById(R.id.ll_note_count_area);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        // Every visual property is set on each bind, because a recycled view still carries the
        // state of the row it last showed.
        holder.bottom_line.setBackgroundColor(Style.themeA1);
        final QuestionSetBean questionSetBean = nwFdata.get(groupPosition);


        // A new listener is set on every bind so that it captures this groupPosition. A recycled
        // row would otherwise report its old position.
        holder.ll_note_count_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightIconItemOnClicklistener != null) {
                    rightIconItemOnClicklistener.rightIconItemGroupOnClick(v, groupPosition);
                }
            }
        });

        holder.title.setText(questionSetBean.name);

        // If noteType matches no case, tv_count keeps whatever text the recycled view last had.
        switch (noteType) {
            case "wrong":
                // Appending "" gives setText a CharSequence, so a number is shown as text and not
                // read as a string resource ID.
                holder.tv_count.setText(questionSetBean.wrong + "");
                break;
            case "favorited":
                holder.tv_count.setText(questionSetBean.favorited + "");
                break;
            case "mynote":
                holder.tv_count.setText(questionSetBean.noted + "");
                break;
            case "updnote":
                holder.tv_count.setText(questionSetBean.updnoted + "");
                break;
        }

        holder.title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);
        holder.tv_count.setTextColor(Style.themeA1);
        holder.tv_count.setTextSize(SkbApp.style.fontsize(24, false));
        holder.underline.setBackgroundColor(Style.gray4);
        // showlist_url is null when noteType is "wrong".
        CommonUtil.bindImgWithColor(showlist_url, Style.themeA1, holder.iv_icon);

        // A group row has three states. With no children it shows a plain dot and the underline.
        // When expanded it shows a minus icon, and its bottom line joins the children's connector.
        // When collapsed it shows a plus icon and the underline. Each branch sets both lines, so
        // no state survives recycling.
        if (questionSetBean.questionVolumeBeanList == null || questionSetBean.questionVolumeBeanList.size() == 0) {
            // A round dot in the theme colour, with 3dp converted to pixels for the current screen
            // density.
            Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3.0F));
            holder.iv_dot.setImageDrawable(drawable);
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.VISIBLE);
        } else if (isExpanded) {
            Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
            // The bundled icon is tinted to the theme colour so it matches the connector lines.
            drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
            holder.iv_dot.setImageDrawable(drawable);
            holder.bottom_line.setVisibility(View.VISIBLE);
            holder.underline.setVisibility(View.GONE);
        } else {
            Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
            drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
            holder.iv_dot.setImageDrawable(drawable);
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.VISIBLE);
        }
        return rowView;
    }

    /**
     * Gets a View that displays the data for the given child within the given
     * group.
     *
     * @param groupPosition the position of the group that contains the child
     * @param childPosition the position of the child (for which the View is
     *                      returned) within the group
     * @param isLastChild   Whether the child is the last child within the group
     * @param convertView   the old view to reuse, if possible. You should check
     *                      that this view is non-null and of an appropriate type before
     *                      using. If it is not possible to convert this view to display
     *                      the correct data, this method can create a new view.
     * @param parent        the parent that this view will eventually be attached to
     * @return the View corresponding to the child at the specified position
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            rowView = View.inflate(activity, R.layout.item_qv_lv1, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.title = (TextView) rowView.findViewById(R.id.title);
            childViewHolder.bottom_line = rowView.findViewById(R.id.bottom_line);
            childViewHolder.top_line = rowView.findViewById(R.id.top_line);
            childViewHolder.ll_container = (LinearLayout) rowView.findViewById(R.id.ll_container);
            childViewHolder.iv_dot = (ImageView) rowView.findViewById(R.id.iv_dot);
            childViewHolder.tv_count = (TextView) rowView.findViewById(R.id.tv_count);
            childViewHolder.iv_icon = (ImageView) rowView.findViewById(R.id.iv_icon);
            childViewHolder.underline = rowView.findViewById(R.id.underline);
            childViewHolder.ll_note_count_area = (LinearLayout) rowView.findViewById(R.id.ll_note_count_area);
            rowView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) rowView.getTag();
        }
        // Both connector lines are recoloured on each bind, which keeps the column continuous
        // between the group row and its children.
        childViewHolder.bottom_line.setBackgroundColor(Style.themeA1);
        childViewHolder.top_line.setBackgroundColor(Style.themeA1);
        // Children are read directly from the group's list. This is reached only for positions
        // counted by getChildrenCount.
        final QuestionVolumeBean questionVolumeBean = nwFdata.get(groupPosition).questionVolumeBeanList.get(childPosition);

        childViewHolder.ll_note_count_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightIconItemOnClicklistener != null) {
                    rightIconItemOnClicklistener.rightIconItemChildOnClick(v, groupPosition, childPosition);
                }
            }
        });
        childViewHolder.title.setText(questionVolumeBean.name);
        switch (noteType) {
            case "wrong":
                childViewHolder.tv_count.setText(questionVolumeBean.wrong + "");
                break;
            case "favorited":
                childViewHolder.tv_count.setText(questionVolumeBean.favorited + "");
                break;
            case "mynote":
                childViewHolder.tv_count.setText(questionVolumeBean.noted + "");
                break;
            case "updnote":
                childViewHolder.tv_count.setText(questionVolumeBean.updnoted + "");
                break;
        }

        // Every child row shows the same dot style, whatever the count or expanded state.
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3.0F));
        childViewHolder.iv_dot.setImageDrawable(drawable);

        childViewHolder.ll_container.setBackgroundColor(Style.gray6);
        childViewHolder.title.setTextSize(SkbApp.style.fontsize(30, false));
        childViewHolder.title.setTextColor(Style.gray1);

        childViewHolder.tv_count.setTextColor(Style.themeA1);
        childViewHolder.tv_count.setTextSize(SkbApp.style.fontsize(24, false));

        childViewHolder.underline.setBackgroundColor(Style.gray4);
        CommonUtil.bindImgWithColor(showlist_url, Style.themeA1, childViewHolder.iv_icon);
        // The last child hides its bottom line and underline, which ends the connector at the
        // bottom of the group.
        if (isLastChild) {
            childViewHolder.bottom_line.setVisibility(View.INVISIBLE);
            childViewHolder.underline.setVisibility(View.INVISIBLE);
        } else {
            childViewHolder.bottom_line.setVisibility(View.VISIBLE);
            childViewHolder.underline.setVisibility(View.VISIBLE);
        }
        return rowView;
    }

    /**
     * Caches the group row's views after the first inflate.
     */
    static class ViewHolder {
        TextView title;
        View bottom_line, top_line;
        ImageView iv_dot, iv_icon;
        TextView tv_count;
        View underline;
        LinearLayout ll_note_count_area;
    }

    /**
     * Caches the child row's views. Unlike the group holder, it also holds the container whose
     * background is set on each bind.
     */
    static class ChildViewHolder {
        TextView title;
        View bottom_line, top_line;
        LinearLayout ll_container;
        ImageView iv_dot, iv_icon;
        TextView tv_count;
        View underline;
        LinearLayout ll_note_count_area;
    }

    /**
     * Receives taps on the count area of a row. Group and child taps arrive through separate
     * methods with the positions captured at bind time.
     */
    public interface RightIconItemOnClicklistener {
        void rightIconItemChildOnClick(View v, int groupPosition, int childPosition);

        void rightIconItemGroupOnClick(View v, int groupPosition);
    }
}
