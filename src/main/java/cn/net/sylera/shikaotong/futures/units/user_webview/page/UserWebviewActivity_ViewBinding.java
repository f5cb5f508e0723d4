/*
 * Binds the web view activity's fields to views found by id under a root view, and wires the left
 * and right top-bar containers to the activity's onClick. The one-argument constructor uses the
 * window's decor view as that root, so the activity's layout must already be set when it runs.
 * unbind undoes the constructor's work: it nulls every bound field on the activity and removes
 * both click listeners. The two clickable views are also kept in this object's own fields so that
 * unbind can still reach them after the activity's fields are cleared. unbind may run only once.
 */
package cn.net.sylera.shikaotong.futures.units.user_webview.page;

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

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.pdu.utils.URLActionWebView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserWebviewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null here means the bindings were already cleared.
   */
  private UserWebviewActivity target;

  /**
   * Kept separately from the activity's field so unbind can detach the click listener after that
   * field is nulled.
   */
  private View llTopbarLeftView;

  private View llTopbarRightView;

  @UiThread
  public UserWebviewActivity_ViewBinding(UserWebviewActivity target) {
    // The decor view covers the whole window, so every id below is searched for in the full view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserWebviewActivity_ViewBinding(final UserWebviewActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // Found as a plain View first so the same object can be both cast into the field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    // Both containers call the same target.onClick, so onClick must tell left from right by the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.stlMiddle = Utils.findRequiredViewAsType(source, R.id.stl_middle, "field 'stlMiddle'", SmartTabLayout.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "field 'llTopbarRight' and method 'onClick'");
    target.llTopbarRight = Utils.castView(view, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    llTopbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Stored as a plain View with no cast, so any view type with this id is accepted.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.activityUserWebview = Utils.findRequiredViewAsType(source, R.id.activity_user_webview, "field 'activityUserWebview'", LinearLayout.class);
    target.urlActionWebView = Utils.findRequiredViewAsType(source, R.id.url_action_web_view, "field 'urlActionWebView'", URLActionWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any second unbind call fail at the guard above.
    this.target = null;

    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarMiddle = null;
    target.llMiddleType1 = null;
    target.stlMiddle = null;
    target.llMiddleType2 = null;
    target.flTopbarMiddle = null;
    target.ivTopbarRight = null;
    target.tvTopbarRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.activityUserWebview = null;
    target.urlActionWebView = null;

    // The anonymous listeners capture the activity, so leaving them on the views would keep the
    // activity reachable from them.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
    llTopbarRightView.setOnClickListener(null);
    llTopbarRightView = null;
  }
}
