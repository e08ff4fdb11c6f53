/*
 * On click, sets pickIndex to 2 and opens the photo pick dialog with the file name jzz.jpg.
 */
package com.velvolin.evlib.activity;

import android.view.View;

class PickFrontPhotoClickListener implements View.OnClickListener {

	PickFrontPhotoClickListener(Authentication authentication) {
		outer = authentication;
	}

	final Authentication outer;

	@Override
	public void onClick(View v) {
		outer.pickIndex = 2;
		outer.showPickDialog(outer, "jzz.jpg");
	}

}
