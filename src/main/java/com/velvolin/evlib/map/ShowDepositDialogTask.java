/*
 * Opens the step hint dialog from the UI thread, using the status text's context. It passes the
 * user status and deposit from the wallet check, plus a DepositDialogCallback that keeps the
 * deposit for the recharge screen.
 */
package com.velvolin.evlib.map;

import com.velvolin.evlib.ui.StepHintDialog;

class ShowDepositDialogTask implements Runnable {
    final WalletCheckResponseListener owner;

    private final String sumPledge;

    private final String userStatus;

    ShowDepositDialogTask(final WalletCheckResponseListener listener,
            final String userStatus, final String sumPledge) {
        super();
        owner = listener;
        this.userStatus = userStatus;
        this.sumPledge = sumPledge;
    }

    @Override
    public void run() {
        StepHintDialog.showStepHintDialog(owner.owner.statusTipText.getContext(),
                userStatus, sumPledge, new DepositDialogCallback(ShowDepositDialogTask.this,
                        sumPledge));
    }
}
