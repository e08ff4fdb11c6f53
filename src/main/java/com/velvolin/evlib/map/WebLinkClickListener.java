/*
 * Opens the web view screen for a tapped action list entry, passing that entry's site url, image
 * url and title as extras.
 */
package com.velvolin.evlib.map;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvolin.evlib.activity.WebViewActivity;
import com.velvolin.evlib.model.ActionItem;

class WebLinkClickListener implements AdapterView.OnItemClickListener {
    final MessageFragment owner;

    WebLinkClickListener(MessageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent webIntent = new Intent(owner.hostContext, WebViewActivity.class);
        // position indexes actionList directly, with no header offset, unlike the message list's
        // tap handler; each element is cast to ActionItem.
        webIntent.putExtra("siteurl", ((ActionItem) owner.actionList.get(position)).getSiteUrl());
        webIntent.putExtra("imgurl", ((ActionItem) owner.actionList.get(position)).getImageUrl());
        webIntent.putExtra("title", ((ActionItem) owner.actionList.get(position)).getTitle());
        owner.hostContext.startActivity(webIntent);
    }
}
