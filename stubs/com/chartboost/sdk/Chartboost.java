/*
 * Stand-in for the Chartboost ads SDK (not served by any registry here). Caching makes an ad of
 * a location available, showing uses it up, back closes a showing interstitial; the delegate
 * hears of each on the main thread. No ad network is reached and nothing is drawn.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
	public static String appId, appSignature;
	public static Activity activity;
	public static final Set<String> cachedInterstitials = new HashSet<String>();
	public static final Set<String> cachedRewardedVideos = new HashSet<String>();
	/** The location of the interstitial on screen, or null. */
	public static String showingInterstitial;
	static ChartboostDelegate delegate = new ChartboostDelegate() {
	};
	static final Handler mainThread = new Handler(Looper.getMainLooper());

	public static void startWithAppId(Activity activity_, String appId_, String appSignature_) {
		activity = activity_;
		appId = appId_;
		appSignature = appSignature_;
	}

	public static void setDelegate(ChartboostDelegate delegate_) {
		delegate = delegate_;
	}

	/** Display options of the real SDK; the stand-in draws nothing. */
	public static void setImpressionsUseActivities(boolean useActivities) {
	}

	public static void setAutoCacheAds(boolean autoCache) {
	}

	public static void onCreate(Activity activity_) {
		activity = activity_;
	}

	public static void onStart(Activity activity_) {
		activity = activity_;
	}

	public static void onResume(Activity activity_) {
	}

	public static void onPause(Activity activity_) {
	}

	public static void onStop(Activity activity_) {
	}

	public static void onDestroy(Activity activity_) {
		activity = null;
		showingInterstitial = null;
	}

	public static void cacheInterstitial(final String location) {
		if (!delegate.shouldRequestInterstitial(location))
			return;
		cachedInterstitials.add(location);
		mainThread.post(new Runnable() {
			public void run() {
				delegate.didCacheInterstitial(location);
			}
		});
	}

	public static boolean hasInterstitial(String location) {
		return cachedInterstitials.contains(location);
	}

	public static void showInterstitial(final String location) {
		if (!delegate.shouldDisplayInterstitial(location) || !cachedInterstitials.remove(location))
			return;
		showingInterstitial = location;
		mainThread.post(new Runnable() {
			public void run() {
				delegate.didDisplayInterstitial(location);
			}
		});
	}

	public static void cacheRewardedVideo(final String location) {
		cachedRewardedVideos.add(location);
		mainThread.post(new Runnable() {
			public void run() {
				delegate.didCacheRewardedVideo(location);
			}
		});
	}

	public static boolean hasRewardedVideo(String location) {
		return cachedRewardedVideos.contains(location);
	}

	/** The stand-in's video plays through at once and carries no reward. */
	public static void showRewardedVideo(final String location) {
		if (cachedRewardedVideos.remove(location)) {
			mainThread.post(new Runnable() {
				public void run() {
					delegate.didCompleteRewardedVideo(location, 0);
				}
			});
		}
	}

	/** Closes a showing interstitial and returns true; false when none shows. */
	public static boolean onBackPressed() {
		final String location = showingInterstitial;
		if (location == null)
			return false;
		showingInterstitial = null;
		mainThread.post(new Runnable() {
			public void run() {
				delegate.didDismissInterstitial(location);
				delegate.didCloseInterstitial(location);
			}
		});
		return true;
	}
}
