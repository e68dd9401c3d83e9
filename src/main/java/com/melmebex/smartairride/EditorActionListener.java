/*
 * Lets the keyboard's Done action run the login activity's password check.
 */
package com.melmebex.smartairride;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    EditorActionListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id,KeyEvent keyEvent)
    {
        // Done triggers the password check.
        if (id == EditorInfo.IME_ACTION_DONE) {
            activity.checkPassword();
            return true;
        }
        // Every action, Done or not, is reported as handled, so the keyboard's default handling
        // never runs.
        return true;
    }
}
