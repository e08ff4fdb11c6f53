/*
 * Removes the last entered character of a GridPasswordView by scanning its slots from the end.
 */
package com.velvolin.evlib.ui;

class DeleteKeyListener implements ImeDelBugFixedEditText.OnDelKeyListener {
    final GridPasswordView passwordView;

    DeleteKeyListener(GridPasswordView view) {
        passwordView = view;
    }

    @Override
    public void onDelKey() {
        // Example: slots {"1","2",null,null} clear slot 1 and notify once. When every slot is
        // null, nothing is notified, but each text view passed over is still blanked.
        for (int i = passwordView.passwordChars.length - 1; i >= 0; i--) {
            if (passwordView.passwordChars[i] != null) {
                passwordView.passwordChars[i] = null;
                passwordView.textViews[i].setText(null);
                passwordView.notifyTextChanged();
                break;
            }
            passwordView.textViews[i].setText(null);
        }
    }
}
