package com.lorritia.common;

import android.os.Environment;

import java.io.File;

public final class FileUtils {

    /**
     * The file of that name in the folder of that name under the public Pictures folder; the
     * folder is made if missing.
     */
    public static File getExtStoragePicturesFile(String folder, String name) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        dir.mkdirs();
        return new File(dir, name);
    }
}
