package com.melmebex.smartairride;

import android.os.Binder;

/**
 * Binder that hands out the {@link BluetoothLeService} to its local clients.
 */
public class LocalBinder extends Binder {

    final BluetoothLeService service;


    public LocalBinder(BluetoothLeService service) {
        this.service = service;
    }

    /**
     * Returns the same service instance. This works only for clients in the same process.
     */
    BluetoothLeService getService() {
        return service;
    }
}
