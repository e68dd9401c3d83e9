/*
 * Restarts device discovery: it empties the adapter and the found-device list, refreshes the list
 * view, shows status dialog 0 and starts a new scan.
 */
package com.melmebex.smartairride;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

    final LoginActivity activity;

    ResetClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deviceAdapter.clear();
        activity.foundDevices.clear();
        activity.deviceAdapter.notifyDataSetChanged();
        activity.showStatusDialog(0);
        activity.startScan();
    }
}
