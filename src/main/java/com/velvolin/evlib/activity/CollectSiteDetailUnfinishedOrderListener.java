/*
 * Clicking the unfinished-order tip shows owner.unpaidOrder whatever owner.enabled holds, unlike
 * the handler's 200034 case.
 */
package com.velvolin.evlib.activity;

import android.view.View;

class CollectSiteDetailUnfinishedOrderListener implements View.OnClickListener {
	final CollectSiteDetailHandler owner;
	
	CollectSiteDetailUnfinishedOrderListener(CollectSiteDetailHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.owner.showOrderInfo(owner.owner.unpaidOrder);
	}
}
