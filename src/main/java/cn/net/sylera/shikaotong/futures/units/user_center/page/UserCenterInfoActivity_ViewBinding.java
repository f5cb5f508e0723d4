/*
 * Binds the user-centre info activity's views onto its fields and wires the topbar's left button
 * to the activity's no-argument onClick through a debounced listener. The constructor does every
 * lookup in one pass and throws on any missing id or wrong view type. unbind reverses it by
 * nulling the fields and detaching the one listener, and can run only once.
 */
package cn.net.sylera.shikaotong.futures.units.user_center.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.sylera.shikaotong.futures.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserCenterInfoActivity_ViewBinding implements Unbinder {
  private UserCenterInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener. The anonymous listener captures the target,
   * so leaving it attached would keep the activity reachable from the view.
   */
  private View llTopbarLeftView;

  @UiThread
  public UserCenterInfoActivity_ViewBinding(UserCenterInfoActivity target) {
    // Activity form: the decor view is the root of the whole window, so every id below is searched
    // across the full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterInfoActivity_ViewBinding(final UserCenterInfoActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // The description string goes into the exception message when the id is absent or the view has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.ervBtn = Utils.findRequiredViewAsType(source, R.id.erv_btn, "field 'ervBtn'", EasyRecyclerView.class);
    target.activityUserCenterInfo = Utils.findRequiredViewAsType(source, R.id.activity_user_center_info, "field 'activityUserCenterInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterInfoActivity target = this.target;
    // A second unbind throws instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.ervBtn = null;
    target.activityUserCenterInfo = null;

    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
