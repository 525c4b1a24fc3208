/*
 * Ad callback that keeps the application it was built with; loading an ad triggers no action.
 */
package com.obvora.textsonphoto;

import com.google.android.gms.ads.AdListener;

final class AppAdListener extends AdListener {

	final SimpleApplication application;

	AppAdListener(SimpleApplication application) {
		this.application = application;
	}

	@Override
	public void onAdLoaded() {
	}

	
}
