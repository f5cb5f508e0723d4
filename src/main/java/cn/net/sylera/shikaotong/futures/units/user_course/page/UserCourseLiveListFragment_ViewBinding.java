/*
 * ButterKnife binding that stores the EasyRecyclerView found under source in the fragment's
 * ervLive and clears it again in unbind. After unbind, the fragment's request callbacks find
 * ervLive null and return without touching the list. A second unbind throws.
 */
package cn.net.sylera.shikaotong.futures.units.user_course.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.sylera.shikaotong.futures.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserCourseLiveListFragment_ViewBinding implements Unbinder {
  private UserCourseLiveListFragment target;

  @UiThread
  public UserCourseLiveListFragment_ViewBinding(UserCourseLiveListFragment target, View source) {
    this.target = target;

    target.ervLive = Utils.findRequiredViewAsType(source, R.id.erv_live, "field 'ervLive'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseLiveListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervLive = null;
  }
}
