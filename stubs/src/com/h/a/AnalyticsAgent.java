// Stand-in for the analytics SDK: its hooks on pause, on resume and before the process ends.
// Nothing is recorded.
package com.h.a;

import android.content.Context;

public class AnalyticsAgent {

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onKillProcess(Context context) {
	}
}
