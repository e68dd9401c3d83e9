/*
 * Starts device discovery when the scan button is clicked, then hides the clicked button view.
 */
package com.melmebex.smartairride;

import android.view.View;

class ScanButtonListener implements View.OnClickListener {

    final DeviceListActivity activity;


    ScanButtonListener(DeviceListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {

        activity.doDiscovery();
        v.setVisibility(View.GONE);
    }
}
