// Small stand-in for the MZBannerView library (com.zhouwei.mzbanner), with only the members this
// app calls, written from its callers.
package com.zhouwei.mzbanner.holder;

/**
 * Makes one holder per banner page.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
