/*
 * ButterKnife binding for UserCourseExamListFragment. The constructor finds the expandable list
 * and its refresh layout by id under source and stores them in the fragment's fields, and unbind
 * sets them back to null. findRequiredViewAsType throws if an id is absent or the view has another
 * type, and names the field in the message.
 */
package cn.net.sylera.shikaotong.futures.units.user_course.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.sylera.shikaotong.futures.R;

public class UserCourseExamListFragment_ViewBinding implements Unbinder {
  private UserCourseExamListFragment target;

  @UiThread
  public UserCourseExamListFragment_ViewBinding(UserCourseExamListFragment target, View source) {
    this.target = target;

    target.elvExer = Utils.findRequiredViewAsType(source, R.id.elv_exer, "field 'elvExer'", ExpandableListView.class);
    target.srlExer = Utils.findRequiredViewAsType(source, R.id.srl_exer, "field 'srlExer'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseExamListFragment target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvExer = null;
    target.srlExer = null;
  }
}
