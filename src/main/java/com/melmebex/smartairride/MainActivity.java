/*
 * Shows a control screen of fourteen hold-to-run buttons. Each button writes one command string to
 * the first characteristic of the primary service when pressed and another when released. onCreate
 * binds the views, picks that characteristic and attaches one ButtonTouchListener per button, and
 * those listeners share writeCharacteristic, buttonBounds and buttonDown. The GATT receiver is
 * registered only between onResume and onPause. Back, or a pause outside the exit path, sets
 * exitRequested and shows the info dialog with an ExitTimer instead of finishing directly.
 */
package com.melmebex.smartairride;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.madduck.smartairride.R;

public class MainActivity extends AppCompatActivity {

    @Bind(R.id.main_activity_logo)
    AppCompatImageView logo;
    @Bind(R.id.leftFrontPressedUpButtonImg)
    AppCompatImageView imgLeftFrontUpButtonPressed;
    @Bind(R.id.leftFrontUpButton)
    AppCompatButton btnFrontLeftUp;
    @Bind(R.id.leftFrontPressedDownButtonImg)
    AppCompatImageView imgLeftFrontDownButtonPressed;
    @Bind(R.id.leftFrontDownButton)
    AppCompatButton btnFrontLeftDown;
    @Bind(R.id.rightFrontPressedUpButtonImg)
    AppCompatImageView imgRightFrontUpButtonPressed;
    @Bind(R.id.rightFrontUpButton)
    AppCompatButton btnFrontRightUp;
    @Bind(R.id.rightFrontPressedDownButtonImg)
    AppCompatImageView imgRightFrontDownButtonPressed;
    @Bind(R.id.rightFrontDownButton)
    AppCompatButton btnFrontRightDown;
    @Bind(R.id.middleFrontPressedUpButtonImg)
    AppCompatImageView imgFrontMiddleUpButtonPressed;
    @Bind(R.id.middleFrontUpButton)
    AppCompatButton btnFrontMiddleUp;
    @Bind(R.id.middleFrontPressedDownButtonImg)
    AppCompatImageView imgFrontMiddleDownButtonPressed;
    @Bind(R.id.middleFrontDownButton)
    AppCompatButton btnFrontMiddleDown;
    @Bind(R.id.centerPressedUpButtonImg)
    AppCompatImageView imgCenterUpButtonPressed;
    @Bind(R.id.centerUpButton)
    AppCompatButton btnCenterUp;
    @Bind(R.id.centerPressedDownButtonImg)
    AppCompatImageView imgCenterDownButtonPressed;
    @Bind(R.id.centerDownButton)
    AppCompatButton btnCenterDown;
    @Bind(R.id.leftBackPressedUpButtonImg)
    AppCompatImageView imgLeftBackUpButtonPressed;
    @Bind(R.id.leftBackUpButton)
    AppCompatButton btnBackLeftUp;
    @Bind(R.id.leftBackPressedDownButtonImg)
    AppCompatImageView imgLeftBackDownButtonPressed;
    @Bind(R.id.leftBackDownButton)
    AppCompatButton btnBackLeftDown;
    @Bind(R.id.rightBackPressedUpButtonImg)
    AppCompatImageView imgRightBackUpButtonPressed;
    @Bind(R.id.rightBackUpButton)
    AppCompatButton btnBackRightUp;
    @Bind(R.id.rightBackPressedDownButtonImg)
    AppCompatImageView imgRightBackDownButtonPressed;
    @Bind(R.id.rightBackDownButton)
    AppCompatButton btnBackRightDown;
    @Bind(R.id.middleBackPressedUpButtonImg)
    AppCompatImageView imgBackMiddleUpButtonPressed;
    @Bind(R.id.middleBackUpButton)
    AppCompatButton btnBackMiddleUp;
    @Bind(R.id.middleBackPressedDownButtonImg)
    AppCompatImageView imgBackMiddleDownButtonPressed;
    @Bind(R.id.middleBackDownButton)
    AppCompatButton btnBackMiddleDown;

    /**
     * This is the shared write target: each listener sets its command string as the value and then
     * writes it.
     */
    BluetoothGattCharacteristic writeCharacteristic;

    /**
     * Holds the bounds of the button pressed last, in parent coordinates; they are set on DOWN and
     * read on MOVE.
     */
    Rect buttonBounds;
    /**
     * One flag covers all buttons, so a second button pressed while one is held writes nothing.
     */
    boolean buttonDown = false;
    /**
     * Set by onBackPressed; onPause reads it so that it calls onBackPressed only while no exit is
     * pending.
     */
    boolean exitRequested = false;

    // Handles various events fired by the Service.
    // ACTION_GATT_CONNECTED: connected to a GATT server.
    // ACTION_GATT_DISCONNECTED: disconnected from a GATT server.
    // ACTION_GATT_SERVICES_DISCOVERED: discovered GATT services.
    // ACTION_DATA_AVAILABLE: received data from the device.
    private final BroadcastReceiver gattReceiver = new GattBroadcastReceiver(this);

    private void setupPressButton(AppCompatButton button, AppCompatImageView pressedImage, String downValue, String upValue) {
        button.setOnTouchListener(new ButtonTouchListener(this, pressedImage, downValue, upValue));
    }

    /**
     * These four actions are the ones GattBroadcastReceiver compares against; a broadcast left out
     * here never reaches it.
     */
    private IntentFilter buildGattIntentFilter() {
        final IntentFilter result = new IntentFilter();
        result.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        result.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        result.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        result.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        return result;
    }

    /**
     * Neither back nor a touch outside can cancel the dialog. An ExitTimer of 3000 ms with 1000 ms
     * ticks gets the dialog and is started just before it is shown.
     */
    public void showInfoDialog() {
        final InfoDialog mainDialog = new InfoDialog(this, 3);
        mainDialog.setContentView(R.layout.info_dialog);
        mainDialog.setCancelable(false);
        mainDialog.setCanceledOnTouchOutside(false);
        new ExitTimer(this, 3000L, 1000L, mainDialog).start();
        mainDialog.show();
    }

    /**
     * Skips super.onBackPressed, so back does not finish the activity here; it flags the exit and
     * shows the info dialog.
     */
    @Override
    public void onBackPressed() {
        exitRequested = true;
        showInfoDialog();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        a.a.a.a.f.a(this, new com.a.a.a_2());
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // LoginActivity.bluetoothService must be set before this screen starts, and get(0) throws
        // if the primary service has no characteristics.
        writeCharacteristic = LoginActivity.bluetoothService.getPrimaryService()
                .getCharacteristics().get(0);

        // Each pair writes the first string on press and the second on release. For example,
        // front-left up writes "2" when pressed and "3" when lifted or dragged off.
        setupPressButton(btnFrontLeftUp, imgLeftFrontUpButtonPressed, "2", "3");
        setupPressButton(btnFrontLeftDown, imgLeftFrontDownButtonPressed, "a", "b");

        setupPressButton(btnFrontRightUp, imgRightFrontUpButtonPressed, "0", "1");
        setupPressButton(btnFrontRightDown, imgRightFrontDownButtonPressed, "8", "9");

        setupPressButton(btnFrontMiddleUp, imgFrontMiddleUpButtonPressed, "g", "h");
        setupPressButton(btnFrontMiddleDown, imgFrontMiddleDownButtonPressed, "k", "l");

        setupPressButton(btnCenterUp, imgCenterUpButtonPressed, "o", "p");
        setupPressButton(btnCenterDown, imgCenterDownButtonPressed, "r", "s");

        setupPressButton(btnBackLeftUp, imgLeftBackUpButtonPressed, "6", "7");
        setupPressButton(btnBackLeftDown, imgLeftBackDownButtonPressed, "e", "f");

        setupPressButton(btnBackRightUp, imgRightBackUpButtonPressed, "4", "5");
        setupPressButton(btnBackRightDown, imgRightBackDownButtonPressed, "c", "d");

        setupPressButton(btnBackMiddleUp, imgBackMiddleUpButtonPressed, "i", "j");
        setupPressButton(btnBackMiddleDown, imgBackMiddleDownButtonPressed, "m", "n");
    }

    @Override
    protected void onPause() {
        // Unregistering here pairs with registering in onResume, so the receiver is registered
        // only while the activity is resumed.
        unregisterReceiver(gattReceiver);
        super.onPause();
        // A pause outside the exit path, such as switching apps, goes through onBackPressed. That
        // sets exitRequested, so a later pause does not repeat it.
        if (!exitRequested) {
            onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(gattReceiver, buildGattIntentFilter());
    }

}
