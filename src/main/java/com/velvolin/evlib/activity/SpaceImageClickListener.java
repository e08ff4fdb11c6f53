/*
 * Click handler that sets an ExitOnResultListener on SpaceImageDetailActivity's imageView and then
 * starts the transform. The listener is attached before startTransform is called.
 */
package com.velvolin.evlib.activity;

import android.view.View;

class SpaceImageClickListener implements View.OnClickListener {

	final SpaceImageDetailActivity outer;

	SpaceImageClickListener(final SpaceImageDetailActivity imagedetailactivity) {
		this.outer = imagedetailactivity;
	}

	@Override
	public void onClick(final View view) {
		outer.imageView.setOnTransformListener(new ExitOnResultListener(this));

		outer.imageView.startTransform();
	}
}
