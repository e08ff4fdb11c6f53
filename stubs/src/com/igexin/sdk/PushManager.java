// Stand-in for the Getui push SDK: keeps push on or off, and on initialize hands the app its
// client id as the push service would — a broadcast to the app's own package with action
// ACTION, extra "action" 10002 and extra "clientid". The id is made once and kept in the
// app's preferences file "igexin".
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushManager {

	private static final String ACTION = "com.igexin.sdk.action.PUSH";
	private static final int GET_CLIENTID = 10002;

	private static PushManager instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean pushOn = true;

	public static synchronized PushManager getInstance() {
		if (instance == null)
			instance = new PushManager();
		return instance;
	}

	public void initialize(Context context) {
		Context app = context.getApplicationContext();
		SharedPreferences prefs = app.getSharedPreferences("igexin", Context.MODE_PRIVATE);
		String clientId = prefs.getString("clientid", null);
		if (clientId == null) {
			clientId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("clientid", clientId).apply();
		}
		Intent intent = new Intent(ACTION);
		intent.setPackage(app.getPackageName());
		intent.putExtra("action", GET_CLIENTID);
		intent.putExtra("clientid", clientId);
		handler.post(new ClientIdBroadcast(app, intent));
	}

	public void turnOnPush(Context context) {
		pushOn = true;
	}

	public void turnOffPush(Context context) {
		pushOn = false;
	}

	public boolean isPushTurnedOn(Context context) {
		return pushOn;
	}
}

class ClientIdBroadcast implements Runnable {
	final Context context;
	final Intent intent;

	ClientIdBroadcast(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
	}

	@Override
	public void run() {
		context.sendBroadcast(intent);
	}
}
