/*
 * Connects UserOrderActivity's annotated fields and its onViewClicked handler to views in the
 * inflated layout, and undoes that connection on unbind. The constructor looks up each id under
 * source, assigns the typed view into the activity's field, and attaches a debouncing click
 * listener to ll_topbar_Left. unbind may run only once and clears the same fields plus that
 * listener.
 */
package cn.net.sylera.shikaotong.futures.units.user_order.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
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

public class UserOrderActivity_ViewBinding implements Unbinder {
  private UserOrderActivity target;

  private View llTopbarLeft;

  @UiThread
  public UserOrderActivity_ViewBinding(UserOrderActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserOrderActivity_ViewBinding(final UserOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when an id is absent and names the field in
    // the message; the AsType form also fails if the view has a different class.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    // The clicked view is kept so that unbind can remove its listener.
    llTopbarLeft = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one's reset has run
    // on the main thread, so a quick double tap runs onViewClicked once.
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
    UserOrderActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of writing into fields that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.stlLabel = null;
    target.vpContent = null;
    target.llView = null;
    target.barLayout = null;

    // Removing the listener drops the reference to the activity that it holds through target.
    llTopbarLeft.setOnClickListener(null);
    llTopbarLeft = null;
  }
}
