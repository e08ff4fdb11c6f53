/*
 * Runs login outcomes on Login's handler thread: the response and error listeners send Messages
 * whose what code picks a branch here. Almost every branch hides loading first; the failure
 * branches also restore both login buttons' label and enabled state and show msg.obj as a toast.
 * Other branches switch which of Login's views is visible, or hand over to initData, onBackPressed
 * or a fresh Login activity.
 */
package com.velvolin.evlib.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;

class LoginHandler extends Handler {
	final Login login;

	LoginHandler(Login login) {
		this.login = login;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Sent by LoginResponseListener when a pin already exists: a different stored username
		// wipes all ConfigPrefs first, so the new username is written after the clear and only
		// then does initData run.
		case 101: {
			String userName = ConfigPrefs.getString("username");
			if (!TextUtils.isEmpty(userName)) {
				if (!login.username.equals(userName)) {
					ConfigPrefs.clear();
				}
			}
			ConfigPrefs.putString("username", login.username);
			login.initData(login.username, true);
		}
			break;
		case 102:
			login.hideLoading();
			login.loginButton.setText("登录");
			login.loginButton.setEnabled(true);
			login.loginSubmitButton.setText("登录");
			login.loginSubmitButton.setEnabled(true);
			if (login.passwordView.getVisibility() == View.VISIBLE) {
				login.passwordSmsInput.clear();
			}
			ToastHelper.getInstance().show(login, 0, msg.obj, 3000);
			break;
		case 103: {
			// 退出
			login.hideLoading();
			login.onBackPressed();
		}
			break;
		case 104:
			login.hideLoading();
			login.loginButton.setText("登录");
			login.loginButton.setEnabled(true);
			login.loginSubmitButton.setText("登录");
			login.loginSubmitButton.setEnabled(true);
			ToastHelper.getInstance().show(login, 0, msg.obj, 3000);
			break;
		case 105:
			login.hideLoading();
			login.loginButton.setText("登录");
			login.loginButton.setEnabled(true);
			login.loginSubmitButton.setText("登录");
			login.loginSubmitButton.setEnabled(true);
			// arg1 comes from the extra string parsed by LoginResponseListener: 0 only toasts the
			// message, any other value, e.g. 1, shows setPasswordView instead.
			if (msg.arg1 == 0) {
				ToastHelper.getInstance().show(login.getApplicationContext(),
						0, msg.obj, 3000);
			} else {
				login.loginView2.setVisibility(View.GONE);
				login.passwordView.setVisibility(View.GONE);
				login.setPasswordView.setVisibility(View.VISIBLE);
				login.setPinView.setVisibility(View.GONE);
			}
			break;
		case 108:
			login.hideLoading();
			// 记住用户名
			ConfigPrefs.putString("username", login.username);
			login.loginView2.setVisibility(View.GONE);
			login.passwordView.setVisibility(View.GONE);
			login.setPasswordView.setVisibility(View.VISIBLE);
			login.setPinView.setVisibility(View.GONE);
			break;
		case 404:
			login.hideLoading();
			login.loginButton.setText("登录");
			login.loginSubmitButton.setText("登录");
			login.loginSubmitButton.setEnabled(true);
			login.loginButton.setEnabled(true);
			// Code 404 carries no obj, so the toast helper's code-only form is used.
			ToastHelper.getInstance().show(login.getApplicationContext(), 1000);
			break;
		case 200098:
			login.hideLoading();
			login.smsVerifyView.showErrorState();
			login.loginButton.setText("登录");
			login.loginButton.setEnabled(true);
			login.loginSubmitButton.setText("登录");
			login.loginSubmitButton.setEnabled(true);
			ToastHelper.getInstance().show(login, 0, msg.obj, 3000);
			break;

		case 1000:// tokenid失效
			login.hideLoading();
			ToastHelper.getInstance().show(login, 0, msg.obj, 3000);
			// A fresh Login is started before finish so the user lands on a new login screen.
			Intent intent = new Intent(login, Login.class);
			login.startActivity(intent);
			login.finish();
			break;
		default:
			login.hideLoading();
			break;
		}
	}
}
