/*
 * Stand-in for the AdMob SDK (not served by any registry here). A load makes one ad available,
 * show uses it up and closes it; the listener hears of each on the main thread. No ad network is
 * reached and nothing is drawn.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	public final Context context;
	public String adUnitId;
	public AdRequest request;
	public int shown;
	AdListener listener = new AdListener() {
	};
	final Handler mainThread = new Handler(Looper.getMainLooper());

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		this.request = request;
		mainThread.post(new Runnable() {
			public void run() {
				listener.onAdLoaded();
			}
		});
	}

	public void show() {
		if (request == null)
			return;
		request = null;
		shown++;
		mainThread.post(new Runnable() {
			public void run() {
				listener.onAdClosed();
			}
		});
	}
}
