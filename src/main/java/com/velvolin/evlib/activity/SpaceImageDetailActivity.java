/*
 * Shows one image full screen over a dark background in a ZoomImageView, animating it in from the
 * on-screen rectangle given by the locationX, locationY, width and height extras. The localpath
 * extra picks one of three bundled drawables for values 1 to 3, or loads the imageurl extra for 4.
 * A back press runs the exit animation with SpaceImageFinishListener attached instead of finishing
 * directly.
 */
package com.velvolin.evlib.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvolin.evlib.R;
import com.velvolin.evlib.ui.ZoomImageView;

public class SpaceImageDetailActivity extends BaseActivity {

	private int locationX;
	private int locationY;
	private int width;
	private int height;
	private int localPath;

	ZoomImageView imageView = null;
	private String imageUrl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		localPath = getIntent().getIntExtra("localpath", 0);
		locationX = getIntent().getIntExtra("locationX", 0);
		locationY = getIntent().getIntExtra("locationY", 0);
		width = getIntent().getIntExtra("width", 0);
		height = getIntent().getIntExtra("height", 0);
		imageUrl = getIntent().getStringExtra("imageurl");
		imageView = new ZoomImageView(this);
		imageView.setSourceRect(width, height, locationX, locationY);
		imageView.startEnterAnimation();
		imageView.setBackgroundColor(0xDD000000);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		setContentView(imageView);
		imageView.setOnClickListener(new SpaceImageClickListener(this));
		// Missing extras read as 0, and a localpath of 0 or above 4 matches no case, leaving the
		// view without an image.
		switch (localPath) {
		case 1:
			imageView.setImageResource(R.drawable.sfzy);
			break;
		case 2:
			imageView.setImageResource(R.drawable.jzzmyl);
			break;
		case 3:
			imageView.setImageResource(R.drawable.jzfmyl);
			break;
		case 4:
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the activity stays open while the exit animation
		// runs.
		imageView
				.setOnTransformListener(new SpaceImageFinishListener(this));
		imageView.startExitAnimation();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Turning off the window transition while finishing leaves the zoom exit animation as the
		// only visible one.
		if (isFinishing())
			overridePendingTransition(0, 0);
	}

}
