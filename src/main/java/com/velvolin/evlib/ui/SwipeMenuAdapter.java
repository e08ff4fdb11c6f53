/*
 * Delegates every adapter call to the wrapped adapter except getView, which reuses or builds a
 * SwipeMenuLayout around the wrapped adapter's view. Observers are registered on the wrapped
 * adapter, so its data changes reach the list directly.
 */
package com.velvolin.evlib.ui;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps each row of the list's adapter in a SwipeMenuLayout with the menu from the list's menu
 * creator.
 */
class SwipeMenuAdapter implements WrapperListAdapter {
    /**
     * Supplies the menu creator for new rows.
     */
    final SwipeMenuListView listView;
    private final ListAdapter adapter;

    SwipeMenuAdapter(SwipeMenuListView listView, ListAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is one of these rows; anything else counts as no
        // recycled view.
        SwipeMenuLayout row = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
        // The wrapped adapter gets the old row's content as its convertView, so it can recycle its
        // own view.
        View content = adapter.getView(position, row == null ? null : row.contentView, parent);
        // A new row is built when there is no old row or the adapter returned a different view,
        // because a row keeps the content it was built with. The menu creator therefore runs once
        // for each new row, not on every getView call.
        if (row == null || content != row.contentView) {
            SwipeMenu menu = new SwipeMenu();
            if (listView.menuCreator != null) {
                listView.menuCreator.onMenuCreate(menu);
            }
            row = new SwipeMenuLayout(listView, content, menu);
        } else {
            // A reused row is closed so a menu left open does not show up at another position.
            row.closeMenu();
        }
        // Set on every call, because MenuItemClickListener reports row.position.
        row.position = position;
        return row;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Registered on the wrapped adapter, so its change notifications reach the observer
        // directly.
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
