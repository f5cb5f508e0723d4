/*
 * Wires an ExerParseActivity to its layout. The constructor looks up each required view under the
 * source view, casts it to the field's declared type and stores it on the target. It attaches
 * debounced click listeners to the left topbar container, the right topbar container and the next
 * button, and all three forward to target.onClick. Those three views are also kept in fields so
 * unbind can detach their listeners. unbind clears every view field the constructor set on the
 * activity and throws if it is called a second time.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.widgets.PullToRefreshViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ExerParseActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a repeated unbind is detected.
   */
  private ExerParseActivity target;

  /**
   * Each of these three fields keeps one view that received a click listener, so unbind can remove
   * that listener without looking the view up again.
   */
  private View view2131689796;

  private View view2131690508;

  private View view2131689725;

  @UiThread
  public ExerParseActivity_ViewBinding(ExerParseActivity target) {
    // Uses the window's decor view as the search root, so every ID below must be found somewhere
    // in the activity's full view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerParseActivity_ViewBinding(final ExerParseActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // findRequiredView throws if the ID is absent, and the quoted description names both the field
    // and the handler that depend on this view.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    view2131689796 = view;
    // The debouncing listener suppresses repeated clicks posted in quick succession, so a fast
    // double tap reaches onClick once.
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
    view2131690508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View, so no type cast check is applied.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.mPullToRefreshViewPager = Utils.findRequiredViewAsType(source, R.id.pull_refresh_viewpager, "field 'mPullToRefreshViewPager'", PullToRefreshViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131689725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
    target.activityExerParse = Utils.findRequiredViewAsType(source, R.id.activity_exer_parse, "field 'activityExerParse'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerParseActivity target = this.target;
    // The target is read and cleared first, so a second call fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.mPullToRefreshViewPager = null;
    target.btnNext = null;
    target.flLoading = null;
    target.activityExerParse = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer reference the activity.
    view2131689796.setOnClickListener(null);
    view2131689796 = null;
    view2131690508.setOnClickListener(null);
    view2131690508 = null;
    view2131689725.setOnClickListener(null);
    view2131689725 = null;
  }
}
