/*
 * Action-sheet handler for MyAuthenticationUpload that starts either the camera or the gallery
 * picker. The chosen image comes back through the activity's onActivityResult under the request
 * code used here.
 */
package com.velvolin.evlib.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.velvolin.evlib.ui.dialog.ActionListener;

import java.io.File;

/**
 * Item 0 takes a photo into directory/fileName with the activity's sourceCode as request code;
 * item 1 picks one from the gallery with request code 1.
 */
class ImageSourceClickListener implements ActionListener {
	final MyAuthenticationUpload activity;
	private final String directory;
	private final String fileName;

	ImageSourceClickListener(MyAuthenticationUpload activity, String directory, String fileName) {
		this.activity = activity;
		this.directory = directory;
		this.fileName = fileName;
	}

	@Override
	public void onPickerItemSelected(Object sheet, int position) {
		Intent intent;
		switch (position) {
		case 0:
			// Creates the target folder before the camera writes into it; the result is ignored,
			// and nothing changes if the folder already exists.
			new File(directory).mkdirs();
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full image to this file URI instead of returning it in the
			// result intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(directory, fileName)));
			activity.startActivityForResult(intent, activity.sourceCode);
			break;
		case 1:
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			activity.startActivityForResult(intent, 1);
			break;
		// Other positions start nothing.
		default:
			break;
		}
	}
}
