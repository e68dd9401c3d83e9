/*
 * Turns touches on one hold-to-run button into writes through the Bluetooth service. Pressing
 * writes downValue to the activity's write characteristic, and lifting or dragging outside writes
 * upValue. Dragging back inside writes downValue again. The pressed state lives on the activity in
 * buttonDown and buttonBounds, and every listener there shares it, so only one button counts as
 * held at a time.
 */
package com.melmebex.smartairride;

import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.view.MotionEvent;
import android.view.View;

class ButtonTouchListener implements View.OnTouchListener {

    final MainActivity activity;
    final AppCompatImageView pressedImage;
    final String downValue;
    final String upValue;

    ButtonTouchListener(MainActivity activity, AppCompatImageView pressedImage, String downValue, String upValue) {
        this.activity = activity;
        this.pressedImage = pressedImage;
        this.downValue = downValue;
        this.upValue = upValue;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // While another button is held, buttonDown is already true and this press writes
                // nothing.
                if (!activity.buttonDown) {
                    pressedImage.setVisibility(View.VISIBLE);
                    // The bounds are in the parent's coordinates, the same space the MOVE check
                    // converts touch points into.
                    activity.buttonBounds =
                            new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());

                    AppLog.error("%s: %s", "SARCtrl", "bastı");

                    activity.writeCharacteristic.setValue(downValue);
                    LoginActivity.bluetoothService.writeCharacteristic(activity.writeCharacteristic);
                    activity.buttonDown = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Touch points are relative to the view, so adding its left and top moves them to
                // parent coordinates. For a view at left 100, top 200, a touch at (30, 10) tests
                // (130, 210). Rect.contains excludes the right and bottom edges.
                if (!activity.buttonBounds.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
                    if (activity.buttonDown) {
                        pressedImage.setVisibility(View.GONE);
                        AppLog.error("%s: %s", "SARCtrl", "çekti");

                        activity.writeCharacteristic.setValue(upValue);
                        LoginActivity.bluetoothService.writeCharacteristic(activity.writeCharacteristic);
                        activity.buttonDown = false;
                    }
                } else {
                    if (!activity.buttonDown) {
                        pressedImage.setVisibility(View.VISIBLE);

                        AppLog.error("%s: %s", "SARCtrl", "bastı");

                        activity.writeCharacteristic.setValue(downValue);
                        LoginActivity.bluetoothService.writeCharacteristic(activity.writeCharacteristic);
                        activity.buttonDown = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The flag check keeps a release from writing upValue a second time after a drag
                // outside already wrote it.
                if (activity.buttonDown) {
                    pressedImage.setVisibility(View.GONE);

                    AppLog.error("%s: %s", "SARCtrl", "up&cancel");

                    activity.writeCharacteristic.setValue(upValue);
                    LoginActivity.bluetoothService.writeCharacteristic(activity.writeCharacteristic);
                    activity.buttonDown = false;
                }
                break;
        }
        // Returning true consumes the event, which keeps the later MOVE, UP and CANCEL events of
        // the gesture coming to this listener.
        return true;
    }
}
