/*
 * Fills one course card: title, cover image, summary, price text, participant count, live badge,
 * and coupon and express tags. bindView resolves and styles the views once per holder, and setData
 * only sets content and visibility. When the holder is built with a non-empty list, setData
 * ignores the item it is given and reads list at getAdapterPosition(). That list must therefore
 * hold the adapter's items in adapter order. Every visibility is set explicitly on each bind
 * because holders are reused across items.
 */
package cn.net.sylera.shikaotong.futures.ui.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.CourseBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class UserCourseCenterViewHolder extends BaseViewHolder<CourseBean> {
    View iconLine;
    TextView title;
    TextView tvLiveStatus;
    ImageView ivPic;
    TextView tvIntro;
    TextView tvPrice;
    TextView tvBuys;
    ImageView ivCoupon;
    TextView tvCoupon;
    LinearLayout llTags;
    ImageView ivExpress;
    TextView tvExpress;
    LinearLayout llItemUserCourseCenter;
    /**
     * Optional item source. It also changes how a missing participant count is shown (see
     * setData).
     */
    List<CourseBean> list;

    public UserCourseCenterViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_course_center);
        bindView();
    }

    public UserCourseCenterViewHolder(ViewGroup parent, List<CourseBean> list) {
        super(parent,  R.layout.item_user_course_center);
        this.list = list;
        bindView();
    }

    /**
     * Called by both constructors, so colours and font sizes are applied only once per holder, not
     * on every bind.
     */
    private void bindView() {
        iconLine = $(R.id.icon_line);
        title = $(R.id.title);
        tvLiveStatus = $(R.id.tv_live_status);
        ivPic = $(R.id.iv_pic);
        tvIntro = $(R.id.tv_intro);
        tvPrice = $(R.id.tv_price);
        tvBuys = $(R.id.tv_buys);
        ivCoupon = $(R.id.iv_coupon);
        tvCoupon = $(R.id.tv_coupon);
        ivExpress = $(R.id.iv_express);
        tvExpress = $(R.id.tv_express);
        llItemUserCourseCenter = $(R.id.ll_item_user_course_center);
        llTags = $(R.id.ll_tags);
        Drawable drawable = DrawableUtil.generateDrawable(Style.white1,  20.0F);
        llItemUserCourseCenter.setBackground(drawable);
        iconLine.setBackgroundColor(Style.themeA1);
        title.setTextColor(Style.black1);
        title.setTextSize(SkbApp.style.fontsize(30, false));
        tvLiveStatus.setTextColor(Style.red1);
        tvLiveStatus.setTextSize(SkbApp.style.fontsize(28, false));
        tvIntro.setTextColor(Style.gray1);
        tvIntro.setTextSize(SkbApp.style.fontsize(24, false));
        tvPrice.setTextColor(Style.themeA1);
        tvPrice.setTextSize(SkbApp.style.fontsize(30, false));
        tvCoupon.setTextColor(Style.gray2);
        tvCoupon.setTextSize(SkbApp.style.fontsize(22, false));
        tvExpress.setTextColor(Style.gray2);
        tvExpress.setTextSize(SkbApp.style.fontsize(22, false));
        tvBuys.setTextColor(Style.gray2);
        tvBuys.setTextSize(SkbApp.style.fontsize(22, false));
    }

    @Override
    public void setData(CourseBean data) {
        super.setData(data);
        if(list != null && list.size() >0) {
            // The adapter position must be a valid index into list, otherwise list.get throws.
            data = list.get(getAdapterPosition());
        }
        title.setText(data.name);

        Glide.with(SkbApp.getmContext()).load(data.img).into(ivPic);
        tvIntro.setText(data.summary);
        // An empty summary is removed with GONE so it takes no space. VISIBLE is restored in the
        // other branch for reused holders.
        if (tvIntro.getText().toString().equals("")){
            tvIntro.setVisibility(View.GONE);
        } else {
            tvIntro.setVisibility(View.VISIBLE);
        }
        tvPrice.setText(data.statusText);
        // Without particNum, the raw label is shown only in the no-list case. With a list, tvBuys
        // is cleared in this bind.
        if (data.particNum == null){
            if(list == null)
                tvBuys.setText(data.participantsLabel);
            else
                tvBuys.setText("");
        }else {
            // Each "-" in the label is replaced by the count. For example, label "- joined" with
            // particNum "120" gives "120 joined".
            tvBuys.setText(data.participantsLabel.replace("-",data.particNum));}

        if(data.isLive) {
            tvLiveStatus.setVisibility(View.VISIBLE);
            tvLiveStatus.setText(data.liveLabel);
        } else {
            // INVISIBLE, unlike GONE, keeps the badge's space in the layout.
            tvLiveStatus.setVisibility(View.INVISIBLE);
        }
        // The tag row appears only for status 1. Inside it, the coupon and express parts are each
        // shown or hidden on every bind so that a reused holder does not keep an earlier item's
        // tags.
        if (data.status == 1) {
            llTags.setVisibility(View.VISIBLE);
            if(data.coupon) {
                ivCoupon.setVisibility(View.VISIBLE);
                tvCoupon.setVisibility(View.VISIBLE);
                Glide.with(SkbApp.getmContext()).load(data.couponIcon).into(ivCoupon);
                tvCoupon.setText(data.couponLabel);
            } else {
                ivCoupon.setVisibility(View.GONE);
                tvCoupon.setVisibility(View.GONE);
            }

            if(data.express) {
                ivExpress.setVisibility(View.VISIBLE);
                tvExpress.setVisibility(View.VISIBLE);
                Glide.with(SkbApp.getmContext()).load(data.expressIcon).into(ivExpress);
                tvExpress.setText(data.expressLabel);
            } else {
                ivExpress.setVisibility(View.GONE);
                tvExpress.setVisibility(View.GONE);
            }
        } else {
            // Only the row is hidden here. Its children keep whatever visibility the previous bind
            // gave them, but they are not drawn while the parent is INVISIBLE.
            llTags.setVisibility(View.INVISIBLE);
        }
    }

}
