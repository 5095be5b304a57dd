// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): a row whose sub rows can be shown below it.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> {
    private boolean expanded;
    private final List<T> subItems = new ArrayList<>();

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<T> getSubItems() {
        return subItems;
    }

    public void addSubItem(T subItem) {
        subItems.add(subItem);
    }

    /** How deep the row sits in the expandable tree; each row class gives its own. */
    public abstract int getLevel();
}
