/*
 * Starts the APK download when the user accepts the update dialog. It dismisses the dialog, builds
 * a DownloadManager request from the "updateApkUrl" preference, enqueues it with the system
 * download service and saves the returned download ID under "downID". The request shows a
 * notification while running and is not allowed over roaming.
 */
package com.velvolin.evlib.ui.settings;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.ImageUtils;

class DownloadClickListener implements OnClickListener {
	final UpdateDialogTask updateDialog;
	private final AlertDialog dialog;

	DownloadClickListener(UpdateDialogTask updateDialogTask, AlertDialog alertDialog) {
		updateDialog = updateDialogTask;
		dialog = alertDialog;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
		// VersionResponseListener writes this URL for status "111111" just before it asks for the
		// dialog this listener belongs to.
		String downloadPath = ConfigPrefs.getString("updateApkUrl");
		DownloadManager.Request downRequest = new DownloadManager.Request(Uri.parse(downloadPath));
		downRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		downRequest.setTitle("下载");
		downRequest.setDescription("下载的蓝租车");
		downRequest.setAllowedOverRoaming(false);

		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);

		DownloadManager downloadManager;
		// When ImageUtils reports no external storage, the request keeps DownloadManager's default
		// destination; otherwise the file is saved as evlib.apk in the app's external Downloads
		// directory, and both branches enqueue and store the ID the same way.
		if (!ImageUtils.isExternalStorageAvailable()) {
			downloadManager = (DownloadManager) updateDialog.settingsActivity.getSystemService(Context.DOWNLOAD_SERVICE);
			long downID = downloadManager.enqueue(downRequest);
			ConfigPrefs.putLong("downID", downID);
		} else {
			downRequest.setDestinationInExternalFilesDir(updateDialog.settingsActivity.getApplicationContext(), Environment.DIRECTORY_DOWNLOADS, "evlib.apk");
			downloadManager = (DownloadManager) updateDialog.settingsActivity.getSystemService(Context.DOWNLOAD_SERVICE);
			long downID = downloadManager.enqueue(downRequest);
			ConfigPrefs.putLong("downID", downID);
		}
	}
}
