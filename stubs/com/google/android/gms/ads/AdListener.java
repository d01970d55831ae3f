/*
 * Stand-in for the AdMob SDK (not served by any registry here): the callbacks of an
 * interstitial, made on the main thread.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
