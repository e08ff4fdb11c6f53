/*
 * Focus listener for driveEdit that colors its text by state and shows an error toast when focus
 * leaves while the number is not marked valid.
 */
package com.velvolin.evlib.activity;

import android.view.View;

import com.velvolin.evlib.R;
import com.velvolin.evlib.ui.ToastHelper;

class IdFocusListener implements View.OnFocusChangeListener {

    final MyAuthentication activity;

    IdFocusListener(final MyAuthentication activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Once the field has been focused, submitConfirmed stays true, so every later focus
            // loss is checked.
            activity.submitConfirmed = true;
        }

        if (hasFocus || !activity.submitConfirmed) {
            activity.driveEdit.setTextColor(activity.getResources().getColor(R.color.baidu_popmenu_text));
        } else {
            // nameFilled is set by IdNumberTextWatcher only when the trimmed text passes
            // Validator.isValidIdNumber.
            if (!activity.nameFilled) {
                activity.driveEdit.setTextColor(activity.getResources().getColor(R.color.origine));
                ToastHelper.getInstance().show(activity.driveEdit.getContext(), 0,
                        activity.getResources().getString(R.string.drive_id_not_correct_msg), 0);
            }
        }
    }
}
