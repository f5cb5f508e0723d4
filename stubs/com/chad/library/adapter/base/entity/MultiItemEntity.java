// Stand-in for BaseRecyclerViewAdapterHelper 2.x: a small working replacement with only the members this app calls.
package com.chad.library.adapter.base.entity;

/**
 * An item of a multi-type list: its type picks the row layout (see BaseMultiItemQuickAdapter.addItemType).
 */
public interface MultiItemEntity {
    int getItemType();
}
