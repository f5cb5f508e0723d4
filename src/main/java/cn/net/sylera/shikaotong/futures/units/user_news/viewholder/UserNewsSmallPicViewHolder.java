/*
 * Binds a news item with a small image into a list row. The constructor inflates
 * item_user_news_small, finds its views and sets colours and font sizes once for each holder. On
 * each bind, setData copies the title, summary, issue time and view count into the texts and
 * starts loading img into the image view.
 */
package cn.net.sylera.shikaotong.futures.units.user_news.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.units.user_news.model.UserNewsBean;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserNewsSmallPicViewHolder extends BaseViewHolder<UserNewsBean> {
    /**
     * Field initializers run once the super constructor has inflated the layout, so $ finds each
     * view in this row.
     */
    TextView tvTitle = (TextView) $(R.id.tv_title);
    TextView tvSummary = (TextView) $(R.id.tv_summary);
    TextView tvTimeKey = (TextView) $(R.id.tv_time_key);
    TextView tvTime = (TextView) $(R.id.tv_time);
    TextView tvViewCountKey = (TextView) $(R.id.tv_view_count_key);
    TextView tvViewCount = (TextView) $(R.id.tv_view_count);
    LinearLayout llContainer = (LinearLayout) $(R.id.ll_container);
    ImageView ivImg = (ImageView) $(R.id.iv_img);

    public UserNewsSmallPicViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_news_small);
        llContainer.setBackgroundColor(Style.white1);
        // The title is black1 at size 28; the key labels are gray3 and the values gray2, all at
        // size 24.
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
        tvTitle.setText(data.title);
        tvSummary.setText(data.summary);
        tvTime.setText(data.issue_time);
        tvViewCount.setText(data.view_counts);
        // Glide loads img asynchronously into ivImg, using the view's context to tie the request
        // to its lifecycle.
        Glide.with(ivImg.getContext()).load(data.img).into(ivImg);
    }
}
