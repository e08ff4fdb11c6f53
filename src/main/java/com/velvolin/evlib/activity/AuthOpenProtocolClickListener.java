/*
 * Click handler for the Authentication screen that opens the Protocol activity, using that screen
 * as the intent's context.
 */
package com.velvolin.evlib.activity;

import android.content.Intent;
import android.view.View;

class AuthOpenProtocolClickListener implements View.OnClickListener {

	AuthOpenProtocolClickListener(Authentication Authentication) {
		outer = Authentication;
	}

	final Authentication outer;

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(outer, Protocol.class);
		outer.startActivity(intent);

	}

}
