/*
 * Builds a horizontal row of passwordLength cells separated by divider views, styled from the
 * view's attributes with defaults where none are set. The editable ImeDelBugFixedEditText is cell
 * 0 and the other cells are plain TextViews. Key, delete and text events from the input go to
 * helper listeners that are given this view. Those helpers work on passwordChars, which
 * getPassword joins and notifyTextChanged reports. focusInputView raises the soft keyboard on the
 * input.
 */
package com.velvolin.evlib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvolin.evlib.AttrIds;

/**
 * Row of password cells, one character each. The first cell is the real input field: each new
 * character goes to the first empty cell, delete clears the last filled one.
 */
public class GridPasswordView extends LinearLayout {

	/** Told the whole password after each change. */
	public interface OnPasswordChangedListener {
		void onTextChanged(String password);
	}

	/**
	 * One slot per cell. getPassword skips null slots, so the password is the non-null entries
	 * joined in index order.
	 */
	String[] passwordChars;
	/**
	 * Same length as passwordChars. Index 0 is inputView itself and the rest are plain TextViews.
	 */
	TextView[] textViews;
	ImeDelBugFixedEditText inputView;
	ImeDelBugFixedEditText.OnDelKeyListener delKeyListener = new DeleteKeyListener(this);
	private OnPasswordChangedListener passwordChangedListener;

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.Styleable.gridPasswordView);
		int textColor = a.getColor(AttrIds.Styleable.gridPasswordView_textColor, Color.BLACK);
		// The default is 18 scaled pixels converted to real pixels, because the cells set their
		// size in COMPLEX_UNIT_PX. With scaledDensity 2 that is 36 px.
		float textSize = a.getDimension(AttrIds.Styleable.gridPasswordView_textSize, 18 * getResources().getDisplayMetrics().scaledDensity);
		int lineColor = a.getColor(AttrIds.Styleable.gridPasswordView_lineColor, 0xffcccccc);
		int gridColor = a.getColor(AttrIds.Styleable.gridPasswordView_gridColor, Color.WHITE);
		// The default divider width is the density truncated to an int, never below 1 px: density
		// 1.5 gives 1, density 3.0 gives 3.
		int lineWidth = a.getDimensionPixelSize(AttrIds.Styleable.gridPasswordView_lineWidthD, Math.max(1, (int) density));
		int passwordLength = a.getInt(AttrIds.Styleable.gridPasswordView_passwordLength, 6);
		String mask = a.getString(AttrIds.Styleable.gridPasswordView_passwordTransformation);
		int passwordType = a.getInt(AttrIds.Styleable.gridPasswordView_passwordType, 0);
		a.recycle();
		// A missing or empty mask falls back to the dot character.
		if (mask == null || mask.length() == 0) {
			mask = "●";
		}

		setOrientation(HORIZONTAL);
		GradientDrawable background = new GradientDrawable();
		background.setColor(gridColor);
		background.setStroke(lineWidth, lineColor);
		setBackgroundDrawable(background);
		// Padding the row by the stroke width keeps the cells inside the drawn border.
		setPadding(lineWidth, lineWidth, lineWidth, lineWidth);

		passwordChars = new String[passwordLength];
		textViews = new TextView[passwordLength];
		inputView = new ImeDelBugFixedEditText(context);
		inputView.setBackgroundDrawable(null);
		inputView.setCursorVisible(false);
		// numberPassword, textPassword, textVisiblePassword, textWebPassword
		if (passwordType == 0) {
			inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if (passwordType == 2) {
			inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			// Any type other than 0 and 2 lands here: 3 gives a web password, and every other
			// value, including unknown ones, gives a text password.
			inputView.setInputType(InputType.TYPE_CLASS_TEXT | (passwordType == 3
					? InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
		}
		inputView.setDelKeyEventListener(delKeyListener);
		inputView.setOnKeyListener(new DeleteKeyEventListener(this));
		inputView.addTextChangedListener(new PasswordTextWatcher(this));
		// The input acts as the first cell, so the loop below styles and masks it like the others.
		textViews[0] = inputView;
		for (int i = 1; i < passwordLength; i++) {
			textViews[i] = new TextView(context);
		}
		for (int i = 0; i < passwordLength; i++) {
			// A divider goes before every cell except the first, so 6 cells get 5 dividers of
			// lineWidth each. The cells then share the remaining width through weight 1.
			if (i > 0) {
				View line = new View(context);
				line.setBackgroundColor(lineColor);
				addView(line, new LayoutParams(lineWidth, LayoutParams.MATCH_PARENT));
			}
			TextView cell = textViews[i];
			cell.setTextColor(textColor);
			cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			cell.setGravity(Gravity.CENTER);
			cell.setPadding(0, 0, 0, 0);
			// Type 2 (visible password) gets no mask, so its characters show as typed.
			if (passwordType != 2) {
				cell.setTransformationMethod(new MaskTransformation(mask));
			}
			addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		setOnClickListener(new PasswordViewClickListener(this));
	}

	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		passwordChangedListener = listener;
	}

	/** The characters entered so far, in order. */
	public String getPassword() {
		// Nothing is cached: the password is rebuilt from the cell slots on every call, and it is
		// an empty string when no cell is filled.
		StringBuilder password = new StringBuilder();
		for (String c : passwordChars) {
			if (c != null) {
				password.append(c);
			}
		}
		return password.toString();
	}

	/**
	 * Package-private so the helper listeners can call it. With no listener set, the change is not
	 * reported.
	 */
	void notifyTextChanged() {
		if (passwordChangedListener != null) {
			passwordChangedListener.onTextChanged(getPassword());
		}
	}

	void focusInputView() {
		// The input is made focusable first, because requestFocus does nothing on a view that
		// cannot take focus. SHOW_IMPLICIT then asks for the keyboard.
		inputView.setFocusable(true);
		inputView.setFocusableInTouchMode(true);
		inputView.requestFocus();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
	}
}
