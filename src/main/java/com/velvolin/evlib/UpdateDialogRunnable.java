package com.velvolin.evlib;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvolin.evlib.storage.SystemSettings;
import com.velvolin.evlib.ui.CustomDialog;

class UpdateDialogRunnable
    implements Runnable
{
	final MainActivity activity;
    private final String forceFlag;
    private final String message;

  UpdateDialogRunnable(MainActivity activity, String forceFlag, String message)
  {
    this.activity = activity;
    this.forceFlag = forceFlag;
    this.message = message;
  }

  public void run()
  {
    SystemSettings.setNeedUpdateShow(activity, false);
    View localView = LayoutInflater.from(activity).inflate(R.layout.confirm_dialog, null);
    TextView localTextView1 = (TextView)localView.findViewById(R.id.tv_content);
    TextView localTextView2 = (TextView)localView.findViewById(R.id.tv_ok);
    TextView localTextView3 = (TextView)localView.findViewById(R.id.tv_cancel);
    TextView localTextView4 = (TextView)localView.findViewById(R.id.confirm_title);
    AlertDialog localAlertDialog = new CustomDialog(activity, R.style.CustomTransparentDialog, localView);
    localAlertDialog.setCancelable(false);
    localTextView4.setText("版本更新");
    localTextView2.setText("更新");
    if (!this.forceFlag.equals("1"))
    {
    	activity.guideEnabled = true;
    	activity.hideSplash = true;
      if (activity.splashView != null)
    	  activity.splashView.setVisibility(View.GONE);
      localTextView3.setText("暂时不");
    }
    else
    {
    	activity.guideEnabled = false;
      localTextView3.setText("退出");
    }
    localTextView1.setText(this.message);
    localTextView2.setOnClickListener(new DownloadClickListener(this, localAlertDialog, this.forceFlag));
    localTextView3.setOnClickListener(new CancelClickListener(this, localAlertDialog, this.forceFlag));
    localAlertDialog.show();
  }
}
