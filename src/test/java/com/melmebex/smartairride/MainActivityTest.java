/*
 * Tests the control screen against a device simulated through Robolectric's Bluetooth shadows.
 * Each test starts from setUp, which logs in through the real login screen and builds MainActivity
 * from the intent that screen started, so the connection and the bound service are the ones the
 * app set up itself. Touch tests then read the latest bytes the app wrote to the GATT
 * characteristic and the visibility of the pressed images. Exit tests check the disconnect dialog,
 * the RESULT_OK finish and the state the login screen is left in.
 */
package com.melmebex.smartairride;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.melmebex.smartairride.SimulatedDevice.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Built anew for every test, so each test has its own device and GATT clients.
     */
    private SimulatedDevice device;
    /**
     * Kept past setUp because backDisconnectsAndReturnsToTheResetLogin hands it the control
     * screen's result and brings it back.
     */
    private ActivityController<LoginActivity> login;
    private ActivityController<MainActivity> main;

    /** Logs in with the right password; the login screen then opens the control screen. */
    @Before
    public void setUp() {
        // BluetoothAdapter.getRemoteDevice throws IllegalArgumentException unless the address has
        // the colon-separated hex form used here.
        device = new SimulatedDevice("00:11:22:33:44:55", "SAR-1");
        login = SimulatedDevice.startLogin();
        device.passwordStep(login.get());
        // The same password the device sends in passwordStep, so the login succeeds.
        SimulatedDevice.enter(login.get(), "1234");
        idle(1600);
        // Robolectric only records activities that are started and never launches them, so the
        // control screen is built by hand from the intent the login screen passed.
        Intent intent = shadowOf(login.get()).getNextStartedActivityForResult().intent;
        // The login screen is stopped as Android would stop a covered activity; restart() in the
        // back test needs it to be stopped.
        login.pause().stop();
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle(100);
    }

    /**
     * The event goes straight to the view, so x is in the view's own coordinates: 5 lies inside
     * and -50 lies left of it; y is always 5.
     */
    private static void touch(View view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 5, 0));
    }

    private static String status() {
        // This throws ClassCastException if the latest dialog is not an InfoDialog.
        return ((InfoDialog) ShadowDialog.getLatestDialog()).titleView.getText().toString();
    }

    /** The exit dialog shows, and 3 s later the screen closes with RESULT_OK and the device disconnected. */
    private void assertExits() {
        assertEquals("Bağlantı Kesildi!", status());
        idle(3000);
        assertTrue(main.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(main.get()).getResultCode());
        // The service is a static field of LoginActivity, so it is the same instance that the
        // control screen disconnected.
        assertFalse(LoginActivity.bluetoothService.isConnected());
    }

    @Test
    public void pressAndReleaseWriteTheButtonsCharacters() {
        MainActivity activity = main.get();
        touch(activity.btnFrontLeftUp, MotionEvent.ACTION_DOWN, 5);
        // written() gives only the last write, so each assertion checks the write of the touch
        // just before it.
        assertEquals("2", device.written());
        assertEquals(View.VISIBLE, activity.imgLeftFrontUpButtonPressed.getVisibility());

        touch(activity.btnFrontLeftUp, MotionEvent.ACTION_UP, 5);
        assertEquals("3", device.written());
        assertEquals(View.GONE, activity.imgLeftFrontUpButtonPressed.getVisibility());
    }

    @Test
    public void slidingOffReleasesAtOnceAndSlidingBackPressesAgain() {
        MainActivity activity = main.get();
        touch(activity.btnBackRightDown, MotionEvent.ACTION_DOWN, 5);
        // Moving to x = -50 leaves the view, so the app must send the release write without
        // waiting for ACTION_UP.
        touch(activity.btnBackRightDown, MotionEvent.ACTION_MOVE, -50);
        assertEquals("d", device.written());
        assertEquals(View.GONE, activity.imgRightBackDownButtonPressed.getVisibility());

        touch(activity.btnBackRightDown, MotionEvent.ACTION_MOVE, 5);
        assertEquals("c", device.written());
        assertEquals(View.VISIBLE, activity.imgRightBackDownButtonPressed.getVisibility());
    }

    @Test
    public void aSecondButtonWritesNothingWhileOneIsHeld() {
        MainActivity activity = main.get();
        touch(activity.btnFrontLeftUp, MotionEvent.ACTION_DOWN, 5);
        touch(activity.btnCenterDown, MotionEvent.ACTION_DOWN, 5);
        // The last write is still the first button's "2", which shows that the second press wrote
        // nothing.
        assertEquals("2", device.written());
        assertEquals(View.GONE, activity.imgCenterDownButtonPressed.getVisibility());
    }

    @Test
    public void backDisconnectsAndReturnsToTheResetLogin() {
        main.get().onBackPressed();
        Dialog exitDialog = ShadowDialog.getLatestDialog();
        assertExits();
        main.pause().stop().destroy();

        // The intent is matched to the request the login screen made, so its result handler gets
        // RESULT_OK as if the control screen had finished.
        shadowOf(login.get()).receiveResult(shadowOf(login.get()).peekNextStartedActivity(), Activity.RESULT_OK, null);
        login.restart().resume();
        idle(1000);
        assertNull(login.get().savedAddress);
        assertFalse(login.get().etPassword.isEnabled());
        // The latest dialog is still the exit dialog, so the login screen showed no dialog of its
        // own on return.
        assertSame(exitDialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void deviceDisconnectingClosesTheControlScreen() {
        // This calls the app's GATT callback with a disconnected state, as when the device itself
        // drops the link.
        shadowOf(device.gatt()).notifyDisconnection(device.device.getAddress());
        idle(520);
        assertExits();
    }
}
