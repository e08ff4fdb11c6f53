/*
 * Load-more listener for the history list. It clears the stored "timestamp". With a stored
 * username, it passes MyApplication.appMode to loadHistory and then increments it, so successive
 * load-mores after a refresh pass 2, 3, and so on.
 */
package com.velvolin.evlib.map;

import com.velvolin.evlib.MyApplication;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.CustomListView;

class ListLoadMoreListener implements CustomListView.OnLoadMoreListener {
    final UseCarFragment outer;

    ListLoadMoreListener(UseCarFragment fragment) {
        this.outer = fragment;

    }

    @Override
    public void onLoadMore() {
        ConfigPrefs.putString("timestamp", "");
        if (ConfigPrefs.getString("username") != null) {

            outer.loadHistory(MyApplication.appMode);
            MyApplication.appMode++;

        }
    }
}
