/*
 * Binds a UserCenterBtnBean to a settings or profile row, where the bean's type picks the
 * right-hand control: a dark-mode switch, a round avatar, or a text value with an arrow. The
 * constructor finds the views and fixes their colours and font sizes once. setData first applies
 * the line, icon and title. It then hides the switch, avatar and arrow and clears the subtitle
 * text before the type switch turns on what that type uses. The dark-mode switch casts the
 * holder's context to Activity, so these rows must be created under an Activity context.
 */
package cn.net.sylera.shikaotong.futures.units.user_center.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.SubjectBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.ui.adapter.GlideCircleTransform;
import cn.net.sylera.shikaotong.futures.units.user_center.model.UserCenterBtnBean;
import cn.net.sylera.shikaotong.futures.utils.CommonUtil;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.utils.ScreenUtils;
import cn.net.sylera.shikaotong.futures.widgets.switchbutton.SwitchButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserCenterSettingAndInfoViewHolder extends BaseViewHolder<UserCenterBtnBean> {
    private final LinearLayout ll_container;
    private final ImageView iv_order_icon;
    private final TextView tv_title;
    private final TextView tv_subtitle;
    private final ImageView iv_arrow_r;
    private final ImageView iv_sub_icon;
    private final SwitchButton switch_btn;
    private final View underline;
    /**
     * Shown for every row except the last. After setData, exactly one of underline and underline2
     * is visible.
     */
    private final View underline2;


    public UserCenterSettingAndInfoViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_user_center_info_btn);
        ll_container = (LinearLayout) $(R.id.ll_container);
        iv_order_icon = (ImageView) $(R.id.iv_order_icon);
        tv_title = (TextView) $(R.id.tv_title);
        tv_subtitle = (TextView) $(R.id.tv_subtitle);
        iv_arrow_r = (ImageView) $(R.id.iv_arrow_r);
        iv_sub_icon = (ImageView) $(R.id.iv_sub_icon);
        switch_btn = (SwitchButton) $(R.id.switch_btn);
        underline = $(R.id.underline);
        underline2 = $(R.id.underline2);

        ll_container.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        underline2.setBackgroundColor(Style.gray4);
        tv_title.setTextColor(Style.gray1);
        tv_title.setTextSize(SkbApp.style.fontsize(32, false));
        tv_subtitle.setTextColor(Style.gray2);
        tv_subtitle.setTextSize(SkbApp.style.fontsize(28, false));
    }

    @Override
    public void setData(UserCenterBtnBean data) {
        // underline
        if (data.isEnd) {
            underline.setVisibility(View.VISIBLE);
            underline2.setVisibility(View.GONE);
        }else {
            underline.setVisibility(View.GONE);
            underline2.setVisibility(View.VISIBLE);
        }

        // icon
        if (data.icon == null) {
            iv_order_icon.setVisibility(View.GONE);

        }else {
            iv_order_icon.setVisibility(View.VISIBLE);
            String icon_url = data.icon;
            icon_url = SkbApp.style.iconStr(icon_url);
            // As in the other row types, the icon bitmap is tinted gray1 through a custom target
            // before it is set on the view.
            Glide.with(SkbApp.getmContext()).load(icon_url).asBitmap().into(new BitmapImageViewTarget(iv_order_icon) {
                @Override
                protected void setResource(Bitmap resource) {
                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                    Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray1);
                    iv_order_icon.setImageDrawable(tint_drawable);
                }
            });
        }

        // title
        tv_title.setText(data.label);

        // subtitle
        switch_btn.setVisibility(View.GONE);
        // These resets run on every bind because views are reused; without them, a switch, avatar
        // or arrow from an earlier row would stay visible on this one. The visibility of
        // tv_subtitle is not reset here.
        iv_sub_icon.setVisibility(View.GONE);
        iv_arrow_r.setVisibility(View.GONE);
        tv_subtitle.setText("");
        // A switch on a String calls equals on it, so data.type must be non-null or a
        // NullPointerException is thrown. An unlisted type keeps only the reset state above.
        switch (data.type) {
            case "pattern":
                // The switch takes the theme colour and is set from the isDark flag in the private
                // config preferences, which defaults to off when unset.
                switch_btn.setTintColor(Style.themeA1);

                SharedPreferences shareSkbPreferences = getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
                boolean isDark = shareSkbPreferences.getBoolean("isDark", false);
                switch_btn.setChecked(isDark);

                switch_btn.setVisibility(View.VISIBLE);
                // A listener is set on each bind. Each change passes the new checked state to
                // ScreenUtils.setDarkMode, with the holder's context cast to Activity.
                switch_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ScreenUtils.setDarkMode((Activity) getContext(), isChecked);

                    }
                });
                break;


            case "portrait":
                iv_arrow_r.setVisibility(View.VISIBLE);
                iv_sub_icon.setVisibility(View.VISIBLE);
                String subtext = Pdu.dp.str(data.subtext);

                // Skipping the memory cache and using no disk cache makes Glide fetch the avatar
                // again on each bind, so a changed picture at the same address shows right away.
                // GlideCircleTransform crops it round.
                Glide.with(SkbApp.getmContext()).load(subtext).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new GlideCircleTransform(iv_sub_icon.getContext()))
                        .into(iv_sub_icon);
                break;

            case "subject":
                iv_arrow_r.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.VISIBLE);
                // The subtext is ignored and the selected subject's name is shown instead. When
                // there is none, the text is left empty.
                SubjectBean currentSubject = CommonUtil.getSubject();
                if (currentSubject != null) {
                    tv_subtitle.setText(currentSubject.name);
                }
                break;


            case "nickname":
                iv_arrow_r.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.VISIBLE);
                String nickname = Pdu.dp.str(data.subtext);
                tv_subtitle.setText(nickname);
                break;

            case "mobile":
                iv_arrow_r.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.VISIBLE);
                String mobile = Pdu.dp.str(data.subtext);
                tv_subtitle.setText(mobile);
                break;
            case "normal":
                iv_arrow_r.setVisibility(View.VISIBLE);
                // The subtitle text is set without changing the visibility of tv_subtitle, so it
                // shows only if the view is already visible.
                String normal = Pdu.dp.str(data.subtext);
                tv_subtitle.setText(normal);
                break;
            case "password":
                // A password row shows only the arrow; its subtext is not displayed.
                iv_arrow_r.setVisibility(View.VISIBLE);
                break;


            // A logout row adds nothing beyond the icon, title and line set above.
            case "logout":
                break;
        }
    }
}
