/*
 * Connects the views of the wallet layout to the fields of UserWalletActivity and routes clicks on
 * four views to its onClick. The constructor looks up each view by id and stores it in the target.
 * unbind may run only once and reverses that work, clearing the fields and detaching the
 * listeners. The View fields here exist so unbind can reach the clickable views, one of which,
 * ll_area_coupon, has no field in the activity.
 */
package cn.net.sylera.shikaotong.futures.units.user_wallet.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.sylera.shikaotong.futures.widgets.StateButton;

import cn.net.sylera.shikaotong.futures.R;

public class UserWalletActivity_ViewBinding implements Unbinder {
  private UserWalletActivity target;

  private View viewLlTopbarLeft;

  private View viewBtnBalance;

  private View viewLlAreaCoupon;

  private View viewLlTopbarRight;

  /**
   * Binds against the window's decor view, so the activity's content must already be set when this
   * runs.
   */
  @UiThread
  public UserWalletActivity_ViewBinding(UserWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserWalletActivity_ViewBinding(final UserWalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type. A layout change that drops one of these ids therefore fails at
    // bind time rather than later.
    target.activityMyWallet = Utils.findRequiredViewAsType(source, R.id.activity_user_wallet, "field 'activityMyWallet'", LinearLayout.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tvCurrency'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.tvMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_money2, "field 'tvMoney2'", TextView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.tvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'tvLabel3'", TextView.class);
    target.tvMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_money3, "field 'tvMoney3'", TextView.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.ivArrowR = Utils.findRequiredViewAsType(source, R.id.iv_arrow_r, "field 'ivArrowR'", ImageView.class);
    target.btnBalance = Utils.findRequiredViewAsType(source, R.id.btn_balance, "field 'btnBalance'", StateButton.class);
    target.tvCouponLabel = Utils.findRequiredViewAsType(source, R.id.tv_coupon_label, "field 'tvCouponLabel'", TextView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.llTopbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    // The same ll_topbar_Left view is looked up a second time to attach its click listener; the
    // description string only matters for the error message.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    viewLlTopbarLeft = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until the main thread
    // runs its re-enable post, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_balance, "field 'btnBalance' and method 'onClick'");
    viewBtnBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_area_coupon is click-only; keeping it in viewLlAreaCoupon is what lets unbind remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_area_coupon, "method 'onClick'");
    viewLlAreaCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "field 'llTopbarRight' and method 'onClick'");
    viewLlTopbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWalletActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding counts as cleared even if a later step
    // fails.
    this.target = null;

    target.activityMyWallet = null;
    target.barLayout = null;
    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarMiddle = null;
    target.llTopbarRight = null;
    target.ivTopbarRight = null;
    target.topbarUnderline = null;
    target.flTopbarMiddle = null;
    target.tvLabel = null;
    target.tvCurrency = null;
    target.tvMoney = null;
    target.tvLabel2 = null;
    target.tvMoney2 = null;
    target.llMiddleType1 = null;
    target.tvLabel3 = null;
    target.tvMoney3 = null;
    target.llMiddleType2 = null;
    target.ivArrowR = null;
    target.btnBalance = null;
    target.tvCouponLabel = null;
    target.tvTopbarRight = null;
    target.llTopbarLeft = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the target activity.
    viewLlTopbarLeft.setOnClickListener(null);
    viewLlTopbarLeft = null;
    viewBtnBalance.setOnClickListener(null);
    viewBtnBalance = null;
    viewLlAreaCoupon.setOnClickListener(null);
    viewLlAreaCoupon = null;
    viewLlTopbarRight.setOnClickListener(null);
    viewLlTopbarRight = null;
  }
}
