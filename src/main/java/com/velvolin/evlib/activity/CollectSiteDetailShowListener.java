/*
 * Hides the owner's loading indicator as soon as the dialog it is attached to appears.
 */
package com.velvolin.evlib.activity;

import android.content.DialogInterface;

class CollectSiteDetailShowListener implements DialogInterface.OnShowListener {
	final CollectSiteDetail owner;
	
	CollectSiteDetailShowListener(CollectSiteDetail owner) {
		this.owner = owner;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		owner.dismissLoading();
	}
}
