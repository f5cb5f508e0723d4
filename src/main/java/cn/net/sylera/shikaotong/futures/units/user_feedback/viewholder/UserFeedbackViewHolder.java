/*
 * Shows one contact row on the feedback screen, with a tinted icon, a label, a value and an
 * optional action button, and turns a tap on that button into an outside action chosen by the
 * row's type. setData stores the bean, starts the icon load and decides whether the button shows.
 * The click listener set up in the constructor later reads that stored bean. The qq type opens a
 * chat link, qq_group opens a group-join link and tel opens the dialer, while weixin and mail have
 * no action and hide the button.
 */
package cn.net.sylera.shikaotong.futures.units.user_feedback.viewholder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.SkbApp;
import cn.net.sylera.shikaotong.futures.pdu.utils.Style;
import cn.net.sylera.shikaotong.futures.pdu.widget.Alert;
import cn.net.sylera.shikaotong.futures.units.user_feedback.model.FeedbackBtnBean;
import cn.net.sylera.shikaotong.futures.utils.DrawableUtil;
import cn.net.sylera.shikaotong.futures.widgets.StateButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserFeedbackViewHolder extends BaseViewHolder<FeedbackBtnBean> {
  private ImageView ivIcon;
  private TextView tvTitle;
  private TextView tvSubtitle;
  private StateButton btn;
  private LinearLayout itemFeedbackBtn;

  public UserFeedbackViewHolder(ViewGroup parent) {
    super(parent, R.layout.item_feedback_btn);
    ivIcon = $(R.id.iv_icon);
    tvTitle = $(R.id.tv_title);
    tvSubtitle = $(R.id.tv_subtitle);
    btn = $(R.id.btn);
    itemFeedbackBtn = $(R.id.item_feedback_btn);
    //style
    itemFeedbackBtn.setBackgroundColor(Style.white1);
    tvTitle.setTextColor(Style.gray2);
    tvSubtitle.setTextColor(Style.gray1);
    tvTitle.setTextSize(SkbApp.style.fontsize(28, false));
    tvSubtitle.setTextSize(SkbApp.style.fontsize(30, false));
    btn.setTextSize(SkbApp.style.fontsize(30, false));
    btn.setStateStrokeColor(Style.gray2, Style.gray2, Style.gray2);
    btn.setStateTextColor(Style.gray2, Style.gray2, Style.gray2);

    //Event
    btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reads the bean from the latest setData, so a recycled holder acts for the row it now
        // shows; weixin and mail take no action, matching their hidden button.
        switch (data.type) {
          case "qq": {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + data.value;
            // Without QQ nothing handles the link: tell so, as joinQQGroup does, instead of crashing.
            try {
              getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
              Alert.open("未安装手Q或安装的版本不支持");
            }
          }
          break;
          case "qq_group":
            // The returned support flag is not used here; joinQQGroup already reports a failure
            // with an alert.
            joinQQGroup(data.data.androidkey);
            break;
          case "weixin":
            break;
          case "tel":
            callPhone(data.value);
            break;
          case "mail":
            break;
        }
      }
    });
  }

  /**
   * Bean of the row currently shown; written by setData and read by the button's click listener.
   */
  private FeedbackBtnBean data;

  /**
   * Target of the icon load started by the last bind, cleared before the next one starts.
   */
  private SimpleTarget<Bitmap> iconTarget;

  @Override
  public void setData(FeedbackBtnBean data) {
    super.setData(data);
    this.data = data;
    //资源
    String iconUrl = SkbApp.style.iconStr(data.icon);
    // Cancels the load started for the row this holder showed before, so a late result cannot
    // paint the old row's icon over the new one.
    if (iconTarget != null) Glide.clear(iconTarget);
    iconTarget = new SimpleTarget<Bitmap>() {
      @Override
      public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
        // The downloaded bitmap is recoloured with gray2, the same colour used for the title text
        // and the button.
        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
        ivIcon.setImageDrawable(tint_drawable);
      }
    };
    Glide.with(ivIcon.getContext()).load(iconUrl).asBitmap().into(iconTarget);
    tvTitle.setText(data.label);
    tvSubtitle.setText(data.value);
    // Only qq, qq_group and tel show the button with the bean's button text; INVISIBLE keeps the
    // button's space, so the row layout does not shift.
    switch (data.type) {
      case "qq": {
        btn.setVisibility(View.VISIBLE);
        btn.setText(data.btn);
      }
      break;
      case "qq_group": {
        btn.setVisibility(View.VISIBLE);
        btn.setText(data.btn);
      }
      break;
      case "weixin":
        btn.setVisibility(View.INVISIBLE);
        break;
      case "tel": {
        btn.setVisibility(View.VISIBLE);
        btn.setText(data.btn);
      }
      break;
      case "mail":
        btn.setVisibility(View.INVISIBLE);
        break;
    }
  }

  /****************************************
   * 功能描述：加入QQ群
   *
   * @param key 群的 android key
   * @return true:支持, false: 不支持
   *******************************************/
  public boolean joinQQGroup(String key) {
    Intent intent = new Intent();
    // The group key is appended to the end of the link, so it becomes the value of the last query
    // parameter in the embedded address.
    intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
    try {
      getContext().startActivity(intent);
      return true;
    } catch (Exception e) {
      Alert.open("未安装手Q或安装的版本不支持");
      return false;
    }
  }

  /**
   * Description: 调用系统拨号器
   */
  public void callPhone(String phoneNum) {
    // ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
    Intent intent = new Intent(Intent.ACTION_DIAL);
    Uri data = Uri.parse("tel:" + phoneNum);
    intent.setData(data);
    try {
      getContext().startActivity(intent);
    } catch (Exception e) {
      // No dialer is available on this device; nothing to open.
    }
  }
}
