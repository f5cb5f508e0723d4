/*
 * Binds PortalActivity's layout views into the activity's fields, and routes clicks on four of
 * them to the activity's onClick through one shared debounced listener. The binding keeps its own
 * references to those four clickable views. That way unbind can detach their listeners after it
 * has cleared every field on the activity. Bind only after the layout is in place, and unbind only
 * once.
 */
package cn.net.sylera.shikaotong.futures.units.portal.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.widgets.StateButton;

public class PortalActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null when unbind runs, and that is how a second unbind call is
   * caught.
   */
  private PortalActivity target;

  /**
   * These are the same views the activity holds in its fields. They are kept here so unbind can
   * still reach them to remove listeners after it has nulled the activity's fields.
   */
  private View btnLoginView;
  private View btnRegisterView;
  private View tvUserTryView;
  private View shuaxinButtonView;

  @UiThread
  public PortalActivity_ViewBinding(PortalActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PortalActivity_ViewBinding(final PortalActivity target, View source) {
    this.target = target;

    View view;
    // A single listener instance serves all four clickable views, so the activity's onClick gets
    // the clicked view and must tell them apart. The debouncing drops further clicks until the
    // current one has been dispatched.
    DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // A findRequired call throws if the id is absent under source. The quoted string only names
    // the binding in that error message.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    // castView throws if the view found for btn_login is not a StateButton.
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", StateButton.class);
    btnLoginView = view;
    view.setOnClickListener(onClick);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", StateButton.class);
    btnRegisterView = view;
    view.setOnClickListener(onClick);
    view = Utils.findRequiredView(source, R.id.tv_user_try, "field 'tvUserTry' and method 'onClick'");
    target.tvUserTry = Utils.castView(view, R.id.tv_user_try, "field 'tvUserTry'", TextView.class);
    tvUserTryView = view;
    view.setOnClickListener(onClick);
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shuaxin_button, "field 'shuaxinButton' and method 'onClick'");
    target.shuaxinButton = Utils.castView(view, R.id.shuaxin_button, "field 'shuaxinButton'", Button.class);
    shuaxinButtonView = view;
    view.setOnClickListener(onClick);
    target.shuaxinText = Utils.findRequiredViewAsType(source, R.id.shuaxin_text, "field 'shuaxinText'", TextView.class);
    target.shuaxinLinear = Utils.findRequiredViewAsType(source, R.id.shuaxin_linear, "field 'shuaxinLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before anything else means a repeated unbind throws rather than clearing the
    // fields a second time.
    PortalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.btnLogin = null;
    target.btnRegister = null;
    target.tvUserTry = null;
    target.linearlayout = null;
    target.shuaxinButton = null;
    target.shuaxinText = null;
    target.shuaxinLinear = null;

    // Removing the listeners drops the anonymous listener's reference to the activity, in case
    // these views outlive it.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvUserTryView.setOnClickListener(null);
    tvUserTryView = null;
    shuaxinButtonView.setOnClickListener(null);
    shuaxinButtonView = null;
  }
}
