/*
 * Watches nameEdit: it marks the form dirty, stores in agreementAccepted whether the trimmed name
 * is non-empty, and enables next only when that and the other three flags hold.
 */
package com.velvolin.evlib.activity;

import android.text.Editable;
import android.text.TextWatcher;

class NameTextWatcher implements TextWatcher {

    final MyAuthentication activity;

    NameTextWatcher( final MyAuthentication activity ) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count ) {
        if ( !activity.ignoreTextChange ) {
            activity.dirty = true;
        }

        // Whitespace-only input counts as empty after trim, e.g. three spaces disable next.
        if ( activity.nameEdit.getText().toString().trim().length() > 0 ) {
            activity.agreementAccepted = true;
            if ( activity.nameFilled && activity.leftDriveUploaded && activity.birthUploaded && activity.agreementAccepted ) {
                activity.nextButton.setEnabled( true );
            } else {
                activity.nextButton.setEnabled( false );
            }
        } else {
            activity.nextButton.setEnabled( false );
            activity.agreementAccepted = false;
        }
    }

    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
    }

    @Override
    public void afterTextChanged( Editable s ) {
    }
}
