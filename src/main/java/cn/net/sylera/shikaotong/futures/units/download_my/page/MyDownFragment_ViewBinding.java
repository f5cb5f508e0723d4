/*
 * Fills a MyDownFragment's list and empty-state fields from its view, and unbind sets both back to
 * null; unbinding a second time throws.
 */
package cn.net.sylera.shikaotong.futures.units.download_my.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.sylera.shikaotong.futures.R;

public class MyDownFragment_ViewBinding implements Unbinder {
  private MyDownFragment target;

  @UiThread
  public MyDownFragment_ViewBinding(MyDownFragment target, View source) {
    this.target = target;

    // Both views are required, so a layout lacking either id fails here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.fl_no_item = Utils.findRequiredViewAsType(source, R.id.fl_no_item, "field 'fl_no_item'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDownFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.fl_no_item = null;
  }
}
