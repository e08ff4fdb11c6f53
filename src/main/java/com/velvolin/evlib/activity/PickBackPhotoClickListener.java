/*
 * On click, sets pickIndex to 3 and opens the photo pick dialog with the file name jzf.jpg.
 */
package com.velvolin.evlib.activity;

import android.view.View;

class PickBackPhotoClickListener implements View.OnClickListener {

	PickBackPhotoClickListener(Authentication authentication) {
		outer = authentication;
	}

	final Authentication outer;

	@Override
	public void onClick(View v) {
		outer.pickIndex = 3;
		outer.showPickDialog(outer, "jzf.jpg");
	}

}
