/*
 * Click listener for the confirm button of the fragment's action dialog. With a stored username it
 * runs the action chosen by actionId and then cancels the dialog. Without a username it opens
 * login and leaves the dialog open.
 */
package com.velvolin.evlib.map;

import android.app.AlertDialog;
import android.view.View;

import com.velvolin.evlib.storage.ConfigPrefs;

class DialogActionClickListener implements View.OnClickListener {
    final UseCarFragment outer;
    private final int actionId;
    private final String itemId;
    private final AlertDialog dialog;

    DialogActionClickListener(UseCarFragment fragment, int actionId, String itemId, AlertDialog dialog) {
        this.outer = fragment;
        this.actionId = actionId;
        this.itemId = itemId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (ConfigPrefs.getString("username") != null) {
            // 10001 returns the car with itemId, 10002 refreshes the car in use and 10003 cancels
            // the order; any other id only closes the dialog.
            switch (actionId) {
                case 10001:
                    outer.returnCarWith(itemId);
                    break;
                case 10002:

                    outer.refreshUsingCar();
                    break;
                case 10003:

                    outer.cancelOrder();
                    break;

                default:
                    break;
            }
            dialog.cancel();
        } else {
            outer.goToLogin();
        }

    }
}
