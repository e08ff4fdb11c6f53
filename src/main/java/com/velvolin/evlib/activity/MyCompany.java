/*
 * Edits the user's company name: the field starts with the value stored under
 * RequestParam.COMPANY, and Finish saves the trimmed text back and returns it as the "company"
 * extra with RESULT_OK. Leaving through back with changed text first shows a confirmation dialog,
 * and the clear icon empties the field.
 */
package com.velvolin.evlib.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.CustomDialog;
import com.velvolin.evlib.util.RequestParam;

public class MyCompany extends BaseActivity implements View.OnClickListener{

	EditText contentEdit;

	TextView finishView;
	
	ImageView clearView;
	/**
	 * Never null after initViews, since a missing stored value becomes an empty string;
	 * onBackPressed compares the field against it.
	 */
	private String originalContent;

	private LinearLayout backLayout;
	LinearLayout finishLayout;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_company);
		initViews();
    }
	
	private void initViews(){
		backLayout=(LinearLayout)findViewById(R.id.ll_back);
		finishLayout=(LinearLayout)findViewById(R.id.ll_finish);
		contentEdit = (EditText)findViewById(R.id.et_content);
		finishView = (TextView)findViewById(R.id.tv_finish);
		clearView=(ImageView)this.findViewById(R.id.iv_clear);
		clearView.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		finishLayout.setOnClickListener(this);
		// The finish button starts disabled when the screen opens.
		finishLayout.setEnabled(false);
		
		originalContent = ConfigPrefs.getString(RequestParam.COMPANY.getValue())==null? 
						"":ConfigPrefs.getString(RequestParam.COMPANY.getValue());	
		try{
			contentEdit.setText(originalContent);
			// Puts the cursor after the last character; if setting the text or selection throws,
			// the cursor falls back to the start.
			contentEdit.setSelection(originalContent.length());
		}catch(Exception e){
			e.printStackTrace();
			contentEdit.setSelection(0);
		}
		// The clear icon is shown at start only when the text has non-whitespace content.
		if(contentEdit.getText().toString().trim().length()>0){
			clearView.setVisibility(View.VISIBLE);
		}
		
		contentEdit.addTextChangedListener(new CompanyNameTextWatcher(this));
		
	}
	
	@Override
	public void onBackPressed() {
		// Compares trimmed text, so "Acme" edited to "Acme  " counts as unchanged and closes
		// directly; any other difference shows the dialog.
		if(originalContent!=null && !originalContent.equals(contentEdit.getText().toString().trim())){
			showDiscardDialog();
		}else{
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.ll_back:
				onBackPressed();
				break;
			
			case R.id.ll_finish:
				// An empty field saves and returns an empty string.
				ConfigPrefs.putString(RequestParam.COMPANY.getValue(), contentEdit.getText().toString().trim());
				Intent intent =new Intent();
				intent.putExtra("company", contentEdit.getText().toString().trim());
				this.setResult(RESULT_OK, intent);
				finish();
				break;
			case R.id.iv_clear:
				this.contentEdit.setText("");
				break;
			default:
				break;
		}		
	}
	
	/**
	 * Not cancelable, so the dialog closes only through its two buttons; the ok listener receives
	 * the activity and the cancel listener receives the dialog.
	 */
	private void showDiscardDialog() {
		///获得dialog的view:
		LayoutInflater inflaterDl = LayoutInflater.from(this);
		View layout = inflaterDl.inflate(R.layout.company_confirm_dialog, null);
		AlertDialog dialog = new CustomDialog(this, R.style.CustomTransparentDialog, layout);
		dialog.setCancelable(false);
		
		//这里开始事件处理
		TextView ht = null ;
		TextView rt = null;
		ht= (TextView) layout.findViewById(R.id.tv_ok);
		rt= (TextView) layout.findViewById(R.id.tv_cancel);
		ht.setOnClickListener(new CompanyCloseListener(this));
		rt.setOnClickListener(new CompanyDialogCancelListener(this, dialog));
        dialog.show();
	}
}
