/*
 * Watches driveEdit: it marks the form dirty, toggles the clear icon, records in nameFilled
 * whether the number passes Validator.isValidIdNumber, and enables next only when all four form
 * flags hold.
 */
package com.velvolin.evlib.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.velvolin.evlib.util.Validator;

class IdNumberTextWatcher implements TextWatcher {

    final MyAuthentication activity;

    IdNumberTextWatcher(final MyAuthentication activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While ignoreTextChange is set, edits do not mark the form dirty.
        if (!activity.ignoreTextChange) {
            activity.dirty = true;
        }

        String text = activity.driveEdit.getText().toString().trim();

        if (text.length() > 0) {
            activity.clearView.setVisibility(View.VISIBLE);
        } else {
            activity.clearView.setVisibility(View.GONE);
        }

        if (text.length() > 0 && Validator.isValidIdNumber(activity.driveEdit.getText().toString().trim())) {
            activity.nameFilled = true;

            // nameFilled is already true here; the button also needs both upload flags and
            // agreementAccepted, which NameTextWatcher sets from the name field.
            if (activity.nameFilled && activity.leftDriveUploaded && activity.birthUploaded && activity.agreementAccepted) {
                activity.nextButton.setEnabled(true);
            } else {
                activity.nextButton.setEnabled(false);
            }
        } else {
            activity.nextButton.setEnabled(false);
            activity.nameFilled = false;
        }

        // show how many of the 18 characters are still missing
        if (text.length() == 18) {
            activity.lengthText.setVisibility(View.INVISIBLE);
        } else {
            activity.lengthText.setText((18 - activity.driveEdit.getText().toString().trim().length()) + "");
            activity.lengthText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
