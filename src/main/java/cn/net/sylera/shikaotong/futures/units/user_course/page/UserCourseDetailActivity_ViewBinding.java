/*
 * Binds the course detail activity's header, notice, tab strip and pager views onto its fields. It
 * also attaches debounced click listeners to five containers, and each one passes the clicked view
 * to the activity's onClick. All lookups happen once in the constructor, which throws on any
 * missing id or wrong type. unbind nulls every field, detaches each listener and refuses a second
 * call.
 */
package cn.net.sylera.shikaotong.futures.units.user_course.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.sylera.shikaotong.futures.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds the course detail views. The five clickable views all route to target.onClick, which
 * tells them apart by view id.
 */
public class UserCourseDetailActivity_ViewBinding implements Unbinder {
  private UserCourseDetailActivity target;

  /**
   * Each view_* field holds a clickable view only so that unbind can clear its listener. The
   * anonymous listeners capture the target, so they must be removed before the activity can be let
   * go.
   */
  private View view_ll_head_left;

  private View view_ll_head_right;

  private View view_ll_cache;

  private View view_ll_notice;

  private View view_ll_share;

  @UiThread
  public UserCourseDetailActivity_ViewBinding(UserCourseDetailActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCourseDetailActivity_ViewBinding(final UserCourseDetailActivity target, View source) {
    this.target = target;

    // Reused scratch variable: each clickable view is fetched once, cast into its field, stored
    // for unbind and then given its listener, in that order.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_head_left, "field 'llHeadLeft' and method 'onClick'");
    target.llHeadLeft = Utils.castView(view, R.id.ll_head_left, "field 'llHeadLeft'", LinearLayout.class);
    view_ll_head_left = view;
    // The debounced listener drops a click that arrives while an earlier debounced click's
    // re-enable post is still pending on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same four steps for the right header button. The scratch variable is overwritten here, which
    // is why the previous view was first copied into view_ll_head_left.
    view = Utils.findRequiredView(source, R.id.ll_head_right, "field 'llHeadRight' and method 'onClick'");
    target.llHeadRight = Utils.castView(view, R.id.ll_head_right, "field 'llHeadRight'", LinearLayout.class);
    view_ll_head_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cache, "field 'llCache' and method 'onClick'");
    target.llCache = Utils.castView(view, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
    view_ll_cache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These container, icon and text views have no click handler, so a single typed lookup fills
    // each field and there is no listener to track.
    target.llHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    target.flHeaderContainer = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'flHeaderContainer'", FrameLayout.class);
    target.ivHeadLeft = Utils.findRequiredViewAsType(source, R.id.iv_head_left, "field 'ivHeadLeft'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivCache = Utils.findRequiredViewAsType(source, R.id.iv_cache, "field 'ivCache'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
    target.ivHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'ivHeadRight'", ImageView.class);
    target.tvHeadRight = Utils.findRequiredViewAsType(source, R.id.tv_head_right, "field 'tvHeadRight'", TextView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice' and method 'onClick'");
    target.llNotice = Utils.castView(view, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    view_ll_notice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivNoticeIcon = Utils.findRequiredViewAsType(source, R.id.iv_notice_icon, "field 'ivNoticeIcon'", ImageView.class);
    target.ivNoticeArrow = Utils.findRequiredViewAsType(source, R.id.iv_notice_arrow, "field 'ivNoticeArrow'", ImageView.class);
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
    // The underline is bound as a plain View with no cast, so any view type under that id
    // satisfies it.
    view = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
    target.underline = view;
    target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SmartTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.activityUserCourseDetail = Utils.findRequiredViewAsType(source, R.id.activity_user_course_detail, "field 'activityUserCourseDetail'", LinearLayout.class);
    // The share container is bound for its click only. The activity has no field for it, so
    // view_ll_share is the only reference and unbind must clear it from here.
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    view_ll_share = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseDetailActivity target = this.target;
    // Guards against a second unbind, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views of a torn-down layout. Any code
    // that reads them after unbind gets null.
    target.llHeadLeft = null;
    target.llHeadRight = null;
    target.llCache = null;
    target.llHeaderContainer = null;
    target.flHeaderContainer = null;
    target.ivHeadLeft = null;
    target.ivShare = null;
    target.ivCache = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvValidity = null;
    target.ivHeadRight = null;
    target.tvHeadRight = null;
    target.tvCache = null;
    target.tagFlowLayout = null;
    target.llNotice = null;
    target.ivNoticeIcon = null;
    target.ivNoticeArrow = null;
    target.tvNoticeTitle = null;
    target.underline = null;
    target.tvNoticeContent = null;
    target.stlLabel = null;
    target.vpContent = null;
    target.activityUserCourseDetail = null;

    // Detaches each of the five listeners so none can call onClick on the unbound activity, then
    // drops the held views.
    view_ll_head_left.setOnClickListener(null);
    view_ll_head_left = null;
    view_ll_head_right.setOnClickListener(null);
    view_ll_head_right = null;
    view_ll_cache.setOnClickListener(null);
    view_ll_cache = null;
    view_ll_notice.setOnClickListener(null);
    view_ll_notice = null;
    view_ll_share.setOnClickListener(null);
    view_ll_share = null;
  }
}
