/*
 * After the dialog closes, opens the device spinner so the user can pick a found device.
 */
package com.melmebex.smartairride;

import android.content.DialogInterface;

class SpinnerDismissListener implements DialogInterface.OnDismissListener{

    final LoginActivity activity;

    SpinnerDismissListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // With no devices found, the spinner is left closed.
        if(!activity.foundDevices.isEmpty())
            activity.mDeviceSpinner.performClick();
    }
}
