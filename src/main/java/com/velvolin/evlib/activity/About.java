/*
 * Inflates the about layout, routes clicks on the back row to this activity's onClick, and fills
 * the version label from AppVersionProvider.
 */
package com.velvolin.evlib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.util.AppVersionProvider;

/**
 * 关于页: the app's about page with its current version, and a back button that closes it.
 */
public class About extends BaseActivity implements View.OnClickListener {

	//返回键
	private LinearLayout backLayout;

	//版本号
	private TextView versionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		backLayout.setOnClickListener(this);

		versionText = (TextView) findViewById(R.id.tv_version);
		String versionName = new AppVersionProvider().getVersionName(getApplicationContext());
		// A null name leaves the label with the layout's own text; otherwise "1.2" shows as "当前版本
		// V1.2".
		if (versionName != null) {
			versionText.setText("当前版本 V" + versionName);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back row is registered, so every other id does nothing.
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		default:
			break;
		}
	}
}
