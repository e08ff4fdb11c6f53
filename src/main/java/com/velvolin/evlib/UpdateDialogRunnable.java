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
    View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.confirm_dialog, null);
    TextView content = (TextView)dialogLayout.findViewById(R.id.tv_content);
    TextView ok = (TextView)dialogLayout.findViewById(R.id.tv_ok);
    TextView cancel = (TextView)dialogLayout.findViewById(R.id.tv_cancel);
    TextView title = (TextView)dialogLayout.findViewById(R.id.confirm_title);
    AlertDialog dialog = new CustomDialog(activity, R.style.CustomTransparentDialog, dialogLayout);
    dialog.setCancelable(false);
    title.setText("版本更新");
    ok.setText("更新");
    if (!this.forceFlag.equals("1"))
    {
    	activity.guideEnabled = true;
    	activity.hideSplash = true;
      if (activity.splashView != null)
    	  activity.splashView.setVisibility(View.GONE);
      cancel.setText("暂时不");
    }
    else
    {
    	activity.guideEnabled = false;
      cancel.setText("退出");
    }
    content.setText(this.message);
    ok.setOnClickListener(new DownloadClickListener(this, dialog, this.forceFlag));
    cancel.setOnClickListener(new CancelClickListener(this, dialog, this.forceFlag));
    dialog.show();
  }
}
