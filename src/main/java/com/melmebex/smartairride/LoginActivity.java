/*
 * Runs the login screen of a Bluetooth device app: it scans for devices, lets the user pick one
 * from a spinner, checks a typed password against one parsed from device info, and animates the
 * layout between states. onCreate binds views, resets the shared static bluetoothService, turns
 * Bluetooth on or starts scanning, and wires helper listener classes that call back into the
 * package-visible methods here. showDeviceInfo arms a 20 s password countdown and raises the form;
 * checkPassword then either cancels it and opens status dialog 2 or shakes the field, and
 * resetLogin undoes that state. The GATT receiver is registered only between onResume and onPause.
 */
package com.melmebex.smartairride;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.madduck.smartairride.R;
import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.Scene;
import com.transitionseverywhere.TransitionManager;

import java.util.ArrayList;

/**
 * Implementing SpinnerEventsListener lets mDeviceSpinner report open and close through
 * onSpinnerOpened and onSpinnerClosed once it is registered in onCreate.
 */
public class LoginActivity extends AppCompatActivity implements SpinnerEventsListener {

    @Bind(R.id.view)ImageView gifLogo;
    @Bind(R.id.username)LinearLayout username;
    @Bind(R.id.username_device_name) CustomSpinner mDeviceSpinner;
    @Bind(R.id.view4) TextView countdownText;
    @Bind(R.id.login_containeer)LinearLayout loginLayout;
    @Bind(R.id.login_password_et_container) TextInputLayout etContainer;
    @Bind(R.id.password)AppCompatEditText etPassword;
    @Bind(R.id.passContainer)LinearLayout passContainer;
    @Bind(R.id.login_arrow)AppCompatImageView arrow;
    @Bind(R.id.login_lock_top)AppCompatImageView lockTop;
    @Bind(R.id.btn_scan)AppCompatButton btnScan;
    @Bind(R.id.btn_connect)AppCompatButton btnConnect;
    @Bind(R.id.checkbox_remember) AppCompatCheckBox cbRemember;

    private LayoutInflater inflater;
    /**
     * devicePassword stays null until showDeviceInfo runs, so checkPassword cannot match before
     * then.
     */
    private String devicePassword, deviceProfile;
    private CountDownTimer passwordTimer;
    /**
     * While foundDevices is empty, the spinner callbacks skip both the arrow animation and the
     * listener re-attach.
     */
    ArrayList<BluetoothDevice> foundDevices;
    ArrayAdapter<String> deviceAdapter;
    boolean enableRequested, scanning;
    InfoDialog infoDialog;
    /**
     * savedAddress is assigned in onCreate, passed on in checkPassword when the box is checked,
     * and cleared by resetLogin.
     */
    String deviceName, savedAddress;
    /**
     * The field is static and so outlives any single activity; onCreate disconnects and clears
     * whatever an earlier instance left here.
     */
    public static BluetoothLeService bluetoothService = null;
    /**
     * The same instance must be passed to unbindService in onDestroy.
     */
    final ServiceConnection serviceConnection = new GattServiceConnection(this);
    private final BroadcastReceiver gattReceiver = new LoginGattReceiver(this);
    BluetoothAdapter bluetoothAdapter;

    //region firstTimeSetup()
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState); a.a.a.a.f.a(this, new com.a.a.a_2());
        setContentView(R.layout.activity_login); ButterKnife.bind(this);
        // bringToFront lifts the checkbox above its overlapping siblings so it stays visible and
        // tappable.
        cbRemember.bringToFront(); inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A service that is still connected is disconnected before the reference is dropped, so no
        // old link stays open.
        if(bluetoothService != null && bluetoothService.isConnected()) bluetoothService.disconnect();
        bluetoothService = null;

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // enable() returns false when it cannot begin turning the adapter on; the system enable
        // prompt is shown then. Otherwise scanning starts 100 ms later through StartScanRunnable,
        // since the adapter is still switching on.
        if(!bluetoothAdapter.isEnabled()) {
            if(!bluetoothAdapter.enable())startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            else new Handler().postDelayed(new StartScanRunnable(this), 100);
        } else setScanning(true);

        mDeviceSpinner.setSpinnerEventsListener(this);
        // resetLogin later removes this listener, and onSpinnerOpened puts it back.
        mDeviceSpinner.setOnItemSelectedListener(itemSelectedListener);
        foundDevices = new ArrayList<>(); deviceAdapter = new ArrayAdapter<>(this, R.layout.device_name);
        // The spinner shows deviceAdapter through a HeaderSpinnerAdapter wrapper, not directly.
        mDeviceSpinner.setAdapter(new HeaderSpinnerAdapter(deviceAdapter, R.layout.device_name, this));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        username.setOnClickListener(new SpinnerClickListener(this));
        // CountDownTimer arguments are total and tick interval in ms, giving 20 ticks over 20 s;
        // the timer is started in showDeviceInfo and cancelled in checkPassword on a match.
        passwordTimer = new LoginCountdownTimer(this, 20000, 1000);
        etPassword.setTypeface(Typeface.DEFAULT); etPassword.setOnEditorActionListener(editorActionListener);
        btnScan.setOnClickListener(new CheckPasswordClickListener(this));
        btnConnect.setOnClickListener(new ResetClickListener(this));

        cbRemember.setOnCheckedChangeListener(new SarCheckedChangeListener(this));

        // The logo moves up one second after creation, through moveLogoToTop.
        new Handler().postDelayed(new MoveLogoRunnable(this), 1000);

        if(com.b.a.o.c("SAR")){
            savedAddress = com.b.a.o.a("SAR");
            cbRemember.setChecked(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result except RESULT_CANCELED resets the login, whatever the requestCode.
        if(resultCode != RESULT_CANCELED){
            enableRequested = true;
            resetLogin();
        }
    }
    //endregion

    //region manageServices()
    @Override
    protected void onDestroy() {
        // unbindService throws if nothing is bound, so the failure is caught and logged and
        // super.onDestroy still runs.
        try { unbindService(serviceConnection); }
        catch (Exception e) { AppLog.errorObject("Service already unbinded"); }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pairs with registerReceiver in onResume; unregistering a receiver that was never
        // registered throws, so the two calls must stay balanced.
        unregisterReceiver(gattReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(gattReceiver, createGattIntentFilter());
    }
    //endregion

    //region deviceConnection()
    final void checkPassword(){
        String input = etPassword.getText().toString();

        // An exact, case-sensitive comparison; while devicePassword is null it is always false, so
        // the wrong-password branch runs.
        if(input.equals(devicePassword)){
            if(cbRemember.isChecked()) com.b.a.o.a("SAR", savedAddress);
            // mutate() gives this view its own drawable state, so clearing or setting the tint
            // does not touch other views that share the background.
            etPassword.getBackground().mutate().setColorFilter(null);
            passwordTimer.cancel();
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etPassword.getWindowToken(), 0);
            etPassword.clearFocus();
            // The lock top slides 8 px up and, through fillAfter, stays there; resetLogin plays
            // the reverse move from -8 to 0.
            TranslateAnimation anim = new TranslateAnimation(0f, 0f, 0f, -8f);
            anim.setDuration(200); anim.setFillAfter(true);
            lockTop.startAnimation(anim); countdownText.setVisibility(View.INVISIBLE);
            // Dialog id 2 gets MainActivityDismissListener, and the form drops back to the 150 dp
            // margin.
            showStatusDialog(2); moveLoginLayout(false);

        } else {
            // SRC_ATOP tints only the drawn pixels of the background red, and the tint stays until
            // a match or a reset clears it.
            etPassword.getBackground().mutate().setColorFilter(Color.parseColor("#dd2c00"), PorterDuff.Mode.SRC_ATOP);
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            passContainer.startAnimation(shake);
        }
    }

    final void resetLogin(){
        etPassword.getBackground().mutate().setColorFilter(null);
        // The item-selected listener is detached before the adapter is swapped; it stays off until
        // onSpinnerOpened reattaches it.
        btnConnect.setEnabled(false); mDeviceSpinner.setOnItemSelectedListener(null);
        mDeviceSpinner.setAdapter(new HeaderSpinnerAdapter(deviceAdapter, R.layout.device_name, this));
        TranslateAnimation anim = new TranslateAnimation(0f, 0f, -8f, 0f);
        anim.setDuration(200); anim.setFillAfter(true); lockTop.startAnimation(anim);
        // Clears the chosen device and hides the countdown, returning to the state before
        // showDeviceInfo.
        savedAddress = deviceName = null; countdownText.setText("-"); countdownText.setVisibility(View.INVISIBLE);
        bluetoothService.disconnect(); etPassword.setText(""); etPassword.clearFocus(); etPassword.setEnabled(false);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etPassword.getWindowToken(), 0);
        moveLoginLayout(false);
    }

    public void showStatusDialog(int id){
        infoDialog = new InfoDialog(this, id);
        infoDialog.setContentView(R.layout.info_dialog);
        // The dialog ignores back presses and outside touches, so only code can dismiss it.
        infoDialog.setCancelable(false); infoDialog.setCanceledOnTouchOutside(false);

        // Id 0 gets SpinnerDismissListener, id 1 starts a 10 s ConnectCountDownTimer that ticks
        // every second, and id 2 gets MainActivityDismissListener; any other id just shows the
        // dialog. Every call replaces the infoDialog field.
        switch (id){
            case 0 : infoDialog.setOnDismissListener(new SpinnerDismissListener(this)); break;
            case 1 : new ConnectCountDownTimer(this, 10000, 1000).start(); break;
            case 2 : infoDialog.setOnDismissListener(new MainActivityDismissListener(this)); break;
        }

        infoDialog.show();
    }
    //endregion

    //region Spinner
    private AdapterView.OnItemSelectedListener itemSelectedListener = new DeviceSelectedListener(this);

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        // When the window regains focus while the spinner still reports open, the dropdown is
        // taken to have closed, and onSpinnerDismissed is called on it.
        if(mDeviceSpinner.isSpinnerOpened() && hasFocus) mDeviceSpinner.onSpinnerDismissed();
    }

    @Override
    public void onSpinnerOpened() {
        if(!foundDevices.isEmpty()){
            // Rotates the arrow 90° about its centre over 250 ms; fillAfter keeps it turned until
            // onSpinnerClosed turns it back.
            RotateAnimation ra = new RotateAnimation(0f, 90f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            ra.setDuration(250); ra.setFillAfter(true); ra.setInterpolator(new LinearInterpolator());
            arrow.startAnimation(ra);
            if(mDeviceSpinner.getOnItemSelectedListener() == null)
                mDeviceSpinner.setOnItemSelectedListener(itemSelectedListener);
        }
    }

    @Override
    public void onSpinnerClosed() {
        if(!foundDevices.isEmpty()){
            RotateAnimation ra = new RotateAnimation(90f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            ra.setDuration(250); ra.setFillAfter(true); ra.setInterpolator(new LinearInterpolator());
            arrow.startAnimation(ra);
        }
    }
    //endregion

    //region initializations
    TextView.OnEditorActionListener editorActionListener = new EditorActionListener(this);

    BluetoothAdapter.LeScanCallback leScanCallback = new ScanCallbackImpl(this);

    /**
     * These action strings must match the ones the broadcasting service sends, or gattReceiver
     * never fires; the filter is rebuilt on every onResume.
     */
    private static IntentFilter createGattIntentFilter(){
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }
    //endregion

    final void startScan(){
        setProgressBarIndeterminateVisibility(true); setTitle("Taranıyor...");
        // Running classic discovery is cancelled first so it restarts fresh, and setScanning then
        // starts an LE scan alongside it.
        if(bluetoothAdapter.isDiscovering()) bluetoothAdapter.cancelDiscovery();
        bluetoothAdapter.startDiscovery(); setScanning(true);
    }

    private void setScanning(boolean enable){
        if(enable){
            // StopScanTask is posted to run 10 s after each start, so every call to
            // setScanning(true) schedules one more.
            new Handler().postDelayed(new StopScanTask(this), 10000);
            scanning = true; bluetoothAdapter.startLeScan(leScanCallback);
        } else {
            scanning = false; bluetoothAdapter.stopLeScan(leScanCallback);
        }
    }

    void showDeviceInfo(String infoString){
        etPassword.setEnabled(true); btnConnect.setEnabled(true);
        // Expects text like "1234 ABC\nrest": the first line gives devicePassword "1234" and
        // deviceProfile " ABC", which keeps its leading space. Without a newline, or without a
        // space on the first line, indexOf returns -1 and substring throws.
        String password = infoString.substring(0, infoString.indexOf("\n"));
        devicePassword = password.substring(0, password.indexOf(" "));
        deviceProfile = password.substring(password.indexOf(" "));
        // Logs a fixed mask in place of the password; only the profile is written out.
        AppLog.error("%s: %s", "SmartAirRide", "Device password : ***");
        AppLog.error("%s: %s", "SmartAirRide", "Device profile : " + deviceProfile);
        // R.id.view4 is the view bound to countdownText.
        findViewById(R.id.view4).setVisibility(View.VISIBLE);
        etPassword.requestFocus();
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etPassword, InputMethodManager.SHOW_IMPLICIT);
        // Raises the form to the 100 dp margin and starts the 20 s countdown that a correct
        // password cancels.
        moveLoginLayout(true);
        passwordTimer.start();
    }

    final void moveLogoToTop(){
        ChangeBounds t = new ChangeBounds();
        t.setDuration(1000);
        t.setInterpolator(new DecelerateInterpolator());
        t.addListener(new TransitionEndListener(this));
        // The transition starts before the margin changes, so ChangeBounds animates the logo from
        // its old bounds to the new ones over 1 s.
        TransitionManager.go(new Scene(findViewById(R.id.coordinator)), t);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) findViewById(R.id.view).getLayoutParams();
        // setMargins takes pixels, so this is 40 px whatever the screen density.
        lp.setMargins(0, 40, 0, 0); findViewById(R.id.view).setLayoutParams(lp);
    }

    private void moveLoginLayout(boolean up) {
        ChangeBounds t = new ChangeBounds();
        t.setDuration(1000);
        t.setInterpolator(new DecelerateInterpolator());
        TransitionManager.go(new Scene(findViewById(R.id.coordinator)), t);

        // Converts dp to pixels: at density 2.0, up gives 200 px and down gives 300 px, with the
        // int cast dropping any fraction.
        int marginDp = up ? (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, getResources().getDisplayMetrics())
                : (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150f, getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) findViewById(R.id.login_containeer).getLayoutParams();
        // lp is read from the same view as loginLayout, so the changed params go back onto the
        // view they came from.
        lp.setMargins(0, marginDp, 0, 0); loginLayout.setLayoutParams(lp);
    }

}
