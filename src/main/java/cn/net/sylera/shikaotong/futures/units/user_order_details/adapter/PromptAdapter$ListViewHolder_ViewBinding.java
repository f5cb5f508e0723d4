/*
 * Binds the holder's customText field to the TextView with id tv in the item view, and clears it
 * again on unbind.
 */
package cn.net.sylera.shikaotong.futures.units.user_order_details.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.sylera.shikaotong.futures.R;

public class PromptAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private PromptAdapter.ListViewHolder target;

  @UiThread
  public PromptAdapter$ListViewHolder_ViewBinding(PromptAdapter.ListViewHolder target, View source) {
    this.target = target;

    target.customText = Utils.findRequiredViewAsType(source, R.id.tv, "field 'customText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromptAdapter.ListViewHolder target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customText = null;
  }
}
