/*
 * Binds the course-centre fragment's topbar, scroll area, course list, refresh layout and banner
 * views onto its fields in one pass. It throws if any id is missing or has the wrong type. It
 * attaches no listeners, so unbind only nulls the fields, and it refuses to run a second time.
 */
package cn.net.sylera.shikaotong.futures.units.user_course_center.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.sylera.shikaotong.futures.R;

public class UserCourseCenterFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fragment's fields; nulled by the first unbind.
   */
  private UserCourseCenterFragment target;

  /**
   * Only the two-argument form exists because a fragment has no window. The caller supplies the
   * inflated root, and ids are searched only beneath it.
   */
  @UiThread
  public UserCourseCenterFragment_ViewBinding(UserCourseCenterFragment target, View source) {
    this.target = target;

    target.llTopbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    // Bound as a plain View with no cast; the underline further down is bound the same way.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.fragmentUserCourseCenter = Utils.findRequiredViewAsType(source, R.id.fragment_user_course_center, "field 'fragmentUserCourseCenter'", LinearLayout.class);
    target.ervCourse = Utils.findRequiredViewAsType(source, R.id.erv_course, "field 'ervCourse'", RecyclerView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.llCourseArea = Utils.findRequiredViewAsType(source, R.id.ll_course_area, "field 'llCourseArea'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
    target.ivArrowR = Utils.findRequiredViewAsType(source, R.id.iv_arrow_r, "field 'ivArrowR'", ImageView.class);
    // homebanner is filled from the id banner_guide_content. The description string names the
    // field, and that name is what the exception reports if the id is missing.
    target.homebanner = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'homebanner'", BGABanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseCenterFragment target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field so the fragment does not keep views of a torn-down layout; code that reads
    // them afterwards gets null.
    target.llTopbarLeft = null;
    target.llTopbarRight = null;
    target.barLayout = null;
    target.topbarUnderline = null;
    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.scrollView = null;
    target.fragmentUserCourseCenter = null;
    target.ervCourse = null;
    target.fl = null;
    target.srl = null;
    target.llCourseArea = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.underline = null;
    target.ivArrowR = null;
    target.homebanner = null;
  }
}
