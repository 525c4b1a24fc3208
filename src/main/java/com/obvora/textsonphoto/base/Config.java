package com.obvora.textsonphoto.base;

/**
 * Fixed file names and thresholds of the app.
 */
public class Config {
    /** Folder under the public Pictures folder for the camera output and the shared image. */
    public static final String CACHE_FILE_DIR = "TextsOnPhoto";
    public static final String CACHE_CAMERA_OUT_FILE_NAME = "camera_out.jpg";
    public static final String SHARE_FILE_NAME = "share.jpg";
    /** A font file in assets, also listed in ttf_string_array. */
    public static final String DEFAULT_ACTION_BAR_TITLE_TYPEFACE_NAME = "DejaVuSerif-BoldItalic.ttf";
    /** In pixels; a smaller gap under the visible frame is a bar, not the keyboard. */
    public static final int MIN_KEYBOARD_HEIGHT = 150;
}
