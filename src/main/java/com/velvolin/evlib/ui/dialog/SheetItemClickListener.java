package com.velvolin.evlib.ui.dialog;

import android.view.View;

/** Reports a tap on one ActionSheet item with its position. */
class SheetItemClickListener implements View.OnClickListener {
	final ActionSheet sheet;
	private final int position;

	SheetItemClickListener(ActionSheet sheet, int position) {
		this.sheet = sheet;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		sheet.onItemClick(position);
	}
}
