/*
 * Dialog callback that finishes SpaceImageDetailActivity when button 2 is pressed and ignores any
 * other button.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.ResultDialog.DialogResultListener;

/** 页面对话框结果监听, 结果为2时关闭页面*/
class SpaceImageFinishListener implements DialogResultListener {
	SpaceImageFinishListener(SpaceImageDetailActivity spaceImageDetailActivity) {
		this.outer = spaceImageDetailActivity;
	}

	final SpaceImageDetailActivity outer;

	@Override
	public void onResult(int btnID) {
		if(btnID == 2) {
			outer.finish();
		}
	}
}
