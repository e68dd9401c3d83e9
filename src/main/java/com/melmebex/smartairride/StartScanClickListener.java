package com.melmebex.smartairride;

import android.view.View;

class StartScanClickListener implements View.OnClickListener {

    final LoginActivity activity;

    StartScanClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // A click only runs the password check.
        activity.checkPassword();
    }
}
