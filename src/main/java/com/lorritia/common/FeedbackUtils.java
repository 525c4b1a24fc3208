package com.lorritia.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class FeedbackUtils {

    /**
     * Opens a new mail, with the app's name as its subject, through a chooser of mail apps.
     */
    public static void feedBack(Activity activity, String appName) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R$string.msg_google_feedback)));
    }
}
