/*
 * Dialog callback that finishes whatever the given listener holds in its own outer field. This
 * happens only for button 2, and any other button leaves everything open.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.ResultDialog.DialogResultListener;

/** 对话框结果监听, 结果为2时关闭页面*/
class ExitOnResultListener implements DialogResultListener {
	ExitOnResultListener(SpaceImageClickListener outer) {
		this.outer = outer;
	}

	final SpaceImageClickListener outer;

	@Override
	public void onResult(int btnID) {
		if(btnID == 2) {
			outer.outer.finish();
		}
	}

}
