/*
 * Runs on the main thread for each message the save and share runnables send. It dismisses the
 * progress dialog, shows a toast chosen by the message code, then asks the application to show its
 * interstitial ad.
 */
package com.obvora.textsonphoto;

import android.os.Handler;
import android.os.Message;

import com.lorritia.common.PhoneUtils;

final class SaveResultCallback implements Handler.Callback {
    final MainActivity activity;

    SaveResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {

        // dismiss when finished
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        // 4661 follows a failed save or share write and 4662 a successful save; share's final 0
        // only dismisses the dialog and shows the ad.
        switch (msg.what) {
            // saving failed
            case 4661:
                PhoneUtils.showToast(activity, R.string.msg_save_image_error);
                break;
            // saved to album
            case 4662:
                PhoneUtils.showToast(activity, R.string.msg_save_to_album);
                break;
            default:
                break;
        }
        // show interstitial ad (full screen)
        SimpleApplication application = (SimpleApplication) activity.getApplication();
        application.showInterstitialAd();
        // Returning false lets Handler also call its own handleMessage.
        return false;
    }
}
