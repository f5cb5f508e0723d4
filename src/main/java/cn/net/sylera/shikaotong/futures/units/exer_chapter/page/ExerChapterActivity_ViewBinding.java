/*
 * Binds the views of an ExerChapterActivity to its fields, wires two click listeners to the
 * activity's onClick, and undoes all of it in unbind. The one-argument constructor searches the
 * window's decor view. The two-argument constructor looks each view up by id under the given root,
 * and Utils reports the named field if a required view is missing or of the wrong type. The two
 * clickable containers are also kept in fields of their own so that unbind can detach their
 * listeners. unbind may run only once, because a second call finds target null and throws.
 */
package cn.net.sylera.shikaotong.futures.units.exer_chapter.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.sylera.shikaotong.futures.R;

public class ExerChapterActivity_ViewBinding implements Unbinder {
  private ExerChapterActivity target;

  /**
   * Holds the top-bar left container so unbind can still clear its click listener after the
   * activity's own field has been nulled.
   */
  private View view2131689796;

  /**
   * Holds the header container for the same reason, so its listener can be detached in unbind.
   */
  private View view2131689764;

  @UiThread
  public ExerChapterActivity_ViewBinding(ExerChapterActivity target) {
    // Searches from the decor view, so the activity's content view must already be set when this
    // runs, or each required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerChapterActivity_ViewBinding(final ExerChapterActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // Fetched as a plain View first because the same view both fills llTopbarLeft and takes the
    // click listener; the description names both uses so a failed lookup points at each.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    view2131689796 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, and both
    // containers route to the single onClick, which must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    // Bound with no cast, so any view class under this id is accepted; the same holds for the
    // three blank-line views below.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_header_container, "field 'llHeaderContainer' and method 'onClick'");
    target.llHeaderContainer = Utils.castView(view, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    view2131689764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.expandListView = Utils.findRequiredViewAsType(source, R.id.expand_list_view, "field 'expandListView'", ExpandableListView.class);
    target.exerChapterContainer = Utils.findRequiredViewAsType(source, R.id.exer_chapter_container, "field 'exerChapterContainer'", LinearLayout.class);
    target.chapterLabel = Utils.findRequiredViewAsType(source, R.id.chapter_label, "field 'chapterLabel'", TextView.class);
    target.chapterSublabel = Utils.findRequiredViewAsType(source, R.id.chapter_sublabel, "field 'chapterSublabel'", TextView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.spaceBlockTopline = Utils.findRequiredView(source, R.id.blank_line_topline, "field 'spaceBlockTopline'");
    target.spaceBlock = Utils.findRequiredView(source, R.id.blank_line, "field 'spaceBlock'");
    target.spaceBlockUnderline = Utils.findRequiredView(source, R.id.blank_line_underline, "field 'spaceBlockUnderline'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerChapterActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields on an activity that is no
    // longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent even if a later step throws.
    this.target = null;

    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarMiddle = null;
    target.flTopbarMiddle = null;
    target.ivTopbarRight = null;
    target.tvTopbarRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.llHeaderContainer = null;
    target.expandListView = null;
    target.exerChapterContainer = null;
    target.chapterLabel = null;
    target.chapterSublabel = null;
    target.llMiddleType1 = null;
    target.llMiddleType2 = null;
    target.spaceBlockTopline = null;
    target.spaceBlock = null;
    target.spaceBlockUnderline = null;

    // Removing the listeners drops their captured reference to the activity, so the views no
    // longer keep it reachable through them.
    view2131689796.setOnClickListener(null);
    view2131689796 = null;
    view2131689764.setOnClickListener(null);
    view2131689764 = null;
  }
}
