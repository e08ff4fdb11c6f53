package com.velvolin.evlib.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Item 0 takes a photo into directory/fileName with the activity's pickIndex as request code;
 * item 1 picks one from the gallery with request code 1.
 */
class PickSourceListener implements DialogInterface.OnClickListener {
	final Authentication outer;
	private final String directory;
	private final String fileName;

	PickSourceListener(Authentication authentication, String directory, String fileName) {
		this.outer = authentication;
		this.directory = directory;
		this.fileName = fileName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent;
		if (which == 0) {
			new File(directory).mkdirs();
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(directory, fileName)));
			outer.startActivityForResult(intent, outer.pickIndex);
		} else if (which == 1) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			outer.startActivityForResult(intent, 1);
		}
	}
}
