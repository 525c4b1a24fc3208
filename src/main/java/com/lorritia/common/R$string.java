/*
 * Integer identifiers for string resources, one static final int per message, prompt or
 * media-choice label. Each is a compile-time constant, so code that uses one has the number built
 * into it and sees a new value only after it is recompiled.
 */
package com.lorritia.common;

public final class R$string {
    public static final int choose_media_via_album = 2131034151;
    public static final int choose_photo_via_camera = 2131034149;
    public static final int choose_video_via_camera = 2131034150;
    public static final int msg_file_not_found = 2131034153;
    public static final int msg_format_not_support = 2131034148;
    public static final int msg_google_download = 2131034145;
    public static final int msg_google_feedback = 2131034146;
    public static final int msg_google_rating = 2131034144;
    public static final int msg_google_recommend = 2131034147;
    public static final int msg_no_album_app = 2131034140;
    public static final int msg_no_camera = 2131034138;
    public static final int msg_no_camera_app = 2131034139;
    public static final int msg_save_image_error = 2131034141;
    public static final int msg_save_to_album = 2131034143;
    public static final int msg_save_video_error = 2131034142;
    public static final int processing_prompt = 2131034152;
}
