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

  public void onClick(View v)
  {
    if (!DownloadSettingsHelper.ensureDownloadEnabled(updateRunnable.activity))
      return;
    this.dialog.dismiss();
    String str = ConfigPrefs.getString("updateApkUrl");
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(str));
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
    request.setTitle("下载");
    request.setDescription("下载的示例应用");
    request.setAllowedOverRoaming(false);
    new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
    if (!ImageUtils.hasExternalStorage())
    {
      Long downloadId = Long.valueOf(((DownloadManager)updateRunnable.activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request));
      ConfigPrefs.putLong("downID", downloadId.longValue());
      if (this.forceFlag.equals("1"))
      {
    	  updateRunnable.activity.progressLayout.setVisibility(View.VISIBLE);
    	  updateRunnable.activity.startProgressTimer(downloadId);
      }
    }
    else
    {
      request.setDestinationInExternalFilesDir(updateRunnable.activity.getApplicationContext(), Environment.DIRECTORY_DOWNLOADS, "evlib.apk");
      Long downloadId = Long.valueOf(((DownloadManager)updateRunnable.activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request));
      ConfigPrefs.putLong("downID", downloadId.longValue());
      if (this.forceFlag.equals("1"))
      {
    	  updateRunnable.activity.progressLayout.setVisibility(View.VISIBLE);
    	  updateRunnable.activity.startProgressTimer(downloadId);
      }
    }
  }
}
