/*
 * Applies refresh results and push notices to the message screen held in MessageFragment. Every
 * message first asks the fragment to refresh. The code then chooses which empty-state and clear
 * layouts show, updates the action list adapter and closes the swipe menu. Code 1001 carries the
 * push type as a string, and type "2" deletes the stored push messages through a content provider.
 */
package com.velvolin.evlib.map;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;

/**
 * handler handling data from backend
 */
class PushMessageHandler extends Handler {
    final MessageFragment owner;

    PushMessageHandler(final MessageFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void handleMessage(final Message message) {
        // The refresh runs for every code, including codes with no case below. super.handleMessage
        // is the base Handler no-op.
        owner.postRefresh();
        super.handleMessage(message);
        switch (message.what) {
            case 1001:
                // 推送的消息的 type
                String msgType = (String) message.obj;
                // Types "0" and "1", and any other value except "2", skip the deletion and go
                // straight to the empty-state check.
                if ("0".equals(msgType) || "1".equals(msgType)) {
                    // 不做特殊处理
                } else if ("2".equals(msgType)) {
                    // 调用ContentProvider，清除表中数据
                    Uri uri = Uri.parse("content://com.velvolin.evlib.provider/pushmsg/");
                    // Deletes every row under the pushmsg URI, since the selection is null, and
                    // then shows the no-message layout.
                    owner.appContext.getContentResolver().delete(uri, null, null);
                    owner.noMsgLayout.setVisibility(View.VISIBLE);
                }
                // If actions exist, the empty-action layout is hidden. If none exist, it is shown
                // only when currentTab is 2 and is otherwise left as it was.
                if (owner.actionList.size() > 0) {
                    owner.noActionLayout.setVisibility(View.INVISIBLE);
                    break;
                }
                if (owner.currentTab == 2) {
                    owner.noActionLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Stores the current action count under "action_count_cache" and toggles the
            // empty-action layout on that count. It re-sorts the adapter before notifying it.
            case 1:
                // 更新信息
                ConfigPrefs.putInt("action_count_cache", owner.actionList.size());
                // 消息模块
                if (owner.actionList.size() > 0) {
                    owner.noActionLayout.setVisibility(View.INVISIBLE);
                } else {
                    owner.noActionLayout.setVisibility(View.VISIBLE);
                }
                owner.actionAdapter.sortItems();
                owner.actionAdapter.notifyDataSetChanged();
                // The swipe menu is closed only while a token is stored.
                if (!TextUtils.isEmpty(ConfigPrefs.getString("tokenid"))) {
                    owner.swipeListView.dismissMenu();
                }
                break;
            case 404:
                if (!TextUtils.isEmpty(ConfigPrefs.getString("tokenid"))) {
                    owner.swipeListView.dismissMenu();
                }
                ToastHelper.getInstance().show(owner.hostContext.getApplicationContext(),
                        1000);
                break;
            // Token rejected: closes the menu and goes to the login screen.
            case 20004:
                owner.swipeListView.dismissMenu();
                owner.goToLogin();
                break;
            case -1:
                owner.swipeListView.dismissMenu();
                ToastHelper.getInstance().show(owner.hostContext.getApplicationContext(),
                        0, message.obj, 5000);
                break;
            // The clear button shows only when the message adapter has items. The no-message
            // layout is hidden in that case but is not re-shown when the list is empty.
            case 210090:
                if (owner.adapter.getCount() > 0) {
                    owner.noMsgLayout.setVisibility(View.GONE);
                    owner.clearLayout.setVisibility(View.VISIBLE);
                } else {
                    owner.clearLayout.setVisibility(View.GONE);
                }
                owner.swipeListView.dismissMenu();
                // Ends the pull-to-refresh state once the list result is applied.
                owner.swipeListView.stopRefresh();
                break;
            default:
                break;
        }
    }
}
