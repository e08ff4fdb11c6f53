// Stand-in for the analytics SDK's exit hook, called before the process is killed. Nothing is
// recorded.
package com.helper.exit;

import android.content.Context;

public class AppExitHelper {

	public static void onKillProcess(Context context) {
	}
}
