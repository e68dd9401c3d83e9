/*
 * Forwards each tap on its view to LoginActivity.checkPassword() of the activity it was built
 * with.
 */
package com.melmebex.smartairride;

import android.view.View;

class CheckPasswordClickListener implements View.OnClickListener {

    final LoginActivity activity;

    CheckPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // A click only runs the password check.
        activity.checkPassword();
    }
}
