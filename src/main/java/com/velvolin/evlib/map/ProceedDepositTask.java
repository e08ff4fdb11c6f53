/*
 * Runnable posted by the wallet check on a plain success. It shows the fragment's confirm dialog
 * with the user status and deposit given at construction.
 */
package com.velvolin.evlib.map;

class ProceedDepositTask implements Runnable {
	final WalletCheckResponseListener owner;

	private final String sumPledge;

	private final String userStatus;

	ProceedDepositTask(final WalletCheckResponseListener listener,
			final String userStatus, final String sumPledge) {
		super();
		owner = listener;
		this.userStatus = userStatus;
		this.sumPledge = sumPledge;
	}

	@Override
	public void run() {
		owner.owner.showConfirmDialog(userStatus, sumPledge);
	}
}
