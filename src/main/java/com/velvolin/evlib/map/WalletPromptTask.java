/*
 * Runnable that OrderStatusListener posts on statusTipText to open the step hint dialog with the
 * user status and pledge from the 210082 response; the dialog's buttons go to a
 * WalletDialogListener that reads sumPledge back from this task.
 */
package com.velvolin.evlib.map;

import com.velvolin.evlib.ui.StepHintDialog;

class WalletPromptTask implements Runnable {

    final OrderStatusListener listener;
    private final String userStatus;
    final String sumPledge;

    WalletPromptTask(OrderStatusListener listener, String userStatus,
                     String sumPledge) {
        this.listener = listener;
        this.userStatus = userStatus;
        this.sumPledge = sumPledge;
    }

    @Override
    public void run() {
        StepHintDialog.showStepHintDialog(listener.host.statusTipText.getContext(), userStatus, sumPledge, new WalletDialogListener(this));
    }
}
