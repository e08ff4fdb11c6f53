/*
 * Pull-to-refresh listener for the history list. It clears items and, with a stored username,
 * calls loadHistory with 1 and sets MyApplication.appMode to 2 for the next load-more.
 */
package com.velvolin.evlib.map;

import com.velvolin.evlib.MyApplication;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.CustomListView;

class ListRefreshListener implements CustomListView.OnRefreshListener {
    final UseCarFragment outer;

    ListRefreshListener(UseCarFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void onRefresh() {
        outer.items.clear();
        if (ConfigPrefs.getString("username") != null) {
            outer.loadHistory(1);
            MyApplication.appMode = 2;

        }
    }
}
