/*
 * Fills the exam list fragment's expandable list and swipe-refresh fields by looking up their ids
 * in the given view, and unbind sets both fields back to null.
 */
package cn.net.sylera.shikaotong.futures.units.user_question_set.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.sylera.shikaotong.futures.R;

/**
 * <p>
 * Description: 考试列表
 * </p>
 */
public class UserQuestionExamListFragment_ViewBinding implements Unbinder {
  private UserQuestionExamListFragment target;

  @UiThread
  public UserQuestionExamListFragment_ViewBinding(UserQuestionExamListFragment target,
      View source) {
    this.target = target;

    target.elvExer = Utils.findRequiredViewAsType(source, R.id.elv_exer, "field 'elvExer'", ExpandableListView.class);
    target.srlExer = Utils.findRequiredViewAsType(source, R.id.srl_exer, "field 'srlExer'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserQuestionExamListFragment target = this.target;
    // A second unbind on the same binder throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvExer = null;
    target.srlExer = null;
  }
}
