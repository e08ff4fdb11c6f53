/*
 * Opens SpaceImageDetailActivity for jzzSampleImage with flag 2 under localpath, along with that
 * image's screen position and its current width and height.
 */
package com.velvolin.evlib.activity;

import android.content.Intent;
import android.view.View;

class SpaceImageSecondClickListener implements View.OnClickListener {

	SpaceImageSecondClickListener( Authentication spaceImageClickListener ) {
		outer = spaceImageClickListener;
	}

	final Authentication outer;

	@Override
	public void onClick( View v ) {
		final Intent intent = new Intent( outer , SpaceImageDetailActivity.class );
		// 传递标志过去
		intent.putExtra( "localpath" , 2 );
		
		// 获取图片的坐标
		int[] location = new int[2];
		// Index 0 receives the screen x and index 1 the screen y of the view's top-left corner.
		outer.jzzSampleImage.getLocationOnScreen( location );
		intent.putExtra( "locationX" , location[0] );
		intent.putExtra( "locationY" , location[1] );
		
		intent.putExtra( "width" , outer.jzzSampleImage.getWidth() );
		intent.putExtra( "height" , outer.jzzSampleImage.getHeight() );
		
		outer.startActivity( intent );
		// Must follow startActivity, and with zeros it suppresses the default transition
		// animation.
		outer.overridePendingTransition( 0 , 0 );
	}

}
