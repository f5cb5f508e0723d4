// Stand-in for BaseRecyclerViewAdapterHelper 2.x: a small working replacement with only the members this app calls.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * An item that can open to show its sub-items as rows below it. BaseQuickAdapter.expand and
 * collapse insert and remove those rows and keep the expanded flag.
 *
 * @param <T> the type of the sub-items
 */
public abstract class AbstractExpandableItem<T> {
    private boolean expanded = false;
    private List<T> subItems;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** The sub-items, or null when none was ever added. */
    public List<T> getSubItems() {
        return subItems;
    }

    public void addSubItem(T subItem) {
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(subItem);
    }

    /** 0 for a top row; a sub-item has a higher level than its parent. */
    public abstract int getLevel();
}
