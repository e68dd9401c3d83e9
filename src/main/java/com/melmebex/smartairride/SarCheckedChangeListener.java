/*
 * Calls com.b.a.o.b("SAR") whenever the switch is turned off. When it is turned on, it makes that
 * call only if the login activity's savedAddress is null.
 */
package com.melmebex.smartairride;

import android.widget.CompoundButton;

class SarCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final LoginActivity activity;

    SarCheckedChangeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            if (activity.savedAddress == null) {
                com.b.a.o.b("SAR");
            }
        } else {
            com.b.a.o.b("SAR");
        }
    }
}
