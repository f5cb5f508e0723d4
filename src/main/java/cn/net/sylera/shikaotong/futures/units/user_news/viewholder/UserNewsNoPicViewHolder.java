/*
 * Shows one text-only news item in a list row. The constructor inflates item_user_news_no and
 * styles its views once. setData copies the title, summary, issue time and view count from a
 * UserNewsBean on each bind. Unlike the picture rows, it has no ImageView and loads no image.
 */
package cn.net.sylera.shikaotong.futures.units.user_news.viewholder;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.user_news.model.UserNewsBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserNewsNoPicViewHolder extends BaseViewHolder<UserNewsBean> {
    /**
     * These are initialized after the super constructor inflates the layout, so each $ lookup
     * resolves inside this row's view.
     */
    TextView tvTitle = (TextView) $(R.id.tv_title);
    TextView tvSummary = (TextView) $(R.id.tv_summary);
    TextView tvTimeKey = (TextView) $(R.id.tv_time_key);
    TextView tvTime = (TextView) $(R.id.tv_time);
    TextView tvViewCountKey = (TextView) $(R.id.tv_view_count_key);
    TextView tvViewCount = (TextView) $(R.id.tv_view_count);
    LinearLayout llContainer = (LinearLayout) $(R.id.ll_container);

    public UserNewsNoPicViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_news_no);
        llContainer.setBackgroundColor(Style.white1);
        // The title is black1 at size 28. The key labels are gray3 and the value texts gray2, all
        // at size 24.
        tvTitle.setTextColor(Style.black1);
        tvTitle.setTextSize(SkbApp.style.fontsize(28, false));
        tvSummary.setTextColor(Style.gray2);
        tvSummary.setTextSize(SkbApp.style.fontsize(24, false));
        tvTimeKey.setTextColor(Style.gray3);
        tvTimeKey.setTextSize(SkbApp.style.fontsize(24, false));
        tvTime.setTextColor(Style.gray2);
        tvTime.setTextSize(SkbApp.style.fontsize(24, false));
        tvViewCountKey.setTextColor(Style.gray3);
        tvViewCountKey.setTextSize(SkbApp.style.fontsize(24, false));
        tvViewCount.setTextColor(Style.gray2);
        tvViewCount.setTextSize(SkbApp.style.fontsize(24, false));
    }

    @Override
    public void setData(UserNewsBean data) {
        super.setData(data);
        // Only the value texts change per item; the key labels keep the text their layout gives
        // them.
        tvTitle.setText(data.title);
        tvSummary.setText(data.summary);
        tvTime.setText(data.issue_time);
        tvViewCount.setText(data.view_counts);
    }
}
