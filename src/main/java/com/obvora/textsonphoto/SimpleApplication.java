package com.obvora.textsonphoto;

import android.app.Application;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obvora.textsonphoto.base.Constant;

/**
 * Application of the app: Constant.context reads it through instance(), and it holds the
 * interstitial ad shown after each save or share.
 */
public class SimpleApplication extends Application {
    private static SimpleApplication instance;
    private InterstitialAd interstitialAd;

    public static SimpleApplication instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before Constant is first loaded, since Constant reads its context from here.
        instance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Constant.SCREEN_WIDTH = metrics.widthPixels;
        Constant.SCREEN_HEIGHT = metrics.heightPixels;

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdListener(new AppAdListener(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial if one has loaded, then loads the next.
     */
    public void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
