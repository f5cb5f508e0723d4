/*
 * Row view for one course in the portfolio list. The constructor inflates the item layout once,
 * finds its views and applies the shared colors and font sizes from Style, so styling is not
 * repeated on each bind. setData then fills only the content from a CourseBean each time the row
 * is bound or reused.
 */
package cn.net.sylera.shikaotong.futures.units.user_portfolio.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.CourseBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserPortfolioViewHolder extends BaseViewHolder<CourseBean> {

    View iconLine;
    TextView title;
    ImageView ivPic;
    TextView tvIntro;
    TextView tvPrice;

    LinearLayout llItemUserCourseCenter;


    public UserPortfolioViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_portfolio_course);
        // $ looks the view up inside this row's inflated layout.
        llItemUserCourseCenter = $(R.id.ll_item_user_course_center);
        llItemUserCourseCenter.setBackgroundColor(Style.white1);

        iconLine = $(R.id.icon_line);
        iconLine.setBackgroundColor(Style.themeA1);

        title = $(R.id.title);
        title.setTextColor(Style.black1);
        title.setTextSize(SkbApp.style.fontsize(30, false));

        ivPic = $(R.id.iv_pic);
        tvIntro = $(R.id.tv_intro);
        tvIntro.setTextColor(Style.gray1);
        tvIntro.setTextSize(SkbApp.style.fontsize(24, false));

        tvPrice = $(R.id.tv_price);
        tvPrice.setTextColor(Style.green1);
        tvPrice.setTextSize(SkbApp.style.fontsize(30, false));

    }

    @Override
    public void setData(CourseBean data) {
        super.setData(data);
        title.setText(data.name);
        // Loads the image with the application context rather than the row's, so the request is
        // not tied to a screen's lifecycle.
        Glide.with(SkbApp.getmContext()).load(data.img).into(ivPic);
        tvIntro.setText(data.summary);
        // The price view shows the bean's statusText.
        tvPrice.setText(data.statusText);
    }
}
