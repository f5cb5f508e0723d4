/*
 * Fills a grid with numbered question cells, one per QuestionBean, coloured by whether the
 * question is unanswered, right or wrong. The constructor fixes the text size, the corner value
 * and the cell size once. getView inflates or reuses a row, resizes it to a square, writes the
 * 1-based number and picks colours from answerStatusCode. setGridData swaps in a new list and asks
 * the grid to redraw.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.adapter;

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

/**
 * 视图适配器
 */
public class ExerGroupGridViewAdapter extends ArrayAdapter<ExerGroupBean.QuestionBean> {

    /**
     * Value returned by the app style for 30, applied as every cell's text size.
     */
    private final int sp30;
    /**
     * Holds 25 dp converted to pixels, passed as the rounding value of every cell background.
     */
    private final int dp30;
    private Context mContext;
    private int layoutResourceId;
    private List<ExerGroupBean.QuestionBean> mGridData = new ArrayList<>();
    /**
     * One eighth of the screen width in pixels, truncated; for example, a 1080 px wide screen
     * gives 135 px square cells.
     */
    private final int gridW;

    public ExerGroupGridViewAdapter(Context context, int layoutResourceId, List<ExerGroupBean.QuestionBean> mGridData) {
        super(context, layoutResourceId, mGridData);
        this.mContext = context;
        this.layoutResourceId = layoutResourceId;
        // The superclass keeps the list passed to super, while setGridData later replaces only
        // this reference, so getCount and getItem are overridden to read mGridData.
        this.mGridData = mGridData;
        sp30 = SkbApp.style.fontsize(30, false);
        dp30 = DensityUtil.dp2px(mContext, 25);
        gridW = (int)(ScreenUtils.getScreenWidth()*0.125);
    }

    /**
     * 新数据
     *
     * @param mGridData
     */
    public void setGridData(List<ExerGroupBean.QuestionBean> mGridData) {
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts the list last given to setGridData, not the one the ArrayAdapter superclass
        // holds.
        return mGridData.size();
    }

    @Override
    public ExerGroupBean.QuestionBean getItem(int position) {
        return mGridData.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        if (row == null) {
            // Casts the context to Activity, so the adapter must be built with an Activity context
            // or this throws ClassCastException.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) row.findViewById(R.id.tv_question_num);
            holder.itemGridGroup = (FrameLayout) row.findViewById(R.id.item_grid_group);
            // Storing the holder as the row's tag lets recycled rows skip the findViewById calls.
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        // Applied on every bind, new or recycled, so each cell is gridW by gridW pixels.
        holder.itemGridGroup.setLayoutParams(new AbsListView.LayoutParams(gridW,gridW));

        ExerGroupBean.QuestionBean item = mGridData.get(position);
        //设置数字内容
        holder.textView.setText(""+(item.groupQuestionIndex+1));
        holder.textView.setTextSize(sp30);

        // Codes 0, 1 and 2 mean unanswered, correct and wrong; any other code sets no colours, so
        // a recycled row keeps its previous background and text colour.
        switch (item.answerStatusCode){
            case 0:
                //未答题
                Drawable drawable0 = DrawableUtil.genRoundDrawable(dp30, Style.white1,
                        Style.gray3, 2);
                holder.textView.setBackground(drawable0);
                holder.textView.setTextColor(Style.gray2);
                break;
            case 1:
                //正确
                Drawable drawable1 = DrawableUtil.genRoundDrawable(dp30, Style.green2,
                        Style.green1, 2);
                holder.textView.setBackground(drawable1);
                holder.textView.setTextColor(Style.green1);
                break;
            case 2:
                //错误
                Drawable drawable2 = DrawableUtil.genRoundDrawable(dp30, Style.red2,
                        Style.red1, 2);
                holder.textView.setBackground(drawable2);
                holder.textView.setTextColor(Style.red1);
                break;
        }

        return row;
    }

    //布局控件占位符
    private class ViewHolder {
        FrameLayout itemGridGroup;
        TextView textView;
    }
}
