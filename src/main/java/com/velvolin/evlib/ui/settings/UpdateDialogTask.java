/*
 * Builds and shows the update dialog on the UI thread after VersionResponseListener saw status
 * "111111". It hides the loading row, calls SystemSettings.setNeedUpdateShow with false, fills the
 * shared confirm layout with the server's message, and wires OK to DownloadClickListener and the
 * second button to CoerceCancelListener. Back cannot close the dialog, so one of those two buttons
 * must.
 */
package com.velvolin.evlib.ui.settings;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.storage.SystemSettings;
import com.velvolin.evlib.ui.CustomDialog;

class UpdateDialogTask implements Runnable {
	final MySettingMain settingsActivity;
	private final String renewalCoerce;
	private final String renewalMessage;

	UpdateDialogTask(MySettingMain mySettingMain, String renewalCoerce, String renewalMessage) {
		settingsActivity = mySettingMain;
		this.renewalCoerce = renewalCoerce;
		this.renewalMessage = renewalMessage;
	}

	@Override
	public void run() {
		settingsActivity.loadingItem.setVisibility(View.GONE);
		SystemSettings.setNeedUpdateShow(settingsActivity, false);
		View view = LayoutInflater.from(settingsActivity).inflate(R.layout.confirm_dialog, null);
		TextView contentText = (TextView) view.findViewById(R.id.tv_content);
		TextView okText = (TextView) view.findViewById(R.id.tv_ok);
		TextView cancelText = (TextView) view.findViewById(R.id.tv_cancel);
		TextView titleText = (TextView) view.findViewById(R.id.confirm_title);

		final AlertDialog alertDialog = new CustomDialog(settingsActivity, R.style.CustomTransparentDialog, view);
		alertDialog.setCancelable(false);

		titleText.setText("版本更新");
		okText.setText("更新");
		// Flag "1" labels the second button as exit, matching CoerceCancelListener, which ends the
		// process for the same value; any other value gets a postpone label.
		if (!renewalCoerce.equals("1")) {
			cancelText.setText("暂时不");
		} else {
			cancelText.setText("退出");
		}
		contentText.setText(renewalMessage);

		okText.setOnClickListener(new DownloadClickListener(this, alertDialog));

		cancelText.setOnClickListener(new CoerceCancelListener(this, alertDialog, renewalCoerce));
		alertDialog.show();
	}
}
