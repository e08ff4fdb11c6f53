/*
 * Withdraw button handler that goes on to tiquXianjin only when the saved "authenticationStatus"
 * equals the AUTHORITIED code; otherwise it shows a fixed toast.
 */
package com.velvolin.evlib.activity;

import android.view.View;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;

class WithdrawAuthListener implements View.OnClickListener{
    final MyWallet outer;

    WithdrawAuthListener(MyWallet outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view){
        String authenticationStatus = ConfigPrefs.getString("authenticationStatus");
        // Calling equals on the constant means a missing (null) status simply fails the check.
        if(PersonalInfo.AuthStatus.AUTHORITIED.code.equals(authenticationStatus)){
            outer.tiquXianjin(view);
        }else{
            ToastHelper.getInstance().showToast(outer.withdrawButton.getContext(),0,"请先认证！",3000);
        }
    }
}
