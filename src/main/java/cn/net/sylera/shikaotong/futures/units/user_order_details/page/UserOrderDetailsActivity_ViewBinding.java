/*
 * Butter Knife binding for UserOrderDetailsActivity. The constructor finds 29 views of the top
 * bar, prompt, order, delivery and product sections by id, assigns them to the activity's fields,
 * and then wires the top-left icon's click to onViewClicked. unbind reverses this: it nulls the
 * same fields and removes the click listener, and it may run only once.
 */
package cn.net.sylera.shikaotong.futures.units.user_order_details.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;


import cn.net.sylera.shikaotong.futures.R;

public class UserOrderDetailsActivity_ViewBinding implements Unbinder {
  private UserOrderDetailsActivity target;

  /**
   * Kept only so that unbind can detach the click listener set on it.
   */
  private View viewIvTopbarLeft;

  @UiThread
  public UserOrderDetailsActivity_ViewBinding(UserOrderDetailsActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserOrderDetailsActivity_ViewBinding(final UserOrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in the message, when the id is missing or the
    // view has the wrong type, so a layout change shows up at bind time rather than later as a
    // null field.
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    // No type is given here, so the view comes back as a plain View without a checked cast.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.tvPromptLabel = Utils.findRequiredViewAsType(source, R.id.tv_prompt_label, "field 'tvPromptLabel'", TextView.class);
    target.rvPrompt = Utils.findRequiredViewAsType(source, R.id.rv_prompt, "field 'rvPrompt'", RecyclerView.class);
    target.vPrompt = Utils.findRequiredView(source, R.id.v_prompt, "field 'vPrompt'");
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.tvOrderInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_info, "field 'tvOrderInfo'", TextView.class);
    target.tvOrderNoLabel = Utils.findRequiredViewAsType(source, R.id.tv_order_no_label, "field 'tvOrderNoLabel'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvOrderTimeLabel = Utils.findRequiredViewAsType(source, R.id.tv_order_time_label, "field 'tvOrderTimeLabel'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderMoneyLabel = Utils.findRequiredViewAsType(source, R.id.tv_order_money_label, "field 'tvOrderMoneyLabel'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.vOrderInfo = Utils.findRequiredView(source, R.id.v_order_info, "field 'vOrderInfo'");
    target.llOrderInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'llOrderInfo'", LinearLayout.class);
    target.tvExpressInfo = Utils.findRequiredViewAsType(source, R.id.tv_express_info, "field 'tvExpressInfo'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    target.rvExpress = Utils.findRequiredViewAsType(source, R.id.rv_express, "field 'rvExpress'", RecyclerView.class);
    target.vUserInfo = Utils.findRequiredView(source, R.id.v_user_info, "field 'vUserInfo'");
    target.llExpressInfo = Utils.findRequiredViewAsType(source, R.id.ll_express_info, "field 'llExpressInfo'", LinearLayout.class);
    target.tvProductsInfo = Utils.findRequiredViewAsType(source, R.id.tv_products_info, "field 'tvProductsInfo'", TextView.class);
    target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'rvProducts'", RecyclerView.class);
    target.vProductsInfo = Utils.findRequiredView(source, R.id.v_products_info, "field 'vProductsInfo'");
    target.llProducts = Utils.findRequiredViewAsType(source, R.id.ll_products, "field 'llProducts'", LinearLayout.class);
    // The same icon is looked up again as a plain View for the click binding; the description
    // names both the field and the method so an error message points at either.
    view = Utils.findRequiredView(source, R.id.iv_topbar_left, "field 'ivTopbarLeft' and method 'onViewClicked'");
    viewIvTopbarLeft = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserOrderDetailsActivity target = this.target;
    // A second unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind fails on the check above.
    this.target = null;

    // Nulling the fields leaves the activity with no references to its views after unbinding.
    target.tvTopbarTitle = null;
    target.ivTopbarLeft = null;
    target.barLayout = null;
    target.topbarUnderline = null;
    target.tvPromptLabel = null;
    target.rvPrompt = null;
    target.vPrompt = null;
    target.llView = null;
    target.tvOrderInfo = null;
    target.tvOrderNoLabel = null;
    target.tvOrderNo = null;
    target.tvOrderTimeLabel = null;
    target.tvOrderTime = null;
    target.tvOrderMoneyLabel = null;
    target.tvOrderMoney = null;
    target.vOrderInfo = null;
    target.llOrderInfo = null;
    target.tvExpressInfo = null;
    target.tvStatus = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvUserAddress = null;
    target.rvExpress = null;
    target.vUserInfo = null;
    target.llExpressInfo = null;
    target.tvProductsInfo = null;
    target.rvProducts = null;
    target.vProductsInfo = null;
    target.llProducts = null;

    // The anonymous listener holds target, so it is removed to stop the view from keeping the
    // activity reachable.
    viewIvTopbarLeft.setOnClickListener(null);
    viewIvTopbarLeft = null;
  }
}
