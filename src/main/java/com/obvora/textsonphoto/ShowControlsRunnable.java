/*
 * Posted on a new text view after its centering runnable, it shows the control buttons and places
 * them beside the text.
 */
package com.obvora.textsonphoto;

final class ShowControlsRunnable implements Runnable {
    final MainActivity activity;

    ShowControlsRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setControlsVisible(true);

        // set translation for origin control buttons
        activity.updateControlButtons();
    }
}
