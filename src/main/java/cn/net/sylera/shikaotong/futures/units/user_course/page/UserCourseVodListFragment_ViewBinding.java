/*
 * Links the fragment's two view fields to the views with ids elv_vod and srl_vod inside the given
 * root, and sets them back to null in unbind. A missing view or a view of the wrong type makes the
 * lookup throw. unbind drops its target reference first, so a second call fails.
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

public class UserCourseVodListFragment_ViewBinding implements Unbinder {
  private UserCourseVodListFragment target;

  @UiThread
  public UserCourseVodListFragment_ViewBinding(UserCourseVodListFragment target, View source) {
    this.target = target;

    target.elvVod = Utils.findRequiredViewAsType(source, R.id.elv_vod, "field 'elvVod'", ExpandableListView.class);
    target.srlVod = Utils.findRequiredViewAsType(source, R.id.srl_vod, "field 'srlVod'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseVodListFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvVod = null;
    target.srlVod = null;
  }
}
