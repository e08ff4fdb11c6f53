package com.velvolin.evlib;

import android.app.AlertDialog;
import android.view.View;

class CancelClickListener
    implements View.OnClickListener
{
	final UpdateDialogRunnable updateRunnable;
    private final AlertDialog dialog;
    private final String forceFlag;

  CancelClickListener(UpdateDialogRunnable updateRunnable, AlertDialog dialog, String forceFlag)
  {
    this.updateRunnable = updateRunnable;
    this.dialog = dialog;
    this.forceFlag = forceFlag;
  }

  public void onClick(View v)
  {
    this.dialog.cancel();
    if (this.forceFlag.equals("1"))
    {
    	com.h.a.AnalyticsAgent.onKillProcess(v.getContext());
    	System.exit(0);
    }
  }
}
