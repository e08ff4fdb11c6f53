package com.velvolin.evlib;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.DownloadSettingsHelper;
import com.velvolin.evlib.util.ImageUtils;

class DownloadClickListener
    implements View.OnClickListener
{
	final UpdateDialogRunnable updateRunnable;
    private final AlertDialog dialog;
    private final String forceFlag;

  DownloadClickListener(UpdateDialogRunnable updateRunnable, AlertDialog dialog, String forceFlag)
  {
    this.updateRunnable = updateRunnable;
    this.dialog = dialog;
    this.forceFlag = forceFlag;
  }

  public void onClick(View paramView)
  {
    if (!DownloadSettingsHelper.ensureDownloadEnabled(updateRunnable.activity))
      return;
    this.dialog.dismiss();
    String str = ConfigPrefs.getString("updateApkUrl");
    DownloadManager.Request localRequest = new DownloadManager.Request(Uri.parse(str));
    localRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
    localRequest.setTitle("下载");
    localRequest.setDescription("下载的示例应用");
    localRequest.setAllowedOverRoaming(false);
    new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
    if (!ImageUtils.hasExternalStorage())
    {
      Long localLong2 = Long.valueOf(((DownloadManager)updateRunnable.activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(localRequest));
      ConfigPrefs.putLong("downID", localLong2.longValue());
      if (this.forceFlag.equals("1"))
      {
    	  updateRunnable.activity.progressLayout.setVisibility(View.VISIBLE);
    	  updateRunnable.activity.startProgressTimer(localLong2);
      }
    }
    else
    {
      localRequest.setDestinationInExternalFilesDir(updateRunnable.activity.getApplicationContext(), Environment.DIRECTORY_DOWNLOADS, "evlib.apk");
      Long localLong1 = Long.valueOf(((DownloadManager)updateRunnable.activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(localRequest));
      ConfigPrefs.putLong("downID", localLong1.longValue());
      if (this.forceFlag.equals("1"))
      {
    	  updateRunnable.activity.progressLayout.setVisibility(View.VISIBLE);
    	  updateRunnable.activity.startProgressTimer(localLong1);
      }
    }
  }
}
