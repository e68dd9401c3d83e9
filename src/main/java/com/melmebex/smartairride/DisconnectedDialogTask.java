/*
 * Runs 500 ms after a GATT disconnect, posted by LoginGattReceiver. Unless LoginActivity has set
 * enableRequested, it closes any open infoDialog and then shows the status 3 dialog.
 */
package com.melmebex.smartairride;

class DisconnectedDialogTask implements Runnable {

    final LoginGattReceiver receiver;

    DisconnectedDialogTask(LoginGattReceiver receiver){
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // When enableRequested is set, this one disconnect shows no status 3 dialog.
        if (!receiver.activity.enableRequested) {
            if(receiver.activity.infoDialog!=null && receiver.activity.infoDialog.isShowing())
                receiver.activity.infoDialog.dismiss();

            receiver.activity.showStatusDialog(3);
        }
        // Cleared on every run, so the flag suppresses at most one disconnect.
        receiver.activity.enableRequested = false;
    }

}
