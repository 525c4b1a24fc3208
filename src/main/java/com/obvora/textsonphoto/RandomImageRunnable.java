/*
 * Shows a random built-in picture; onCreate posts it so that rootLayout has its measured size
 * first.
 */
package com.obvora.textsonphoto;

import com.obvora.textsonphoto.base.Constant;

final class RandomImageRunnable implements Runnable {
    final MainActivity activity;

    RandomImageRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showImageResource(Constant.getRandomImageId());
    }
}
