/*
 * Finishes the Authentication activity it was built with whenever the attached view is clicked.
 */
package com.velvolin.evlib.activity;

import android.view.View;

class AuthFinishClickListener implements View.OnClickListener {

	AuthFinishClickListener(Authentication authentication) {
		outer = authentication;
	}

	final Authentication outer;

	@Override
	public void onClick(View v) {
		outer.finish();
	}

}
