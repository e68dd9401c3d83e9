/*
 * Forwards a click on its view to the device spinner, opening it as if the spinner itself had been
 * tapped.
 */
package com.melmebex.smartairride;

import android.view.View;

class SpinnerClickListener implements View.OnClickListener {

    final LoginActivity activity;

    SpinnerClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.mDeviceSpinner.performClick();
    }
}
