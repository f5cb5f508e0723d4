/*
 * Connects UserWrongsActivity's fields to its views. The constructor looks up each id in the
 * source view, checks its type and stores it on the target. It also gives the top-bar left
 * container and the header container debounced click listeners that call target.onClick. The
 * one-argument constructor uses the activity window's decor view as the source. unbind must be
 * called only once: it drops the target, nulls every field and removes both click listeners.
 */
package cn.net.sylera.shikaotong.futures.units.user_wrongs.page;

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

import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * Binds the views of UserWrongsActivity by id and wires two click handlers to its onClick.
 * unbind releases all of them and may be called only once.
 */
public class UserWrongsActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the target's fields and detect a second call.
   */
  private UserWrongsActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners; each listener
   * holds the activity through the captured target.
   */
  private View view2131689796;

  private View view2131689764;

  @UiThread
  public UserWrongsActivity_ViewBinding(UserWrongsActivity target) {
    // Delegates with the decor view, so all ids are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserWrongsActivity_ViewBinding(final UserWrongsActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws when the id is missing from the source, and the quoted text
    // names the field in that error.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // This view is looked up once and then cast, because it is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    view2131689796 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has processed
    // the first one, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    // Plain View fields need no type check, so the untyped lookup is used.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.chapterLabel = Utils.findRequiredViewAsType(source, R.id.chapter_label, "field 'chapterLabel'", TextView.class);
    target.chapterSublabel = Utils.findRequiredViewAsType(source, R.id.chapter_sublabel, "field 'chapterSublabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_header_container, "field 'llHeaderContainer' and method 'onClick'");
    target.llHeaderContainer = Utils.castView(view, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    view2131689764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.spaceBlockTopline = Utils.findRequiredView(source, R.id.blank_line_topline, "field 'spaceBlockTopline'");
    target.spaceBlock = Utils.findRequiredView(source, R.id.blank_line, "field 'spaceBlock'");
    target.spaceBlockUnderline = Utils.findRequiredView(source, R.id.blank_line_underline, "field 'spaceBlockUnderline'");
    target.expandListView = Utils.findRequiredViewAsType(source, R.id.expand_list_view, "field 'expandListView'", ExpandableListView.class);
    target.ervChapter = Utils.findRequiredViewAsType(source, R.id.erv_chapter, "field 'ervChapter'", EasyRecyclerView.class);
    target.activityUserWrongs = Utils.findRequiredViewAsType(source, R.id.activity_user_wrongs, "field 'activityUserWrongs'", LinearLayout.class);
    target.elvContainer = Utils.findRequiredViewAsType(source, R.id.elv_container, "field 'elvContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWrongsActivity target = this.target;
    // Because target is cleared right after this check, any second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarMiddle = null;
    target.llMiddleType1 = null;
    target.llMiddleType2 = null;
    target.flTopbarMiddle = null;
    target.ivTopbarRight = null;
    target.tvTopbarRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.chapterLabel = null;
    target.chapterSublabel = null;
    target.llHeaderContainer = null;
    target.spaceBlockTopline = null;
    target.spaceBlock = null;
    target.spaceBlockUnderline = null;
    target.expandListView = null;
    target.ervChapter = null;
    target.activityUserWrongs = null;
    target.elvContainer = null;

    // Removing the listeners breaks the link from the views to the activity that each anonymous
    // listener holds.
    view2131689796.setOnClickListener(null);
    view2131689796 = null;
    view2131689764.setOnClickListener(null);
    view2131689764 = null;
  }
}
