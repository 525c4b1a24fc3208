/*
 * Stand-in for the ad SDK's AdListener, which no registry here serves. Ads are not rebuilt: this
 * only carries the callback that the app overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
