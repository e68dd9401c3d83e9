/*
 * Launches the app through SimulatedDevice and checks the start path end to end. It covers the
 * calls on com.b.a.o, lifecycle logging through AppLog, the LoginActivity views, an LE scan
 * registered within 100 ms, and, after 3000 ms more, the logo moved up with the login form shown.
 */
package com.melmebex.smartairride;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsFromTheLauncher() throws Exception {
        SimulatedDevice.host();
        LoginActivity activity = (LoginActivity) SimulatedDevice.launch();

        // SarApplication set the storage up.
        com.b.a.o.a("key", "value");
        assertEquals("value", com.b.a.o.a("key"));
        com.b.a.o.b("key");
        assertFalse(com.b.a.o.c("key"));

        // The start was logged through AppLog, at the level that the manifest sets.
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(activity.getPackageName())) {
            // LifecycleCallbacks formats "%s created" with getLocalClassName(), so the matching
            // message ends with "LoginActivity created".
            logged |= item.msg.endsWith("LoginActivity created");
        }
        assertTrue(logged);

        assertNotNull(activity.mDeviceSpinner);
        assertNotNull(activity.cbRemember);
        SimulatedDevice.idle(100);
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().contains(activity.leScanCallback));

        assertEquals(View.INVISIBLE, activity.loginLayout.getVisibility());
        SimulatedDevice.idle(3000);
        // After 3100 ms in total, the logo's top margin is 40 and TransitionEndListener has made
        // the form visible.
        assertEquals(40, ((RelativeLayout.LayoutParams) activity.gifLogo.getLayoutParams()).topMargin);
        assertEquals(View.VISIBLE, activity.loginLayout.getVisibility());
    }
}
