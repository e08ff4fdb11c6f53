/*
 * Opens SpaceImageDetailActivity for jzfSampleImage with flag 3 under localpath, plus that image's
 * screen coordinates and its width and height.
 */
package com.velvolin.evlib.activity;

import android.content.Intent;
import android.view.View;

class SpaceImageThirdClickListener implements View.OnClickListener {

	SpaceImageThirdClickListener( Authentication spaceImageClickListener ) {
		outer = spaceImageClickListener;
	}

	final Authentication outer;

	@Override
	public void onClick( View v ) {
		final Intent intent = new Intent( outer , SpaceImageDetailActivity.class );
		// 传递标志过去
		intent.putExtra( "localpath" , 3 );
		
		// 获取图片的坐标
		int[] location = new int[2];
		// The two-element array is filled in place with the screen x then the screen y.
		outer.jzfSampleImage.getLocationOnScreen( location );
		intent.putExtra( "locationX" , location[0] );
		intent.putExtra( "locationY" , location[1] );
		
		intent.putExtra( "width" , outer.jzfSampleImage.getWidth() );
		intent.putExtra( "height" , outer.jzfSampleImage.getHeight() );
		
		outer.startActivity( intent );
		// Passing 0, 0 right after startActivity disables the standard activity transition.
		outer.overridePendingTransition( 0 , 0 );
	}

}
