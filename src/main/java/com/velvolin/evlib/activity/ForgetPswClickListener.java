/*
 * Click handler on the ForgetPsw screen that starts the SetPassWord activity, using ForgetPsw as
 * the intent's context.
 */
package com.velvolin.evlib.activity;

import android.content.Intent;
import android.view.View;

class ForgetPswClickListener implements View.OnClickListener {
  
  final ForgetPsw activity;
  ForgetPswClickListener(ForgetPsw forgetPsw) {
    activity = forgetPsw;
  }
  @Override
  public void onClick(View v) {
    Intent intent = new Intent(activity, SetPassWord.class);
    activity.startActivity(intent);
  }
  
}
