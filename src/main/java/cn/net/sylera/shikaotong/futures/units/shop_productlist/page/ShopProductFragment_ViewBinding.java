/*
 * Connects ShopProductFragment's annotated fields to views in its inflated layout and routes taps
 * on ll_search and fl_car to onViewClicked through debounced listeners. There is only a
 * two-argument constructor, since a fragment has no window to search and must pass the view it
 * inflated, as onCreateView does with ButterKnife.bind(this, view). unbind clears the fields and
 * the listeners, and a second call throws.
 */
package cn.net.sylera.shikaotong.futures.units.shop_productlist.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.sylera.shikaotong.futures.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Binds the store tab's views; ll_search and fl_car are also click targets of onViewClicked.
 */
public class ShopProductFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to detect a second call.
   */
  private ShopProductFragment target;

  /**
   * Kept so unbind can detach the listeners. fl_car has no field on the fragment, so this is its
   * only reference.
   */
  private View llSearchView;

  private View flCarView;

  @UiThread
  public ShopProductFragment_ViewBinding(final ShopProductFragment target, View source) {
    this.target = target;

    View view;
    target.fragmentShopProduct = Utils.findRequiredViewAsType(source, R.id.fragment_shop_product, "field 'fragmentShopProduct'", LinearLayout.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    // ll_search is both a field and a click target, so it is found once as a View, cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    // Bound only as a click target. The lookup is still required, so a layout without fl_car fails
    // the bind.
    view = Utils.findRequiredView(source, R.id.fl_car, "method 'onViewClicked'");
    flCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.stlTags = Utils.findRequiredViewAsType(source, R.id.stl_tags, "field 'stlTags'", SmartTabLayout.class);
    target.vpProducts = Utils.findRequiredViewAsType(source, R.id.vp_products, "field 'vpProducts'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentShopProduct = null;
    target.barLayout = null;
    target.topbarUnderline = null;
    target.llSearch = null;
    target.ivSearch = null;
    target.tvSearch = null;
    target.ivCar = null;
    target.tvCarNum = null;
    target.stlTags = null;
    target.vpProducts = null;

    // Detaching the listeners drops the references they hold to the fragment through target.
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    flCarView.setOnClickListener(null);
    flCarView = null;
  }
}
