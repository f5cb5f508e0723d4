/*
 * Connects UserNewsFragment's annotated fields and its left top bar click handler to views found
 * in the inflated layout, and undoes all of it in unbind. The constructor fails on any missing
 * view id or wrong view type and names the field in its message; unbind nulls the same fields and
 * detaches the listener.
 */
package cn.net.sylera.shikaotong.futures.units.user_news.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.sylera.shikaotong.futures.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserNewsFragment_ViewBinding implements Unbinder {
  private UserNewsFragment target;

  private View llTopbarLeftView;

  @UiThread
  public UserNewsFragment_ViewBinding(final UserNewsFragment target, View source) {
    this.target = target;

    View view;
    target.ervNews = Utils.findRequiredViewAsType(source, R.id.erv_news, "field 'ervNews'", EasyRecyclerView.class);
    target.fragmentUserNews = Utils.findRequiredViewAsType(source, R.id.fragment_user_news, "field 'fragmentUserNews'", LinearLayout.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // The left bar view is looked up once and used both for the field and for the click listener;
    // it is kept in llTopbarLeftView so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onViewClicked'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    // ButterKnife's debouncing listener filters repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserNewsFragment target = this.target;
    // A second unbind call throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervNews = null;
    target.fragmentUserNews = null;
    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.barLayout = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // fragment.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
