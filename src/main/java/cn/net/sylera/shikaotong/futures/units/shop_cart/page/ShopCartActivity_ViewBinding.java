/*
 * Sets the cart activity's view fields from its layout and sends clicks on the buy label and the
 * top-bar back area to onViewClicked. Each of those two views gets its own debounced listener. The
 * binding keeps references to both so unbind can detach them.
 */
package cn.net.sylera.shikaotong.futures.units.shop_cart.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.sylera.shikaotong.futures.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * Binds the cart page's views; ll_topbar_Left and tv_buy are click targets of onViewClicked.
 */
public class ShopCartActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a repeated unbind throws.
   */
  private ShopCartActivity target;

  /**
   * ll_topbar_Left has no activity field. This reference is the only way unbind can reach it to
   * remove its listener.
   */
  private View llTopbarLeftView;

  private View tvBuyView;

  @UiThread
  public ShopCartActivity_ViewBinding(ShopCartActivity target) {
    // Searches the window's decor view, so the ids may sit anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCartActivity_ViewBinding(final ShopCartActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in the message, if its id is missing under
    // source.
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // tv_buy is both a field and a click target, so it is looked up once, cast, and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Found only to attach the click. onViewClicked tells it apart from tv_buy by its id.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    llTopbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCartActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling already cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llView = null;
    target.ivTopbarLeft = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.tvTotal = null;
    target.tvBuy = null;

    // Removes both listeners, so the views no longer hold the activity after unbind.
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
