/*
 * Builds a Dialog in code and anchors it to the bottom edge: a white panel with optional title and
 * message labels and tappable item rows, plus an optional cancel button below it. Items are
 * numbered in the order they are added, destructive ones first. Each row's SheetItemClickListener
 * calls onItemClick, which dismisses the dialog and reports the position. The cancel button, the
 * back key and outside taps go through the dialog's cancel path to SheetCancelListener and
 * onCancel.
 */
package com.velvolin.evlib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list of choices that slides up from the bottom of the screen: an optional title and message,
 * the destructive items (red) and the other items, then a separate cancel button. A picked item
 * is reported to the ActionListener with its position among the items; closing without a pick is
 * reported to it when it is also a PickerCallback.
 */
public class ActionSheet {

	public enum SheetStyle {
		ActionSheet
	}

	private final Context context;
	private final ActionListener listener;
	private final Dialog dialog;

	public ActionSheet(String title, String message, String cancelTitle, String[] destructiveTitles,
			String[] otherTitles, Context context, SheetStyle style, ActionListener listener) {
		this.context = context;
		this.listener = listener;

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// Sizes are given in dp and converted, so spacing scales with screen density.
		int margin = dp(8);
		root.setPadding(margin, margin, margin, margin);

		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		if (title != null)
			panel.addView(label(title, 14, Color.GRAY));
		if (message != null)
			panel.addView(label(message, 13, Color.GRAY));
		// The counter is shared by both loops: with two destructive and three other titles,
		// positions run 0 to 1 and then 2 to 4.
		int position = 0;
		if (destructiveTitles != null)
			for (String item : destructiveTitles)
				addItem(panel, item, Color.rgb(0xE0, 0x30, 0x30), position++);
		if (otherTitles != null)
			for (String item : otherTitles)
				addItem(panel, item, Color.rgb(0x1E, 0x6F, 0xD9), position++);
		root.addView(panel);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (cancelTitle != null) {
			TextView cancel = button(cancelTitle, Color.rgb(0x1E, 0x6F, 0xD9));
			cancel.setTypeface(Typeface.DEFAULT_BOLD);
			// cancel rather than dismiss, so that this button reports through the same
			// OnCancelListener as the back key and outside taps.
			cancel.setOnClickListener(new SheetCancelClickListener(dialog));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.topMargin = margin;
			root.addView(cancel, params);
		}
		dialog.setContentView(root);
		dialog.setOnCancelListener(new SheetCancelListener(this));
		Window window = dialog.getWindow();
		// A transparent window lets the root padding show as a gap around the white panel and the
		// cancel button.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public ActionSheet setCancelable(boolean cancelable) {
		// Passing false blocks both the back key and outside taps; the cancel button still
		// cancels.
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		return this;
	}

	public void show() {
		dialog.show();
	}

	final void onItemClick(int position) {
		// dismiss does not fire the OnCancelListener, so a pick never also reaches onCancel.
		dialog.dismiss();
		if (listener != null)
			listener.onPickerItemSelected(this, position);
	}

	final void onCancel() {
		// A null listener fails instanceof and is skipped.
		if (listener instanceof PickerCallback)
			((PickerCallback) listener).onPickerCancel(this);
	}

	private void addItem(LinearLayout panel, String text, int color, int position) {
		// A 1-pixel divider goes before every child except the first, so it also separates the
		// first item from a title or message.
		if (panel.getChildCount() > 0) {
			View divider = new View(context);
			divider.setBackgroundColor(Color.rgb(0xDD, 0xDD, 0xDD));
			panel.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		TextView item = button(text, color);
		item.setOnClickListener(new SheetItemClickListener(this, position));
		panel.addView(item);
	}

	private TextView button(String text, int color) {
		TextView view = label(text, 17, color);
		int padding = dp(14);
		view.setPadding(padding, padding, padding, padding);
		// The pressed state is added first because StateListDrawable picks the first match, and
		// the empty state set matches anything.
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(Color.rgb(0xE4, 0xE4, 0xE4)));
		background.addState(new int[0], new ColorDrawable(Color.WHITE));
		view.setBackgroundDrawable(background);
		view.setClickable(true);
		return view;
	}

	private TextView label(String text, int sizeSp, int color) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextSize(sizeSp);
		view.setTextColor(color);
		view.setGravity(Gravity.CENTER);
		int padding = dp(8);
		view.setPadding(padding, padding, padding, padding);
		return view;
	}

	private int dp(int value) {
		// Rounds to the nearest pixel: 8 dp at density 1.33 is 10.64, plus 0.5 truncates to 11.
		return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
