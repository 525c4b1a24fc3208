package com.obvora.textsonphoto;

/**
 * Posted after a text change so the buttons are placed around the text view's new size.
 */
final class UpdateControlsRunnable implements Runnable {
    final MainActivity activity;

    UpdateControlsRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // set PosX and PosY for origin control buttons
        activity.updateControlButtons();
    }
}
