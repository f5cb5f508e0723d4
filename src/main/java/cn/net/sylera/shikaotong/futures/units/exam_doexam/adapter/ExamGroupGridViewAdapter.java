/*
 * Fills a grid of numbered cells for one group of exam questions. Each cell is a square one eighth
 * of the screen width, labelled with the question's overall number. It is drawn as a rounded badge
 * whose colours come from the question's answer status and the action string. With "submit",
 * statuses 1 and 2 are both blue; otherwise status 1 is green and 2 is red. Cells are recycled
 * through a ViewHolder kept in the view tag.
 */
package cn.net.sylera.shikaotong.futures.units.exam_doexam.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.exer_doexercise.model.ExerGroupBean;
import cn.net.sylera.shikaotong.futures.utils.DensityUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ExamGroupGridViewAdapter extends ArrayAdapter<ExerGroupBean.QuestionBean> {

    private Context mContext;
    private int layoutResourceId;
    /**
     * Replaced by the constructor's list. getCount and getItem read this field rather than the
     * list given to ArrayAdapter, so it decides what the grid shows.
     */
    private List<ExerGroupBean.QuestionBean> mGridData = new ArrayList<>();
    private final int sp30;
    private final int dp30;
    private final int gridW;
    private String action;

    public ExamGroupGridViewAdapter(Context context, int layoutResourceId, List<ExerGroupBean.QuestionBean> list,String action) {
        super(context, layoutResourceId,list);
        this.mContext = context;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = list;
        this.action = action;
        this.sp30 = SkbApp.style.fontsize(30, false);
        // Badge size passed to genRoundDrawable: 25 dp converted to pixels for this device.
        this.dp30 = DensityUtil.dp2px(mContext, 25f);
        // Cell side length, one eighth of the screen width truncated to an int. On a 1080 px wide
        // screen that is 135 px.
        this.gridW = (int) (ScreenUtils.getScreenWidth()*.125);
    }

    /**
     * Swaps the list this adapter reads and redraws; the list handed to the ArrayAdapter
     * constructor is left as it was.
     */
    public void setGridData(List<ExerGroupBean.QuestionBean> mGridData){
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public ExerGroupBean.QuestionBean getItem(int position) {
        return mGridData.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            // The context must be an Activity, since its inflater is taken through a cast.
            LayoutInflater layoutInflater = ((Activity) mContext).getLayoutInflater();
            convertView = layoutInflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_question_num);
            holder.itemGridGroup = (FrameLayout) convertView.findViewById(R.id.item_grid_group);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Applied on every bind, recycled or not, so each cell stays gridW by gridW.
        holder.itemGridGroup.setLayoutParams(new AbsListView.LayoutParams(gridW,gridW));
        ExerGroupBean.QuestionBean questionBean = mGridData.get(position);
        // Shows a 1-based number across the exam: startIndex 10 and groupQuestionIndex 2 give
        // "13".
        holder.textView.setText(""+(questionBean.startIndex+questionBean.groupQuestionIndex+1));
        holder.textView.setTextSize(sp30);
        // Status codes other than 0, 1 and 2 match no case, so a recycled cell keeps the colours
        // of the question it showed before.
        switch (questionBean.answerStatusCode){
            case 0:
                {
                    Drawable drawable0 = DrawableUtil.genRoundDrawable(dp30, Style.white1, Style.gray3, 2);
                    holder.textView.setBackground(drawable0);
                    holder.textView.setTextColor(Style.gray2);
                }
                break;
            case 1:
                {
                    // action must be non-null here, since equals is called on it for statuses 1
                    // and 2.
                    if (action.equals("submit")){
                        Drawable drawable0 = DrawableUtil.genRoundDrawable(dp30, Style.blue2, Style.blue1, 2);
                        holder.textView.setBackground(drawable0);
                        holder.textView.setTextColor(Style.blue1);
                    }
                    else {
                        Drawable drawable0 = DrawableUtil.genRoundDrawable(dp30, Style.green2, Style.green1, 2);
                        holder.textView.setBackground(drawable0);
                        holder.textView.setTextColor(Style.green1);
                    }
                }
                break;
            case 2:
                {
                    if (action.equals("submit")){
                        Drawable drawable0 = DrawableUtil.genRoundDrawable(dp30, Style.blue2, Style.blue1, 2);
                        holder.textView.setBackground(drawable0);
                        holder.textView.setTextColor(Style.blue1);
                    }
                    else {
                        Drawable drawable0 = DrawableUtil.genRoundDrawable(dp30, Style.red2, Style.red1, 2);
                        holder.textView.setBackground(drawable0);
                        holder.textView.setTextColor(Style.red1);
                    }
                }
                break;
        }
        return convertView;
    }

    private class ViewHolder {
        TextView textView;
        FrameLayout itemGridGroup;
    }
}
