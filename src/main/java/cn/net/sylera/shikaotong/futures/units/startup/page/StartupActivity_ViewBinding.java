/*
 * Binds StartupActivity's views. shuaxin_text, shuaxin_button and shuaxin_linear go into the
 * activity's fields, and a debounced click on shuaxin_button calls the activity's onClick with the
 * clicked view. unbind clears the fields and the listener, and may run only once.
 */
package cn.net.sylera.shikaotong.futures.units.startup.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.sylera.shikaotong.futures.R;

public class StartupActivity_ViewBinding implements Unbinder {
  private StartupActivity target;

  private View shuaxinButtonView;

  @UiThread
  public StartupActivity_ViewBinding(StartupActivity target) {
    // Searches the activity's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartupActivity_ViewBinding(final StartupActivity target, View source) {
    this.target = target;

    View view;
    target.shuaxinText = Utils.findRequiredViewAsType(source, R.id.shuaxin_text, "field 'shuaxinText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shuaxin_button, "field 'shuaxinButton' and method 'onClick'");
    // The button is found once and serves both as the field and as the view that gets the
    // listener.
    target.shuaxinButton = Utils.castView(view, R.id.shuaxin_button, "field 'shuaxinButton'", Button.class);
    shuaxinButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shuaxinLinear = Utils.findRequiredViewAsType(source, R.id.shuaxin_linear, "field 'shuaxinLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartupActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shuaxinText = null;
    target.shuaxinButton = null;
    target.shuaxinLinear = null;

    // Removing the listener ends its reference to the activity.
    shuaxinButtonView.setOnClickListener(null);
    shuaxinButtonView = null;
  }
}
