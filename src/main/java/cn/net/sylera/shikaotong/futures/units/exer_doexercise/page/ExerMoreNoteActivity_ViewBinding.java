/*
 * Connects ExerMoreNoteActivity's fields to views in its layout and sends clicks on the two
 * top-bar containers to the activity's single onClick. The constructor finds each view by id under
 * a root view, casts it, stores it on the activity, and attaches listeners to the two clickable
 * containers. unbind nulls the same fields and removes those listeners, and it may run only once
 * per binding.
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

public class ExerMoreNoteActivity_ViewBinding implements Unbinder {
  private ExerMoreNoteActivity target;

  /**
   * Saved so unbind can detach the listeners after the activity's fields are cleared.
   */
  private View viewLlTopbarLeft;

  private View viewLlTopbarRight;

  @UiThread
  public ExerMoreNoteActivity_ViewBinding(ExerMoreNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerMoreNoteActivity_ViewBinding(final ExerMoreNoteActivity target, View source) {
    this.target = target;

    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    View view;
    // The clickable container is fetched once, then cast for the field, kept raw for unbind and
    // given a listener that forwards to onClick.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    viewLlTopbarLeft = view;
    // Debouncing drops a click that follows another right away, so a double tap cannot finish the
    // activity or open the editor twice.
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
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "field 'llTopbarRight' and method 'onClick'");
    target.llTopbarRight = Utils.castView(view, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    viewLlTopbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.ervMoreNote = Utils.findRequiredViewAsType(source, R.id.erv_more_note, "field 'ervMoreNote'", EasyRecyclerView.class);
    target.activityExerMoreNote = Utils.findRequiredViewAsType(source, R.id.activity_exer_more_note, "field 'activityExerMoreNote'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before the fields makes a second unbind throw at the null check.
    ExerMoreNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.ervMoreNote = null;
    target.activityExerMoreNote = null;

    // The anonymous listeners reference the activity, so they are removed from the saved views
    // after the fields are nulled.
    viewLlTopbarLeft.setOnClickListener(null);
    viewLlTopbarLeft = null;
    viewLlTopbarRight.setOnClickListener(null);
    viewLlTopbarRight = null;
  }
}
