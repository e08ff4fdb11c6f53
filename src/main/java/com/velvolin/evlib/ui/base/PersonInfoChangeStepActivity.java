/*
 * Runs a three-step flow screen: it packs each step's status into one int, redraws the three step
 * headers from that int, and lets subclasses react through onStepChanged. Tapping a step header
 * moves back to it freely, but moves forward only when the step before it is done. Step pages
 * drive the flow through onStepEvent: code 1000 advances to step two, 1001 to step three, and 1002
 * closes the screen. Every transition rewrites stepState through the setters before calling
 * refreshSteps, so the headers always match the packed value.
 */
package com.velvolin.evlib.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.util.KeyboardHider;

public class PersonInfoChangeStepActivity extends FragmentActivity implements View.OnClickListener, StepListener {
	View stepOneView;
	View stepTwoView;
	View stepThreeView;
	View pinBackView;
	View contentView;
	
	protected TextView titleView;
	
	protected TextView stepOneTextView;
	protected TextView stepTwoTextView;
	protected TextView stepThreeTextView;
	
	protected final int stepOneIndex = 0;
	protected final int stepTwoIndex = 1;
	protected final int stepThreeIndex = 2;
	
	/**
	 * 三个byte分别表示三个步骤
	 * 
	 */
	protected int stepState = 0x10000;
	
	protected Handler mainHandler = new Handler();
	
	// 1 reads the first step's byte, 2 the second's, anything else the third's
	protected int getStepState(int step) {
		// Each byte holds 0 for idle, 1 for active or 2 for done; bits 16-23 are step one, 8-15
		// step two and 0-7 step three, so the initial 0x10000 means step one active and the others
		// idle.
		if(step == 1) {
			return (stepState >> 16) & 0xFF;
		} else if(step == 2) {
			return (stepState >> 8) & 0xFF;
		} else {
			return stepState & 0xFF;
		}
	}
	
	
	/**
	 * Each setter keeps the other two bytes by masking, then ORs in the new byte; e.g. 0x20201 &
	 * 0xFFFF gives 0x0201, and OR 0x10000 yields 0x10201, which makes step one active and leaves
	 * the later steps untouched.
	 */
	private void setStepOneActive() {
		stepState = ((stepState & 0xFFFF) | 0x10000);
	}
	
	private void setStepOneDone() {
		stepState = ((stepState & 0xFFFF) | 0x20000);
	}
	
	/**
	 * Clearing a byte returns that step to idle (0), which redraws it grey.
	 */
	private void resetStepTwo() {
		stepState = (stepState & 0xFF00FF);
	}
	
	private void setStepTwoActive() {
		stepState = ((stepState & 0xFF00FF) | 0x100);
	}
	
	private void setStepTwoDone() {
		stepState = ((stepState & 0xFF00FF) | 0x200);
	}
	
	private void resetStepThree() {
		stepState = (stepState & 0xFFFF00);
	}
	
	private void setStepThreeActive() {
		stepState = ((stepState & 0xFFFF00) | 0x1);
	}
	
	/**
	 * The argument is passed along, but each update method reads stepState itself, so stepState
	 * must already hold the new value when this runs.
	 */
	private void refreshSteps(int value) {
		updateStepOneViews(value);
		updateStepTwoViews(value);
		updateStepThreeViews(value);
	}
	
	private void updateStepOneViews(int values) {
		TextView textView = (TextView) stepOneView.findViewById(R.id.personinfo_change_step_one_text_view);
		ImageView imageView = (ImageView) stepOneView.findViewById(R.id.personinfo_change_step_one_image_view);
		ImageView indicatorView = (ImageView) stepOneView.findViewById(R.id.personinfo_change_step_one_image_indicator_view);
		
		// No mask is needed here because nothing sets bits above 23, so the shift yields 0, 1 or
		// 2.
		int value = (stepState >> 16);
		if(value == 0) {
			// nothing to change while step one is idle
		} else if(value == 1){
			indicatorView.setImageResource(R.drawable.deposit_tq_step_1);
			imageView.setBackgroundResource(R.drawable.line_two_dp_blue);
		} else {
			indicatorView.setImageResource(R.drawable.deposit_tq_step_finish);
			imageView.setBackgroundResource(R.drawable.line_one_dp_blue);
		}
	}
	
	private void updateStepTwoViews(int values) {
		TextView textView = (TextView) stepTwoView.findViewById(R.id.personinfo_change_step_two_text_view);
		ImageView imageView = (ImageView) stepTwoView.findViewById(R.id.personinfo_change_step_two_image_view);
		ImageView indicatorView = (ImageView) stepTwoView.findViewById(R.id.personinfo_change_step_two_image_indicator_view);
		
		int value = (stepState >> 8) & 0xFF;
		if(value == 0) {
			textView.setTextColor(getResources().getColor(R.color.dimgrey));
			indicatorView.setImageResource(R.drawable.deposit_tq_step_2_grey);
			imageView.setBackgroundResource(R.drawable.line_one_dp_gray);
		} else if(value == 1){
			textView.setTextColor(getResources().getColor(R.color.button_normal));
			indicatorView.setImageResource(R.drawable.deposit_tq_step_2);
			imageView.setBackgroundResource(R.drawable.line_two_dp_blue);
		} else {
			// For done, the text color is not changed here, so it keeps the color from the
			// previous refresh.
			indicatorView.setImageResource(R.drawable.deposit_tq_step_finish);
			imageView.setBackgroundResource(R.drawable.line_one_dp_blue);
		}
	}
	
	private void updateStepThreeViews(int values) {
		TextView textView = (TextView) stepThreeView.findViewById(R.id.personinfo_change_step_three_text_view);
		ImageView imageView = (ImageView) stepThreeView.findViewById(R.id.personinfo_change_step_three_image_view);
		ImageView indicatorView = (ImageView) stepThreeView.findViewById(R.id.personinfo_change_step_three_image_indicator_view);
		
		int value = stepState & 0xFF;
		if(value == 0) {
			textView.setTextColor(getResources().getColor(R.color.dimgrey));
			indicatorView.setImageResource(R.drawable.deposit_tq_step_3_grey);
			imageView.setBackgroundResource(R.drawable.line_one_dp_gray);
		} else if(value == 1){
			textView.setTextColor(getResources().getColor(R.color.button_normal));
			indicatorView.setImageResource(R.drawable.deposit_tq_step_3);
			imageView.setBackgroundResource(R.drawable.line_two_dp_blue);
		} else {
			textView.setTextColor(getResources().getColor(R.color.button_normal));
			indicatorView.setImageResource(R.drawable.deposit_tq_step_finish);
			imageView.setBackgroundResource(R.drawable.line_one_dp_blue);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must provide every id looked up below; a missing id makes findViewById return
		// null, and the setOnClickListener calls then throw.
		setContentView(R.layout.common_three_step_main);
		
		stepOneView = findViewById(R.id.personinfo_change_one_step_view);
		stepTwoView = findViewById(R.id.personinfo_change_two_step_view);
		stepThreeView = findViewById(R.id.personinfo_change_three_step_view);
		pinBackView = findViewById(R.id.personinfo_change_pin_back_view);
		
		titleView = (TextView) findViewById(R.id.title_view);
		
		stepOneTextView = (TextView) findViewById(R.id.personinfo_change_step_one_text_view);
		stepTwoTextView = (TextView) findViewById(R.id.personinfo_change_step_two_text_view);
		stepThreeTextView = (TextView) findViewById(R.id.personinfo_change_step_three_text_view);
		
		contentView = findViewById(R.id.common_content_view);
		
		stepOneView.setOnClickListener(this);
		stepTwoView.setOnClickListener(this);
		stepThreeView.setOnClickListener(this);
		pinBackView.setOnClickListener(this);
		contentView.setOnClickListener(this);
		// Draws the initial state 0x10000: step one active, steps two and three grey.
		refreshSteps(stepState);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_content_view: {
				KeyboardHider.hideKeyboard(v.getContext(), contentView);
				break;
			}
			case R.id.personinfo_change_pin_back_view: {
				finish();
				break;
			}
			case R.id.personinfo_change_one_step_view: {
				// Step one can always be reopened, and doing so clears steps two and three to
				// idle, so 0x20201 becomes 0x10000 and the later steps must be redone.
				setStepOneActive();
				resetStepTwo();
				resetStepThree();
				refreshSteps(stepState);
				onStepChanged(stepOneIndex);
				break;
			}
			case R.id.personinfo_change_two_step_view: {
				// stepTwoIndex is 1, and getStepState(1) reads step one's byte, so this header
				// responds only once step one is done (value 2).
				if(getStepState(stepTwoIndex) == 2) {
					setStepOneDone();
					setStepTwoActive();
					resetStepThree();
					refreshSteps(stepState);
					onStepChanged(stepTwoIndex);
				}
				break;
			}
			case R.id.personinfo_change_three_step_view: {
				// stepThreeIndex is 2, which reads step two's byte, so step three opens only after
				// step two is done; the result is 0x20201.
				if(getStepState(stepThreeIndex) == 2) {
					setStepOneDone();
					setStepTwoDone();
					setStepThreeActive();
					refreshSteps(stepState);
					onStepChanged(stepThreeIndex);
				}
				break;
			}
			default: {
				break;
			}
		}
	}
	
	/**
	 * Called only after a header tap changes the state; it does nothing unless a subclass
	 * overrides it.
	 */
	public void onStepChanged(int step) {}

	@Override
	public void onStepEvent(int what, Object obj) {
		// Code 1000 yields 0x20100 and code 1001 yields 0x20201; unlike header taps, these
		// transitions do not call onStepChanged, and unknown codes are ignored.
		switch (what) {
			case 1000: {
				setStepOneDone();
				setStepTwoActive();
				resetStepThree();
				refreshSteps(stepState);
				break;
			}
			case 1001: {
				setStepOneDone();
				setStepTwoDone();
				setStepThreeActive();
				refreshSteps(stepState);
				break;
			}
			case 1002: {
				
				finish();
				break;
			}
		}
		
	}

	@Override
	public Object getStepData() {
		return null;
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// overridePendingTransition must directly follow the start call to apply to it; new
		// screens slide in from the right.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	@Override
	public void finish() {
		super.finish();
		// Closing reverses the direction, so the back view and event 1002 both slide the screen
		// out to the right.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
