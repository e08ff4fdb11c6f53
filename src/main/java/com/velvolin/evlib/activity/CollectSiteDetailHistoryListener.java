/*
 * On a click, opens HistoryOrderActivity with owner.unpaidOrder under the "historyoderinfo" key
 * and then cancels the dialog; it passes whatever order the response listener last stored.
 */
package com.velvolin.evlib.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class CollectSiteDetailHistoryListener implements View.OnClickListener {
	final CollectSiteDetail owner;
    private final AlertDialog dialog;

    CollectSiteDetailHistoryListener(CollectSiteDetail owner, AlertDialog dialog) {
    	this.owner = owner;
		this.dialog = dialog;
		
	}

	@Override
    public void onClick(View v) {
	    Intent intent = new Intent(owner, HistoryOrderActivity.class);
        intent.putExtra("historyoderinfo", owner.unpaidOrder);
        owner.startActivity(intent);

        dialog.cancel();
    }
}
