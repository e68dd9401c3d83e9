/*
 * Tracks whether its dropdown is open. performClick marks it open and notifies the listener. The
 * owner must call onSpinnerDismissed when the dropdown closes, because nothing here detects that
 * on its own.
 */
package com.melmebex.smartairride;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

/**
 * A spinner that tells its {@link SpinnerEventsListener} when its dropdown opens and when it is
 * dismissed.
 */
public class CustomSpinner extends AppCompatSpinner {

    private SpinnerEventsListener listener;
    private boolean opened = false;


    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setSpinnerEventsListener(SpinnerEventsListener listener) {
        this.listener = listener;
    }


    @Override
    public boolean performClick() {
        // Opening the dropdown: onSpinnerOpened turns the arrow.
        opened = true;
        // setSpinnerEventsListener must have been called before the first click, or this throws
        // NullPointerException.
        listener.onSpinnerOpened();
        return super.performClick();
    }


    public boolean isSpinnerOpened() {
        return opened;
    }


    /**
     * Called when the window gets its focus back, that is when the dropdown has closed.
     */
    public void onSpinnerDismissed() {
        opened = false;
        listener.onSpinnerClosed();
    }
}
