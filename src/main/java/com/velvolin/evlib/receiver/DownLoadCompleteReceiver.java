/*
 * Reacts to the system download-complete broadcast. When the finished download's id matches the id
 * stored under "downID" in ConfigPrefs, it resolves the downloaded file, opens the package
 * installer on it, then ends the app process. getPathFromUri turns a content or file URI into an
 * absolute path; when that gives null, the installer receives the DownloadManager URI instead.
 */
package com.velvolin.evlib.receiver;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.helper.exit.AppExitHelper;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;

import java.io.File;

public class DownLoadCompleteReceiver extends BroadcastReceiver {

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		Long id = ConfigPrefs.getLong("downID");
		// A stored id of 0 only shows a toast and does not stop the method; the id check below
		// then matches only a broadcast whose extra is also 0.
		if(0 == id) {
			ToastHelper.getInstance().show(context.getApplicationContext(), 0, "下载出错", 5000);
		}
		if (intent.getAction().equals(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			// ##下载完成后自动打开

			long Download_ID = intent.getLongExtra(
					DownloadManager.EXTRA_DOWNLOAD_ID, -1);

			// Broadcasts for other downloads carry a different id, or -1 when the extra is absent,
			// and are ignored.
			if (Download_ID == id) {
				DownloadManager downloadManager = (DownloadManager) context
						.getSystemService(Context.DOWNLOAD_SERVICE);
				Uri downloadFileUri = downloadManager.getUriForDownloadedFile(id);
				if (downloadFileUri != null) {
					String apkpath = getPathFromUri(context, downloadFileUri);

					Intent it = new Intent(Intent.ACTION_VIEW);
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					it.setAction(Intent.ACTION_VIEW);
					System.err.println("apkpath------>" + apkpath);
					// Uses a file URI built from the resolved path when there is one, otherwise
					// the content URI from DownloadManager.
					it.setDataAndType(apkpath != null ? Uri.fromFile(new File(apkpath)) : downloadFileUri,
							"application/vnd.android.package-archive");
					it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

					context.startActivity(it);
					// The installer activity is started before both kill calls, so the launch is
					// already handed to the system when this process ends.
					AppExitHelper.onKillProcess(context);
					android.os.Process.killProcess(android.os.Process.myPid());

				}

			}

		} else if (intent.getAction().equals(
				DownloadManager.ACTION_NOTIFICATION_CLICKED)) {

		}
	}

	@SuppressLint("NewApi")
	/* uri转绝对路径 */
	public static String getPathFromUri(Context context, Uri uri) {
		String filePath = null;
		// Content URIs are queried for the DATA column; a provider without that column leaves
		// filePath null, as does any scheme other than content or file.
		if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			String[] filePathColumn = { MediaStore.MediaColumns.DATA };
			Cursor cursor = context.getContentResolver().query(uri,
					filePathColumn, null, null, null);
			try {
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (columnIndex >= 0) {
					filePath = cursor.getString(columnIndex);
				}
			} finally {
				cursor.close();
			}
		} else if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			filePath = new File(uri.getPath()).getAbsolutePath();
		}
		Log.i("", "filePath=" + filePath);
		return filePath;
	}
}
