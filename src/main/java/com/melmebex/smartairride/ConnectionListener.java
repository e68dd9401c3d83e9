package com.melmebex.smartairride;

/**
 * Get connection notifications.
 */
public interface ConnectionListener {

    /**
     * Called when a connection is established; onDisconnected when it ends.
     */
    void onConnected();


    void onDisconnected();
}
