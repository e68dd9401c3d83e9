/*
 * Opens the main screen from the login activity once the dialog this listener is attached to is
 * dismissed.
 */
package com.melmebex.smartairride;

import android.content.DialogInterface;
import android.content.Intent;

class MainActivityDismissListener implements DialogInterface.OnDismissListener {

    final LoginActivity activity;

    MainActivityDismissListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Intent mainActivityIntent = new Intent(activity,MainActivity.class);
        // Request code 1903 lets the login activity match the returned result to this launch.
        activity.startActivityForResult(mainActivityIntent, 1903);
    }
}
