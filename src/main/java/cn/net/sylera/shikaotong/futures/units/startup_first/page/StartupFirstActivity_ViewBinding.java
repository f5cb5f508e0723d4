/*
 * Binds StartupFirstActivity's views: the guide ViewPager, the btn_go_now button, the log_dians
 * layout, a container and a progress bar. A debounced click on the button calls the activity's
 * onClick, which takes no arguments. unbind clears the fields and the listener, and may run only
 * once.
 */
package cn.net.sylera.shikaotong.futures.units.startup_first.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.widgets.StateButton;

public class StartupFirstActivity_ViewBinding implements Unbinder {
  private StartupFirstActivity target;

  private View btnGoNowView;

  @UiThread
  public StartupFirstActivity_ViewBinding(StartupFirstActivity target) {
    // Searches the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartupFirstActivity_ViewBinding(final StartupFirstActivity target, View source) {
    this.target = target;

    View view;
    target.vpStartupFirst = Utils.findRequiredViewAsType(source, R.id.vp_startup_first, "field 'vpStartupFirst'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_go_now, "field 'btnGoNow' and method 'onClick'");
    target.btnGoNow = Utils.castView(view, R.id.btn_go_now, "field 'btnGoNow'", StateButton.class);
    btnGoNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target method takes no parameter, so the clicked view p0 is not passed on.
        target.onClick();
      }
    });
    target.logDians = Utils.findRequiredViewAsType(source, R.id.log_dians, "field 'logDians'", LinearLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    // Every lookup is required, so a layout without one of these ids fails the bind with an
    // exception naming the field.
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartupFirstActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpStartupFirst = null;
    target.btnGoNow = null;
    target.logDians = null;
    target.flContainer = null;
    target.pbLoading = null;

    // Detaching the listener ends its hold on the activity through target.
    btnGoNowView.setOnClickListener(null);
    btnGoNowView = null;
  }
}
