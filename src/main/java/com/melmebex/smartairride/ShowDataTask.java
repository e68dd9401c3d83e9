/*
 * Passes a string from the GATT receiver to the login activity's showDeviceInfo as a runnable
 * task.
 */
package com.melmebex.smartairride;

class ShowDataTask implements Runnable {
    final LoginGattReceiver receiver;
    final String data;

    ShowDataTask(LoginGattReceiver receiver, String data) {
        this.receiver = receiver;
        this.data = data;
    }

    @Override
    public void run() {
        receiver.activity.showDeviceInfo(data);
    }
}
