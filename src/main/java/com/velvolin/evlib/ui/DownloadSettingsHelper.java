/*
 * Checks whether the system download manager package is enabled and, when it is not, shows a
 * non-cancelable confirm dialog whose enable button opens that package's settings screen.
 * ensureDownloadEnabled is the entry point: isDownloadEnabled reads the package state, and
 * showEnableDialog builds the dialog. Its enable button uses EnableClickListener, which calls
 * openDownloadSettings and then cancels the dialog, and its cancel button simply cancels it.
 */
package com.velvolin.evlib.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvolin.evlib.R;

public class DownloadSettingsHelper {
	/**
	 * Returns the state seen at call time. The dialog does not block, so the caller gets false
	 * even if the user goes on to enable the package.
	 */
	public static boolean ensureDownloadEnabled(final Context context) {
		boolean isEnabled = isDownloadEnabled(context);

		if (!isEnabled) {
			showEnableDialog(context);
		}

		return isEnabled;
	}

	private static boolean isDownloadEnabled(Context context) {
		PackageManager pm = context.getPackageManager();
		int enabledSetting = pm.getApplicationEnabledSetting("com.android.providers.downloads");

		boolean isEnabled = false;
		// Above API 18, the disabled-until-used state also counts as disabled; the default and
		// enabled states count as enabled on every API level.
		if (Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN_MR2 ) {
			isEnabled = enabledSetting != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
					&& enabledSetting != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
					&& enabledSetting != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
		}else {
			isEnabled = enabledSetting != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
					&& enabledSetting != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER;
		}

		return isEnabled;
	}

	private static void showEnableDialog(final Context context) {
		final LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.confirm_dialog, null);
		final AlertDialog dialog = new CustomDialog(context, R.style.CustomTransparentDialog, v);
		dialog.setCancelable(false);

        ((TextView) v.findViewById(R.id.confirm_title)).setText("提示");
        ((TextView) v.findViewById(R.id.tv_content)).setText("下载管理已禁用，请启用");
        TextView ok = (TextView) v.findViewById(R.id.tv_ok);
        ok.setText("启用");
        TextView cancel = (TextView) v.findViewById(R.id.tv_cancel);
		ok.setOnClickListener(new EnableClickListener(context,dialog));
        cancel.setOnClickListener(new CancelClickListener(dialog));

		dialog.show();
	}

	static void openDownloadSettings(Context context) {
		try {
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.parse("package:com.android.providers.downloads"));
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();

			// If the details screen can't be resolved, this fallback opens the general application
			// list instead. The call sits outside the try, so its own failure propagates to the
			// caller.
			context.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
		}
	}
}
