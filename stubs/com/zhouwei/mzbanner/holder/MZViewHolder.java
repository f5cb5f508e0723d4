// Small stand-in for the MZBannerView library (com.zhouwei.mzbanner), with only the members this
// app calls, written from its callers.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * The view of one banner page: made once, then bound to its page's data.
 */
public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
