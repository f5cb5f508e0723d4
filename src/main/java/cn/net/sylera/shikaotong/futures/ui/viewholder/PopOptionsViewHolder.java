/*
 * Binds one pop-up option row. The constructor looks up the icon and label views and applies the
 * fixed background colour, text colour and font size once. setData sets the label, resolves the
 * icon string through style.iconStr and has Glide load it as a bitmap. When the bitmap is ready,
 * it is tinted with the theme colour and set on the image view. Each bind stores its new target in
 * iconTarget, so a load that finishes after the holder was rebound can tell it is stale.
 */
package cn.net.sylera.shikaotong.futures.ui.viewholder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.model.PopOptionsBtnBean;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class PopOptionsViewHolder extends BaseViewHolder<PopOptionsBtnBean> {
    private ImageView ivIcon;
    private TextView tvLabel;
    /**
     * Target of the most recent setData call. onResourceReady compares against it by identity so
     * that only the latest load updates the icon.
     */
    private SimpleTarget<Bitmap> iconTarget;

    public PopOptionsViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_pop_options);
        LinearLayout llContainer = $(R.id.ll_container);
        ivIcon = $(R.id.iv_icon);
        tvLabel = $(R.id.tv_label);
        llContainer.setBackgroundColor(Style.white1);
        tvLabel.setTextColor(Style.gray1);
        tvLabel.setTextSize(SkbApp.style.fontsize(30, false));
    }

    @Override
    public void setData(PopOptionsBtnBean data) {
        super.setData(data);
        String iconUrl = SkbApp.style.iconStr(data.icon);
        tvLabel.setText(data.text);
        // Load the icon as a bitmap and tint it with the theme colour
        Glide.with(SkbApp.getmContext()).load(iconUrl).asBitmap().into(iconTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // A recycled holder may already have started a newer load. In that case this
                // bitmap belongs to an earlier item and is dropped rather than overwriting the
                // newer icon.
                if (this != iconTarget) {
                    return;
                }
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                ivIcon.setImageDrawable(tint_drawable);
            }
        });
    }
}
