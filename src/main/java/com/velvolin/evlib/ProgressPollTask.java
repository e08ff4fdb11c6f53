package com.velvolin.evlib;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

class ProgressPollTask extends TimerTask {
	final MainActivity activity;
  private final Long downloadId;
  private final Timer timer;

  ProgressPollTask(MainActivity activity, Long downloadId, Timer timer)
  {
	  super();
      this.activity = activity;

      this.downloadId = downloadId;
      this.timer = timer;
  }

  public void run()
  {
    int[] arrayOfInt = activity.queryDownloadProgress(this.downloadId.longValue());
    Log.i("xxxxxxx", "arr[0]===" + arrayOfInt[0] + "arr[1]==" + arrayOfInt[1]);
    activity.progressBar.setProgress((int)(1.0F * arrayOfInt[0] / arrayOfInt[1] * 100.0F + 0.5D));
    Log.i("xxxxxxx", String.valueOf(1.0F * arrayOfInt[0] / arrayOfInt[1] * 100.0F + 0.5D));
    if ((int)(1.0F * arrayOfInt[0] / arrayOfInt[1] * 100.0F + 0.5D) >= 100)
    {
      cancel();
      this.timer.cancel();
      MainActivity.tabGroup.post(new HideProgressRunnable(this));
    }
  }
}
