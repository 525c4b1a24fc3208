/*
 * Renders mainLayout into a bitmap, writes it as a JPEG at quality 80 to a fixed external pictures
 * file, and offers that file through a send chooser with an image MIME type. It runs on the thread
 * MainActivity starts for the share button.
 */
package com.obvora.textsonphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;

import com.obvora.textsonphoto.base.Config;
import com.lorritia.common.BitmapUtils;
import com.lorritia.common.FileUtils;

import java.io.File;
import java.io.IOException;

final class ShareImageRunnable implements Runnable {
    final MainActivity activity;

    ShareImageRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Bitmap bitmap = Bitmap.createBitmap(activity.mainLayout.getWidth(),
                activity.mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        activity.mainLayout.draw(canvas);

        // save to external storage
        File file = FileUtils.getExtStoragePicturesFile(Config.CACHE_FILE_DIR, Config.SHARE_FILE_NAME);
        try {
            BitmapUtils.saveBitmapToFile(bitmap, file, Bitmap.CompressFormat.JPEG, 80);
            // The pixels are not needed once written, because the chooser reads the file instead.
            bitmap.recycle();

            // share the file
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            intent.setType("image/*");
            Intent chooser = Intent.createChooser(intent, activity.getString(R.string.share_to_other));
            activity.startActivity(chooser);
        } catch (IOException e) {
            // A failed write sends 4661, and the final 0 below follows it in either case,
            // dismissing the dialog.
            activity.handler.sendEmptyMessage(4661);
        }

        activity.handler.sendEmptyMessage(0);
    }
}
