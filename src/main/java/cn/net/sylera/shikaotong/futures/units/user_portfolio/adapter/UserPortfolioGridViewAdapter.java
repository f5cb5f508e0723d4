/*
 * ArrayAdapter that draws each ExerciseProgressBean as a tile: a DonutProgress set to the item's
 * progress and a text label, both in theme colors and scaled font sizes. Rows reuse convertView
 * when one is given. Styling is applied on every call, so a recycled tile needs no reset.
 */
package cn.net.sylera.shikaotong.futures.units.user_portfolio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.user_portfolio.model.ExerciseProgressBean;
import cn.net.sylera.shikaotong.futures.widgets.DonutProgress;

/**
 * Progress tiles of the study profile: a ring with the percent and the tile's label.
 */
public class UserPortfolioGridViewAdapter extends ArrayAdapter<ExerciseProgressBean> {
    private final int layoutResourceId;

    /** The context must be an Activity (its inflater makes the tiles). */
    public UserPortfolioGridViewAdapter(Context context, int layoutResourceId) {
        super(context, layoutResourceId);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The cast fails with ClassCastException if the adapter was built with a context that
            // is not an Activity.
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(layoutResourceId, parent, false);
        }
        // Items come from the ArrayAdapter's own list, which the caller fills through add or
        // addAll.
        ExerciseProgressBean item = getItem(position);
        DonutProgress donutProgress = (DonutProgress) convertView.findViewById(R.id.donut_progress);
        donutProgress.setProgress(item.progress);
        // The main text and the suffix get separate sizes, 24 and 16 through fontsize.
        donutProgress.setTextSize(SkbApp.style.fontsize(24, false));
        donutProgress.setSuffixTextSize(SkbApp.style.fontsize(16, false));
        donutProgress.setTextColor(Style.themeA1);
        donutProgress.setFinishedStrokeColor(Style.themeA1);
        donutProgress.setUnfinishedStrokeColor(Style.gray4);
        TextView tvLabel = (TextView) convertView.findViewById(R.id.tv_label);
        tvLabel.setText(item.label);
        tvLabel.setTextColor(Style.gray1);
        tvLabel.setTextSize(SkbApp.style.fontsize(24, false));
        return convertView;
    }
}
