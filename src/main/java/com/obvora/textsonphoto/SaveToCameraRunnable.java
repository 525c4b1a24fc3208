/*
 * Snapshots mainLayout, the photo and text layer together, into an ARGB_8888 bitmap of its current
 * size and stores it in the album. It runs on the thread MainActivity starts for the save button.
 */
package com.obvora.textsonphoto;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lorritia.common.BitmapUtils;

final class SaveToCameraRunnable implements Runnable {
    final MainActivity activity;

    SaveToCameraRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Bitmap bitmap = Bitmap.createBitmap(activity.mainLayout.getWidth(),
                activity.mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        activity.mainLayout.draw(canvas);

        // save to camera here
        try {
            // Any exception from the save sends 4661 and success sends 4662; either one reaches
            // SaveResultCallback.
            BitmapUtils.saveToCameraAndNotify(activity, bitmap, "");
            activity.handler.sendEmptyMessage(4662);
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(4661);
        }
    }
}
