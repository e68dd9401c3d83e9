/*
 * Implemented by the owner of a CustomSpinner, which calls these methods when its dropdown opens
 * and when it is dismissed.
 */
package com.melmebex.smartairride;

/**
 * Get the spinner's dropdown notifications.
 */
public interface SpinnerEventsListener {

    /**
     * Called when the dropdown opens; onSpinnerClosed when it is dismissed.
     */
    void onSpinnerOpened();


    void onSpinnerClosed();
}
