package com.lorritia.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtils {

    /**
     * A swatch of the given size: a rectangle of the colour with corners rounded by a quarter of
     * its shorter side, transparent around them.
     */
    public static Bitmap getRoundedCornerBitmap(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        float radius = Math.min(width, height) / 4f;
        new Canvas(bitmap).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return bitmap;
    }

    /**
     * Writes the bitmap as a new JPEG file into the public DCIM/Camera folder, its name starting
     * with IMG_ and the given text, and has the media scanner index it.
     */
    public static void saveToCameraAndNotify(Context context, Bitmap bitmap, String name) throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot make " + dir);
        }
        File file = File.createTempFile("IMG_" + name, ".jpg", dir);
        saveBitmapToFile(bitmap, file, Bitmap.CompressFormat.JPEG, 100);
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
    }

    public static void saveBitmapToFile(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality)
            throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, quality, out)) {
                throw new IOException("Cannot compress to " + file);
            }
        }
    }
}
