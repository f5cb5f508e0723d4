/*
 * Binds the activity's views by id onto its fields and routes clicks on the left top-bar button
 * and the recent entry to the activity's onClick. The constructor fills every field, and unbind
 * clears them and removes the two click listeners.
 */
package cn.net.sylera.shikaotong.futures.units.user_area.page;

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

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserAreaActivity_ViewBinding implements Unbinder {
  private UserAreaActivity target;

  private View linearLeftView;

  private View tvRecentlyView;

  @UiThread
  public UserAreaActivity_ViewBinding(UserAreaActivity target) {
    // Without an explicit source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAreaActivity_ViewBinding(final UserAreaActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'linearLeft' and method 'onClick'");
    target.linearLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'linearLeft'", LinearLayout.class);
    // The clickable views are kept in their own fields so unbind can still remove their listeners
    // after the target's fields are nulled.
    linearLeftView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the activity's
    // onClick, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'titleRight'", TextView.class);
    target.linearRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'linearRight'", LinearLayout.class);
    target.titleBg = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'titleBg'", RelativeLayout.class);
    target.rvArea1 = Utils.findRequiredViewAsType(source, R.id.rv_area1, "field 'rvArea1'", EasyRecyclerView.class);
    target.activityUserArea = Utils.findRequiredViewAsType(source, R.id.activity_user_area, "field 'activityUserArea'", LinearLayout.class);
    target.fl_list_right = Utils.findRequiredViewAsType(source, R.id.fl_list_right, "field 'fl_list_right'", FrameLayout.class);
    target.flListLeft = Utils.findRequiredViewAsType(source, R.id.fl_list_left, "field 'flListLeft'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_recently, "field 'tvRecently' and method 'onClick'");
    target.tvRecently = Utils.castView(view, R.id.tv_recently, "field 'tvRecently'", TextView.class);
    tvRecentlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two underlines are bound as plain Views, so no cast is needed.
    target.recentylUnderline = Utils.findRequiredView(source, R.id.recentyl_underline, "field 'recentylUnderline'");
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAreaActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.linearLeft = null;
    target.tvTopbarTitle = null;
    target.titleRight = null;
    target.linearRight = null;
    target.titleBg = null;
    target.rvArea1 = null;
    target.activityUserArea = null;
    target.fl_list_right = null;
    target.flListLeft = null;
    target.tvRecently = null;
    target.recentylUnderline = null;
    target.topbarUnderline = null;
    target.ivTopbarRight = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference the
    // activity.
    linearLeftView.setOnClickListener(null);
    linearLeftView = null;
    tvRecentlyView.setOnClickListener(null);
    tvRecentlyView = null;
  }
}
