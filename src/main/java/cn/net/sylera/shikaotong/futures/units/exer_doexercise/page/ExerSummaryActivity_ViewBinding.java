/*
 * Looks up each view of the exercise summary screen in a root view, stores it in the matching
 * field of ExerSummaryActivity, and wires two containers to the activity's onClick; unbind later
 * reverses all of it. The one-argument constructor uses the window's decor view as the root, so it
 * can only run once the activity's content is in place. Binding and unbinding form a once-only
 * pair: unbind throws if the target has already been cleared, and an instance cannot be bound
 * again.
 */
package cn.net.sylera.shikaotong.futures.units.exer_doexercise.page;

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

public class ExerSummaryActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled in; unbind sets it to null, and that null also marks the binding as
   * already cleared.
   */
  private ExerSummaryActivity target;

  /**
   * Kept apart from target.llTopbarLeft because unbind nulls the activity's fields before it
   * detaches this view's listener.
   */
  private View llTopbarLeftView;

  /**
   * Same role as llTopbarLeftView, for the back container.
   */
  private View llBackContainerView;

  @UiThread
  public ExerSummaryActivity_ViewBinding(ExerSummaryActivity target) {
    // Searching from the decor view covers the whole window, including the content the activity
    // has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerSummaryActivity_ViewBinding(final ExerSummaryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view is not of the given
    // class; the quoted text names the field in that error.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // Looked up as a plain View first so that one reference can serve both the field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    // Debounced listener that forwards to the activity; it captures target, which is why unbind
    // has to remove it.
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
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.tvSheetTitle = Utils.findRequiredViewAsType(source, R.id.tv_sheet_title, "field 'tvSheetTitle'", TextView.class);
    target.ervGroup = Utils.findRequiredViewAsType(source, R.id.erv_group, "field 'ervGroup'", EasyRecyclerView.class);
    target.tvNexttext = Utils.findRequiredViewAsType(source, R.id.tv_nexttext, "field 'tvNexttext'", TextView.class);
    target.ervBtn = Utils.findRequiredViewAsType(source, R.id.erv_btn, "field 'ervBtn'", EasyRecyclerView.class);
    target.activityExerSummary = Utils.findRequiredViewAsType(source, R.id.activity_exer_summary, "field 'activityExerSummary'", LinearLayout.class);
    target.tvCorrectNum = Utils.findRequiredViewAsType(source, R.id.tv_correct_num, "field 'tvCorrectNum'", TextView.class);
    target.tvQuestionSum = Utils.findRequiredViewAsType(source, R.id.tv_question_sum, "field 'tvQuestionSum'", TextView.class);
    target.llHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    target.tvSpecialPractice = Utils.findRequiredViewAsType(source, R.id.tv_special_practice, "field 'tvSpecialPractice'", TextView.class);
    // Dividers and spacers are bound as plain View, so no type check is made on them.
    target.underline1 = Utils.findRequiredView(source, R.id.underline1, "field 'underline1'");
    target.spaceBlock1 = Utils.findRequiredView(source, R.id.space_block1, "field 'spaceBlock1'");
    target.underline2 = Utils.findRequiredView(source, R.id.underline2, "field 'underline2'");
    target.underline3 = Utils.findRequiredView(source, R.id.underline3, "field 'underline3'");
    target.spaceBlock2 = Utils.findRequiredView(source, R.id.space_block2, "field 'spaceBlock2'");
    target.underline4 = Utils.findRequiredView(source, R.id.underline4, "field 'underline4'");
    target.underline5 = Utils.findRequiredView(source, R.id.underline5, "field 'underline5'");
    target.underline6 = Utils.findRequiredView(source, R.id.underline6, "field 'underline6'");
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    // Second click source: it calls the same onClick as the top-bar left container, so the
    // activity has to tell the two apart by the view's id.
    view = Utils.findRequiredView(source, R.id.ll_back_container, "field 'llBackContainer' and method 'onClick'");
    target.llBackContainer = Utils.castView(view, R.id.ll_back_container, "field 'llBackContainer'", LinearLayout.class);
    llBackContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flSheetContainer = Utils.findRequiredViewAsType(source, R.id.fl_sheet_container, "field 'flSheetContainer'", FrameLayout.class);
    target.flNexttextContainer = Utils.findRequiredViewAsType(source, R.id.fl_nexttext_container, "field 'flNexttextContainer'", FrameLayout.class);
    target.underline7 = Utils.findRequiredView(source, R.id.underline7, "field 'underline7'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local before nulling the field lets the rest of the method clear the
    // activity, while a second call already sees null and throws.
    ExerSummaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these drops the activity's references to the view tree after unbinding.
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
    target.tvSheetTitle = null;
    target.ervGroup = null;
    target.tvNexttext = null;
    target.ervBtn = null;
    target.activityExerSummary = null;
    target.tvCorrectNum = null;
    target.tvQuestionSum = null;
    target.llHeaderContainer = null;
    target.tvSpecialPractice = null;
    target.underline1 = null;
    target.spaceBlock1 = null;
    target.underline2 = null;
    target.underline3 = null;
    target.spaceBlock2 = null;
    target.underline4 = null;
    target.underline5 = null;
    target.underline6 = null;
    target.tvBack = null;
    target.llBackContainer = null;
    target.flSheetContainer = null;
    target.flNexttextContainer = null;
    target.underline7 = null;

    // Removing the listeners breaks the link from each view back to the activity that the
    // anonymous listeners hold; only then are the kept view references dropped.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
    llBackContainerView.setOnClickListener(null);
    llBackContainerView = null;
  }
}
