/*
 * Shows a static service introduction layout and closes the activity when its introduction view is
 * tapped; no other state or requests are involved.
 */
package com.velvolin.evlib.ui.help;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.velvolin.evlib.R;
import com.velvolin.evlib.activity.BaseActivity;

/*
 * 服务简介页
 */

public class MyHelpServiceInfo extends BaseActivity implements OnClickListener{
	private View introduceView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myhelp_serviceinf_layout);
		
		introduceView = findViewById(R.id.myhelp_serviceinfo_introduce_view);
		introduceView.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The introduction view is the only view registered with this listener, so this is the
		// only case handled.
		case R.id.myhelp_serviceinfo_introduce_view:
			finish();
			break;
		}
	}

}
