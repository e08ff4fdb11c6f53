/*
 * Handles push broadcasts keyed by the integer "action" extra. Action 10001 carries a JSON
 * payload. Type "5001" rebroadcasts a forced-logout event when the payload's userid equals the
 * stored "userid". Types 1008/1009, 1016, 1021 and 1019 each post a notification that opens a
 * broadcast or an activity when tapped, and any other type posts nothing. Action 10002 stores the
 * client id through SystemSettings.
 */
package com.velvolin.evlib.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.velvolin.evlib.R;
import com.velvolin.evlib.activity.MyCoupon;
import com.velvolin.evlib.activity.MyWallet;
import com.velvolin.evlib.activity.WebViewActivity;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.storage.SystemSettings;
import com.velvolin.evlib.util.AppConfig;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class GetuiPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bun = intent.getExtras();
		// Used only for notification ids, so successive notifications usually get different ids
		// and do not replace each other.
		Random random = new Random(System.currentTimeMillis());// 随机数
		switch (bun.getInt("action")) {
		case 10001:
			byte[] payload = bun.getByteArray("payload");
			if (payload != null) {
				// Decoded with the platform default charset.
				String msg = new String(payload);
				Log.i("GetuiPushReceiver data =========", "" + msg);
				String title = null;
				String content = null;
				String type = null;
				JSONObject json = null;
				try {
					json = new JSONObject(msg);
					type = json.getString("type");
					// This branch always returns whether or not the ids match, so a 5001 payload
					// never produces a notification.
					if ("5001".equals(type)) {// 登录唯一登陆系统
						String alias = ConfigPrefs.getString("userid");
						String userid = json.getString("userid");
						String uuid = json.getString("uuid");
						// 当前登陆返回的uuid
						if (!TextUtils.isEmpty(uuid)
								&& !TextUtils.isEmpty(alias)
								&& !TextUtils.isEmpty(userid)
								&& userid.equals(alias)) {// 类型相等而且userid也相等
							String contentloginout = json
									.getString("content");
							// Forwards "content" and "uuid" on this action to any receiver
							// registered for it.
							Intent pushIntent = new Intent(
									"com.velvolin.evlib.loginout");
							pushIntent.putExtra("content", contentloginout);
							pushIntent.putExtra("uuid", uuid);
							context.sendBroadcast(pushIntent);
						}

						return;
					}
					title = json.getString("title");
					// A missing key jumps to the catch and leaves the later fields null. For
					// example, a payload without "time" still posts a notification, but its
					// content is null.
					json.getString("time");
					content = json.getString("content");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				NotificationManager manager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				PendingIntent pi = null;
				String tickerStr = "";
				// Every PendingIntent here uses request code 0 with FLAG_UPDATE_CURRENT. Intents
				// of the same kind therefore share one PendingIntent, and its extras are replaced,
				// so an older notification opens with the newest extras.
				if ("1008".equals(type) || "1009".equals(type)) {
					Intent intentToAct = new Intent("com.velvolin.evlib.mainactivity.NotifyReceiver");
					intentToAct.putExtra("toActivity", "tabUseCar");
					pi = PendingIntent.getBroadcast(context, 0, intentToAct, PendingIntent.FLAG_UPDATE_CURRENT);
				} else if ("1016".equals(type)) {// 我的钱包
					Intent intentToAct = new Intent(context, MyWallet.class);
					intentToAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					pi = PendingIntent.getActivity(context, 0, intentToAct,
							PendingIntent.FLAG_UPDATE_CURRENT);
				} else if ("1021".equals(type)) {// 活动
					tickerStr = "活动";
					String url = "";
					// siteurl and imgurl stay empty strings when the payload lacks them.
					try {
						url = json.getString("siteurl");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String imgurl = "";
					try {
						imgurl = json.getString("imgurl");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Intent intentToAct = new Intent(context, WebViewActivity.class)
							.putExtra("siteurl", url)
							.putExtra("imgurl", imgurl)
							.putExtra("title", title);
					intentToAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					pi = PendingIntent.getActivity(context, 0, intentToAct,
							PendingIntent.FLAG_UPDATE_CURRENT);
				} else if ("1019".equals(type)) {// 优惠券
					Intent intentToAct = new Intent(context, MyCoupon.class);
					intentToAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					intentToAct.putExtra("comFromPushMyCoupon", true);// 标记来自推送
					pi = PendingIntent.getActivity(context, 0, intentToAct,
							PendingIntent.FLAG_UPDATE_CURRENT);
				} else {
					// Leaves the switch, so unrecognised types post no notification.
					break;
				}
				Notification notification = new Notification.Builder(context)
						.setSmallIcon(R.drawable.ic_launcher)
						.setShowWhen(true)
						.setTicker("【示例应用】" + title + tickerStr)
						.setContentTitle(title)
						.setWhen(System.currentTimeMillis())
						.setSound(Uri.parse(AppConfig.beepSoundUrl))
						.setContentText(content)
						.setContentIntent(pi).getNotification();
				// FLAG_AUTO_CANCEL removes the notification when it is tapped.
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				manager.notify(random.nextInt(), notification);
			}
			break;
		case 10002:
			// 保存接收到的Clientid
			String cid = bun.getString("clientid");
			// cid comes straight from the extra and is not checked for null before it is saved and
			// logged.
			SystemSettings.saveClientId(context, cid);
			Log.i("GetuiPushReceiver clientID====", cid);
			break;
		}

	}
}
