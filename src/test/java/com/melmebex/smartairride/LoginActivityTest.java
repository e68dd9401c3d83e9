/*
 * Runs LoginActivity against one SimulatedDevice through each stage of the login. The stages are
 * devices filling the spinner, picking one, connecting with the start write, the password step
 * with wrong and right entries, a remembered device skipping the password, a connection that
 * fails, and a rescan. Time is moved with idle(ms), so each wait matches a posted delay, such as
 * LoginGattReceiver's 1000 ms write and its 100 ms data task.
 */
package com.melmebex.smartairride;

import android.bluetooth.BluetoothAdapter;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.madduck.smartairride.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static com.melmebex.smartairride.SimulatedDevice.idle;
import static com.melmebex.smartairride.SimulatedDevice.startLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private SimulatedDevice device;

    @Before
    public void setUp() {
        device = new SimulatedDevice("00:11:22:33:44:55", "SAR-1");
    }

    /** The colour filter on the password field's underline. */
    private static ColorFilter tint(LoginActivity activity) {
        // Assumes the field's background is an InsetDrawable over a state drawable whose current
        // layer is a NinePatchDrawable; any other background makes these casts throw
        // ClassCastException.
        Drawable line = ((InsetDrawable) activity.etPassword.getBackground()).getDrawable().getCurrent();
        return ((NinePatchDrawable) line).getPaint().getColorFilter();
    }

    private static String status(LoginActivity activity) {
        // Reads the title the code last set on infoDialog.titleView.
        return activity.infoDialog.titleView.getText().toString();
    }

    @Test
    public void devicesFoundFillTheSpinnerOnceEachAndTheArrowTurns() {
        LoginActivity activity = startLogin().get();
        device.advertise(activity.leScanCallback);
        new SimulatedDevice("66:77:88:99:AA:BB", "SAR-2").advertise(activity.leScanCallback);
        device.advertise(activity.leScanCallback);

        // Three adverts from two devices give 3 items with SAR-2 at index 2. That holds only if
        // the repeated SAR-1 advert was dropped and one entry comes before SAR-1.
        assertEquals(3, activity.mDeviceSpinner.getAdapter().getCount());
        assertEquals("SAR-2", activity.mDeviceSpinner.getAdapter().getItem(2));

        activity.mDeviceSpinner.performClick();
        assertTrue(activity.mDeviceSpinner.isSpinnerOpened());
        Animation opened = activity.arrow.getAnimation();
        assertTrue(opened instanceof RotateAnimation);
        // Only onSpinnerDismissed resets the opened flag, so gaining window focus must lead there;
        // the arrow gets a new animation on closing.
        activity.onWindowFocusChanged(true);
        assertFalse(activity.mDeviceSpinner.isSpinnerOpened());
        assertNotSame(opened, activity.arrow.getAnimation());
    }

    @Test
    public void pickingADeviceConnectsToIt() {
        LoginActivity activity = startLogin().get();
        device.pick(activity);

        assertEquals("00:11:22:33:44:55", activity.savedAddress);
        // Picking a device opens exactly one GATT to it.
        assertEquals(1, shadowOf(device.device).getBluetoothGatts().size());
        assertTrue(activity.infoDialog.isShowing());
        assertEquals("Bağlantı Kuruluyor...", status(activity));
    }

    @Test
    public void deviceDataLeadsToThePasswordStep() {
        LoginActivity activity = startLogin().get();
        device.pick(activity);
        device.acceptConnection();
        idle(1000);
        // Service discovery posts WriteCharacteristicTask 1000 ms ahead, and the device records
        // that write as "x".
        assertEquals("x", device.written());

        device.send("1234 P1");
        // idle(100) covers ShowDataTask's delay; after it the dialog is gone and the password step
        // is open.
        idle(100);
        assertFalse(activity.infoDialog.isShowing());
        assertTrue(activity.etPassword.isEnabled());
        assertEquals(View.VISIBLE, activity.countdownText.getVisibility());
        int left = Integer.parseInt(activity.countdownText.getText().toString());
        idle(1000);
        // The countdown shows whole seconds, so 1000 ms more lowers it by exactly one.
        assertEquals(left - 1, Integer.parseInt(activity.countdownText.getText().toString()));
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity activity = device.passwordStep(startLogin().get());
        // A wrong code and an empty entry are refused the same way. The tint and animation are
        // cleared between tries, so the second check can't pass on leftovers from the first.
        for (String wrong : new String[] {"0000", ""}) {
            SimulatedDevice.enter(activity, wrong);
            // #dd2c00 with SRC_ATOP is the exact filter the refusal puts on the underline.
            assertEquals(new PorterDuffColorFilter(Color.parseColor("#dd2c00"), PorterDuff.Mode.SRC_ATOP), tint(activity));
            assertNotNull(activity.passContainer.getAnimation());
            activity.etPassword.getBackground().setColorFilter(null);
            activity.passContainer.clearAnimation();
        }
        assertFalse(activity.infoDialog.isShowing());
    }

    @Test
    public void rightPasswordOpensTheControlScreen() {
        LoginActivity activity = device.passwordStep(startLogin().get());
        // The device sent "1234 P1", and the entry 1234 is accepted with no tint.
        SimulatedDevice.enter(activity, "1234");
        assertNull(tint(activity));
        assertEquals("Bağlantı Kuruldu!", status(activity));

        // After 1600 ms MainActivity has been started for result with request code 1903, so the
        // RESULT_OK that ExitTimer sets comes back to this activity.
        idle(1600);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1903, started.requestCode);
    }

    @Test
    public void rememberedDeviceConnectsWithoutPassword() {
        ActivityController<LoginActivity> first = startLogin();
        // Checking cbRemember before the right password is what lets the next launch skip the
        // password.
        device.passwordStep(first.get()).cbRemember.setChecked(true);
        SimulatedDevice.enter(first.get(), "1234");
        // The first activity is fully destroyed, so the second launch can only know the device
        // from what the first one stored.
        first.pause().stop().destroy();

        LoginActivity activity = startLogin().get();
        assertTrue(activity.cbRemember.isChecked());
        // The second launch starts connecting on its own, without a pick.
        assertEquals("Bağlantı Kuruluyor...", status(activity));
        device.acceptConnection();
        idle(1000);
        device.send("1234 P1");
        assertEquals("Bağlantı Kuruldu!", status(activity));
        // Data from the device completes the login directly, and the password field stays
        // disabled.
        assertFalse(activity.etPassword.isEnabled());
    }

    @Test
    public void failedConnectSaysSoAndResets() {
        LoginActivity activity = startLogin().get();
        device.pick(activity);
        // The device never answers, and a countdown tick comes late, as on a busy phone.
        idle(6000);
        // ConnectCountDownTimer.onTick acts only on a tick with between 3000 and 2000 ms left, so
        // the clock jump is what brings a late tick into that window.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        idle(0);

        assertEquals("Cihaza bağlanılamadı!", status(activity));
        // The down icon is GONE because the failure path calls hideProgress().
        assertEquals(View.GONE, activity.infoDialog.findViewById(R.id.dialog_info_down_icon).getVisibility());
        assertTrue(activity.foundDevices.isEmpty());
        assertEquals(0, activity.deviceAdapter.getCount());
        // The device list and the spinner adapter end up empty together, and no saved address
        // remains.
        assertNull(activity.savedAddress);
    }

    @Test
    public void rescanSearchesAgain() {
        LoginActivity activity = device.passwordStep(startLogin().get());
        // At the password step, btnConnect starts a new search: the found devices are emptied, the
        // title changes and discovery runs.
        activity.btnConnect.performClick();

        assertTrue(activity.foundDevices.isEmpty());
        assertEquals("Cihaz Aranıyor...", status(activity));
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        device.advertise(activity.leScanCallback);
        idle(5000);
        assertFalse(activity.infoDialog.isShowing());
        // After 5000 ms the search dialog has closed, and the spinner is open for the user to pick
        // from.
        assertTrue(activity.mDeviceSpinner.isSpinnerOpened());
    }
}
