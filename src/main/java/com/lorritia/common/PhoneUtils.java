/*
 * Shows a short toast whose text is the given string resource.
 */
package com.lorritia.common;

import android.content.Context;
import android.widget.Toast;

public final class PhoneUtils {

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
