/*
 * On click, copies the trimmed phone, name, ID card and licence texts into the screen's user
 * object. It then starts SetPin with that user, the user's phone number and the stored tokenid.
 */
package com.velvolin.evlib.activity;

import android.content.Intent;
import android.view.View;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

class AuthSubmitClickListener implements View.OnClickListener {

	AuthSubmitClickListener(Authentication authentication) {
		outer = authentication;
	}

	final Authentication outer;

	@Override
	public void onClick(View v) {
		// 将页面的用户资料传递到下一个页面
		outer.user.setPhone(outer.phoneEdit.getText().toString().trim());
		outer.user.setName(outer.nameEdit.getText().toString().trim());
		outer.user.setIdCard(outer.idCardEdit.getText().toString().trim());
		outer.user.setLicense(outer.licenseEdit.getText().toString().trim());

		// 转到设置启动码页面，并且传递用户资料过去
		Intent intent = new Intent(outer, SetPin.class);
		// The whole user object travels under the key phoneNumber, not just the number itself.
		intent.putExtra("phoneNumber", outer.user);
		// SetPin reads the user and the session under these keys, as Login hands them on
		intent.putExtra(RequestParam.USERNAME.getValue(), outer.user.getPhoneNumber());
		intent.putExtra(RequestParam.TOKENID.getValue(), ConfigPrefs.getString("tokenid"));

		// 开启下一个页面的activity
		outer.startActivity(intent);
	}

}
