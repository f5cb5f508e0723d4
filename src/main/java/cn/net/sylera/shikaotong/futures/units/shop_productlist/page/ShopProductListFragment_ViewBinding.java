/*
 * Binds the fragment's four views from its inflated layout. The constructor looks up each one by
 * id, checks its type and assigns it to the matching field. unbind nulls those fields and may run
 * once only, since a second call finds target already cleared and throws IllegalStateException.
 */
package cn.net.sylera.shikaotong.futures.units.shop_productlist.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.sylera.shikaotong.futures.R;
import cn.net.sylera.shikaotong.futures.widgets.MyScrollView;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class ShopProductListFragment_ViewBinding implements Unbinder {
  private ShopProductListFragment target;

  @UiThread
  public ShopProductListFragment_ViewBinding(ShopProductListFragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised when a view is missing or has the
    // wrong type.
    target.homebanner = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'homebanner'", BGABanner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.myscroll = Utils.findRequiredViewAsType(source, R.id.banner_view_scroll, "field 'myscroll'", MyScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopProductListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind is caught by the check above.
    this.target = null;

    target.homebanner = null;
    target.recyclerView = null;
    target.llView = null;
    target.myscroll = null;
  }
}
