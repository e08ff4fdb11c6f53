/*
 * Click handler that sets the Authentication screen's pickIndex to 4 and then opens its pick
 * dialog with the name "sfz.jpg".
 */
package com.velvolin.evlib.activity;

import android.view.View;

class AuthenticationSfzClickListener implements View.OnClickListener {
	final Authentication outer;

	AuthenticationSfzClickListener(final Authentication authentication) {
		outer = authentication;
	}

	@Override
	public void onClick(final View v) {
		outer.pickIndex = 4;
		outer.showPickDialog(outer, "sfz.jpg");
	}

}
