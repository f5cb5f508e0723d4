package cn.net.sylera.shikaotong.futures.units.exam_item.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.sylera.shikaotong.futures.R;

/**
 * Binds ExamItemActivity's views; the top bar's left icon runs onViewClicked.
 */
public class ExamItemActivity_ViewBinding implements Unbinder {
  private ExamItemActivity target;

  private View ivTopbarLeftView;

  @UiThread
  public ExamItemActivity_ViewBinding(ExamItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamItemActivity_ViewBinding(final ExamItemActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_topbar_left, "field 'ivTopbarLeft' and method 'onViewClicked'");
    target.ivTopbarLeft = Utils.castView(view, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    ivTopbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.topbar_underline, "field 'line'");
    target.activityExamItem = Utils.findRequiredViewAsType(source, R.id.activity_exam_item, "field 'activityExamItem'", LinearLayout.class);
    target.rvExamItem = Utils.findRequiredViewAsType(source, R.id.rv_exam_item, "field 'rvExamItem'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.iv = null;
    target.line = null;
    target.activityExamItem = null;
    target.rvExamItem = null;
    target.tvTitle = null;
    target.tvDesc = null;

    ivTopbarLeftView.setOnClickListener(null);
    ivTopbarLeftView = null;
  }
}
