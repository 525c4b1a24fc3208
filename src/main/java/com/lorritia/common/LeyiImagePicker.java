package com.lorritia.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture from the camera app or picks one from the gallery, and hands its file path to
 * the callback. The activity passes its results on through handleRootActivityResultIntent.
 */
public class LeyiImagePicker {
    private static final int REQUEST_CAMERA = 0x4c01;
    private static final int REQUEST_ALBUM = 0x4c02;

    private final Activity activity;
    private final CallBack callBack;

    public LeyiImagePicker(Activity activity, CallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    /**
     * The camera app writes the picture to output.
     */
    public void takePictureFromCamera(File output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        start(intent, REQUEST_CAMERA, R$string.msg_no_camera_app);
    }

    public void takePictureFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        start(intent, REQUEST_ALBUM, R$string.msg_no_album_app);
    }

    private void start(Intent intent, int requestCode, int noAppMessage) {
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            PhoneUtils.showToast(activity, noAppMessage);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * cameraOutput must be the file given to takePictureFromCamera. Results of other requests
     * are left alone.
     */
    public void handleRootActivityResultIntent(int requestCode, int resultCode, Intent data, File cameraOutput) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callBack.cancelTakePicture();
            return;
        }
        File picture = null;
        if (requestCode == REQUEST_CAMERA) {
            picture = cameraOutput;
        } else if (data != null && data.getData() != null) {
            picture = toFile(data.getData());
        }
        if (picture == null || !picture.isFile()) {
            PhoneUtils.showToast(activity, R$string.msg_file_not_found);
        } else {
            callBack.pictureTaken(picture.getAbsolutePath());
        }
    }

    /**
     * A file Uri gives its own file; any other is copied through the ContentResolver into the
     * cache folder. Null when it cannot be read.
     */
    private File toFile(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File file = new File(activity.getCacheDir(), "album_picture");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    public interface CallBack {
        void pictureTaken(String path);

        void cancelTakePicture();
    }
}
