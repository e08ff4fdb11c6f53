package com.velvolin.evlib.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * An AlertDialog whose whole window content is the given view, drawn with the given theme
 * (a transparent dialog style). Callers look up and wire the view's children before show().
 */
public class CustomDialog extends AlertDialog {

	private final View content;

	public CustomDialog(Context context, int theme, View content) {
		super(context, theme);
		this.content = content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(content);
	}
}
