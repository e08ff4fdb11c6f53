package com.velvolin.evlib.ui.dialog;

/**
 * Told which item of an ActionSheet the user picked; position counts the item buttons from the
 * top, the cancel button excluded.
 */
public interface ActionListener {
	void onPickerItemSelected(Object sheet, int position);
}
