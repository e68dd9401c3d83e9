/*
 * Asks the shared static Bluetooth service to connect to the address saved on the login activity.
 */
package com.melmebex.smartairride;

class ConnectDeviceTask implements Runnable {
    final LoginGattReceiver receiver;

    ConnectDeviceTask(LoginGattReceiver receiver){
        this.receiver = receiver;
    }

    @Override
    public void run() {
        LoginActivity.bluetoothService.connect(receiver.activity.savedAddress);
    }
}
