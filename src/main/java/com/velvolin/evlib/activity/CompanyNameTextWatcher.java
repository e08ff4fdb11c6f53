package com.velvolin.evlib.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.velvolin.evlib.R;

/**
 * Enables save and shows the clear icon only while the trimmed company name is non-empty.
 */
class CompanyNameTextWatcher implements TextWatcher {

    final MyCompany activity;

    CompanyNameTextWatcher( final MyCompany activity ) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count ) {
        // Save and the clear icon follow whether the trimmed name is non-empty.
        if ( activity.contentEdit.getText().toString().trim().length() > 0 ) {
            activity.finishView.setTextColor( activity.getResources().getColor( R.color.button_normal ) );
            activity.finishLayout.setEnabled( true );
            activity.clearView.setVisibility( View.VISIBLE );
        } else {
            activity.finishView.setTextColor( activity.getResources().getColor( R.color.tips_text ) );
            activity.finishLayout.setEnabled( false );
            activity.clearView.setVisibility( View.INVISIBLE );
        }
    }

    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
    }

    @Override
    public void afterTextChanged( Editable s ) {
    }
}
