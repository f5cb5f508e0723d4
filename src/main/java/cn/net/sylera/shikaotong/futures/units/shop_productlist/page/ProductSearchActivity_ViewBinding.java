/*
 * Connects ProductSearchActivity to its layout. The constructor finds each view by id, casts it to
 * the field's type and stores it on the activity, then sets debounced click listeners that forward
 * to onViewClicked. Every lookup is required, so a layout missing one of these ids fails at bind
 * time with an exception naming the field. unbind reverses all of this and may run only once.
 */
package cn.net.sylera.shikaotong.futures.units.shop_productlist.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.sylera.shikaotong.futures.R;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds the search page's views; iv_clear, ll_topbar_Left and iv_delete are click targets of
 * onViewClicked.
 */
public class ProductSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which relies on that to detect a second call.
   */
  private ProductSearchActivity target;

  /**
   * The click views are kept here so unbind can remove their listeners after the activity's fields
   * are cleared. ll_topbar_Left has no field on the activity at all.
   */
  private View ivClearView;

  private View llTopbarLeftView;

  private View ivDeleteView;

  @UiThread
  public ProductSearchActivity_ViewBinding(ProductSearchActivity target) {
    // Searches the window's decor view, so the activity must have set its content view before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductSearchActivity_ViewBinding(final ProductSearchActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // iv_delete is both a field and a click target. It is found once as a plain View, cast for the
    // field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    // DebouncingOnClickListener ignores further clicks until a posted reset has run on the main
    // thread. A quick double tap therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.View = Utils.findRequiredView(source, R.id.view, "field 'View'");
    target.tvSearchLable = Utils.findRequiredViewAsType(source, R.id.tv_search_lable, "field 'tvSearchLable'", TextView.class);
    target.tvHistoryLable = Utils.findRequiredViewAsType(source, R.id.tv_history_lable, "field 'tvHistoryLable'", TextView.class);
    target.flowHot = Utils.findRequiredViewAsType(source, R.id.flow_hot, "field 'flowHot'", TagFlowLayout.class);
    target.flowHistory = Utils.findRequiredViewAsType(source, R.id.flow_history, "field 'flowHistory'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    // This view is only a click target, so it gets a listener but no field.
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
    ProductSearchActivity target = this.target;
    // A second unbind throws here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.llSearch = null;
    target.ivTopbarLeft = null;
    target.etSearch = null;
    target.ivDelete = null;
    target.View = null;
    target.tvSearchLable = null;
    target.tvHistoryLable = null;
    target.flowHot = null;
    target.flowHistory = null;
    target.ivClear = null;
    target.llView = null;
    target.recyclerView = null;

    // Removing the listeners drops the references their anonymous classes hold to the activity
    // through target.
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
