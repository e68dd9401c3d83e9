package com.melmebex.smartairride;

class ConnectDeviceTask implements Runnable {
    final GattBroadcastReceiver2 receiver;

    ConnectDeviceTask(GattBroadcastReceiver2 receiver){
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // Reconnects to the address saved when the device was picked in the spinner.
        LoginActivity.bluetoothService.connect(receiver.activity.savedAddress);
    }
}
