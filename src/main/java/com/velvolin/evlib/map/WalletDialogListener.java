/*
 * Button callbacks for the step hint dialog that WalletPromptTask shows: recharge opens MyWallet
 * with the pledge amount, auth opens MyAuthentication, and showing the dialog closes the host's
 * loading dialog.
 */
package com.velvolin.evlib.map;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.velvolin.evlib.activity.MyAuthentication;
import com.velvolin.evlib.activity.MyWallet;
import com.velvolin.evlib.ui.StepHintDialog;

class WalletDialogListener implements StepHintDialog.StepDialogCallback {

    final WalletPromptTask task;

    WalletDialogListener(WalletPromptTask task) {
        this.task = task;
    }

    /**
     * Close takes no action here.
     */
    @Override
    public void onCloseClick(View view) {

    }

    @Override
    public void onRechargeClick(View view) {
        Intent intent = new Intent(view.getContext(), MyWallet.class);
        intent.putExtra("isFromHintDialog", true);
        // yajin carries task.sumPledge, the pledge string from the 210082 response, unchanged.
        intent.putExtra("yajin", task.sumPledge);
        task.listener.host.startActivity(intent);
    }

    @Override
    public void onAuthClick(View view) {
        Intent intent = new Intent(view.getContext(), MyAuthentication.class);
        task.listener.host.startActivity(intent);
    }

    @Override
    public void onDialogShow(DialogInterface dialogInterface) {
        // Called when the dialog appears, so the loading dialog closes only once the prompt is
        // visible.
        task.listener.host.dismissLoadingDialog();
    }
}
