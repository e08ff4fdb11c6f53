// Stand-in for the analytics SDK: a() on pause, b() on resume, c() before the process ends.
// Nothing is recorded.
package com.h.a;

import android.content.Context;

public class b_2 {

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void c(Context context) {
	}
}
