/*
 * Wraps two interstitial ad networks, AdMob and Chartboost, behind static methods that game code
 * calls, and caches one Chartboost rewarded video. onCreate must run first: it stores the activity
 * and game, starts both SDKs, requests the first AdMob ad and resets the shared flags. Listener
 * and delegate callbacks keep the loaded flags current and request a new ad after each close or
 * failure. tryToShowInterstitial reads those flags to alternate between the two networks, and the
 * activity lifecycle methods are forwarded to Chartboost.
 */
package com.wellarex.archer.vs.archer;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.wellarex.framework.impl.GLGame;

public class AdManager {
	/**
	 * Every ad call is posted to this activity's UI thread, and tryToShowInterstitial also locks
	 * on it, so other methods fail with a null reference until onCreate sets it.
	 */
	public static Activity activity;
	public static GLGame glGame;

	public static final String ADMOB1 = "ca-app-pub-00000000";
	public static final String ADMOB2 = "00000000/0000000000";
	public static final String ANALYTICS1 = "UA-XNO";
	public static final String ANALYTICS2 = "OQOQP-X";

	public static final String CB_ID1 = "XIXIEJJFUEUSIKDLSOA";
	public static final String CB_ID2 = "GOFEE";
	public static final String CB_SIG1 = "GFOOFOFOEIEICICIEIZ";
	public static final String CB_SIG2 = "TOTOTORIEICIXXXXXIDIEIO";
	public static final String PACKAGE = "com.angry.stick.archer.vsarcher";

	public static InterstitialAd adMobInterstitialAd;
	/**
	 * Set true by onAdLoaded and false by onAdClosed or onAdFailedToLoad; it stays true while the
	 * ad is on screen.
	 */
	public static boolean isAdMobInterstitialLoaded;

	/**
	 * Set true by the delegate's cache callbacks and cleared inside the show runnables, after the
	 * SDK confirms it still has an ad.
	 */
	public static boolean isCBInterstitialLoaded;
	public static boolean isCBRewardedVideoLoaded;

	/**
	 * Chooses which network tryToShowInterstitial tries first; it flips only when that preferred
	 * network is the one shown.
	 */
	public static boolean admobTurn;
	
	/**
	 * Only compared with 40 and reset to 0 in this class, so other code must increase it before
	 * any interstitial can show.
	 */
	public static float playingTime;

	public static void onCreate(Activity activity_, GLGame glGame_) {
		activity = activity_;
		glGame = glGame_;
		// ADMOB
		adMobInterstitialAd = new InterstitialAd(activity);
		// The ad unit id is the two constant halves joined together.
		adMobInterstitialAd.setAdUnitId(ADMOB1 + ADMOB2);
		isAdMobInterstitialLoaded = false;
		// The listener is attached before the first load so that this first request's onAdLoaded
		// is not missed.
		setAdMobInterstitialListener();
		loadAdMobInterstitial();
		// chartboost initialization
		Chartboost.startWithAppId(activity, CB_ID1 + CB_ID2, CB_SIG1 + CB_SIG2);
		Chartboost.setDelegate(delegate);
		Chartboost.setImpressionsUseActivities(true);
		Chartboost.setAutoCacheAds(true);

		Chartboost.onCreate(activity);
		isCBInterstitialLoaded = false;
		isCBRewardedVideoLoaded = false;
		admobTurn = true;
		playingTime = 0;
	}

	/**
	 * Returns true once a show has been posted to the UI thread, so the ad appears later, and the
	 * Chartboost runnable may still show nothing if its ad is gone.
	 */
	public static boolean tryToShowInterstitial() {

		// Below 40, no ad is shown and no tracking event is sent.
		if (playingTime < 40) {
			return false;
		}

		// Locking on the shared activity keeps two callers from reading and flipping admobTurn and
		// the flags at the same time.
		synchronized (activity) {

			glGame.trackerSendEvent("ADCALL", "interstitial", "adCall", 1L);

			// Example: admobTurn true and both loaded shows AdMob and sets admobTurn false, so the
			// next call prefers Chartboost.
			if (admobTurn) {
				if (isAdMobInterstitialLoaded) {
					admobTurn = false;
					showAdMobInterstitial();

					glGame.trackerSendEvent("ADMOB_SHOW", "interstitial",
							"show", 1L);

					playingTime = 0;
					return true;
				} else if (isCBInterstitialLoaded) {
					showCBInterstitial();

					glGame.trackerSendEvent("CB_SHOW", "interstitial", "show",
							1L);

					playingTime = 0;
					return true;
				}
			} else {
				if (isCBInterstitialLoaded) {
					admobTurn = true;
					showCBInterstitial();

					glGame.trackerSendEvent("CB_SHOW", "interstitial", "show",
							1L);

					playingTime = 0;
					return true;
				} else if (isAdMobInterstitialLoaded) {
					showAdMobInterstitial();

					glGame.trackerSendEvent("ADMOB_SHOW", "interstitial",
							"show", 1L);

					playingTime = 0;
					return true;
				}
			}
			// Reached only when neither network has an ad; playingTime is not reset, so the next
			// call tries again.
			glGame.trackerSendEvent("ALL_FAILED", "interstitial", "failed", 1L);
		}
		return false;
	}

	private static void loadAdMobInterstitial() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adMobInterstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});
	}

	private static void setAdMobInterstitialListener() {
		adMobInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// onDestroy nulls the ad, so these checks turn later callbacks into no-ops instead
				// of reloading.
				if (adMobInterstitialAd != null) {
					isAdMobInterstitialLoaded = true;
				}
			}

			@Override
			public void onAdClosed() {
				if (adMobInterstitialAd != null) {
					// Closing or failing both clear the flag and request a fresh ad right away.
					isAdMobInterstitialLoaded = false;
					loadAdMobInterstitial();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				if (adMobInterstitialAd != null) {
					isAdMobInterstitialLoaded = false;
					loadAdMobInterstitial();
				}
			}
		});
	}

	public static void showAdMobInterstitial() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adMobInterstitialAd.show();
			}
		});
	}

	private static void loadCBRewardedVideo() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Chartboost.cacheRewardedVideo("Default");
			}
		});
	}

	public static void showCBRewardedVideo() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Checked again on the UI thread; if no video is cached nothing shows and the flag
				// stays as it was.
				if (Chartboost.hasRewardedVideo("Default")) {
					Chartboost.showRewardedVideo("Default");
					isCBRewardedVideoLoaded = false;
				}
			}
		});
	}

	private static void loadCBInterstitial() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Chartboost.cacheInterstitial("Default");
			}
		});
	}

	public static void showCBInterstitial() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Same recheck as for the video: the flag is cleared only when the ad is really
				// shown.
				if (Chartboost.hasInterstitial("Default")) {
					Chartboost.showInterstitial("Default");
					isCBInterstitialLoaded = false;
				}
			}
		});
	}

	public static void onPause() {
		Chartboost.onPause(activity);
	}

	public static void onDestroy() {
		// Nulled before Chartboost is torn down so AdMob listener callbacks stop reloading.
		adMobInterstitialAd = null;
		Chartboost.onDestroy(activity);
	}

	public static void onStart() {
		Chartboost.onStart(activity);
		// Each start asks for a fresh interstitial and rewarded video.
		loadCBInterstitial();
		loadCBRewardedVideo();
	}

	public static void onStop() {
		Chartboost.onStop(activity);
	}

	public static void onResume() {
		Chartboost.onResume(activity);
	}

	private static ChartboostDelegate delegate = new ChartboostDelegate() {

		/*
		 * Called on the success of a cacheRewardedVideo() command.
		 */
		@Override
		public void didCacheRewardedVideo(String location) {
			isCBRewardedVideoLoaded = true;
		}

		/*
		 * Called on the failure of a cacheRewardedVideo() command.
		 */
		@Override
		public void didFailToLoadRewardedVideo(String location,
				CBError.CBImpressionError error) {
			// Only an error whose string form is "NO_AD_FOUND" triggers a new cache request; any
			// other error leaves the flag false with no retry here.
			if (String.valueOf(error).equals("NO_AD_FOUND")) {
				loadCBRewardedVideo();
			}
		}

		/*
		 * Called when a rewarded video is viewed completely.
		 */
		@Override
		public void didCompleteRewardedVideo(String location, int reward) {
			// The flag was already cleared when the video was shown; this asks for the next one.
			loadCBRewardedVideo();

		}

		// INTERSTITIAL DELEGATES
		/*
		 * Called on the success of a cacheInterstitial() command.
		 */
		@Override
		public void didCacheInterstitial(String location) {
			isCBInterstitialLoaded = true;

		}

		/*
		 * Called on the failure of a cacheInterstitial() command.
		 */
		@Override
		public void didFailToLoadInterstitial(String location,
				CBError.CBImpressionError error) {
			if (String.valueOf(error).equals("NO_AD_FOUND")) {
				loadCBInterstitial();
			}

		}

		/*
		 * Called before a request to download interstitial data has been
		 * started.
		 */
		@Override
		public boolean shouldRequestInterstitial(String location) {
			// Returning true lets every interstitial request and display go ahead.
			return true;
		}

		/*
		 * Called before an Interstitial will be displayed on the screen.
		 */
		@Override
		public boolean shouldDisplayInterstitial(String location) {
			return true;
		}

		/*
		 * called after an interstitial has been displayed on the screen.
		 * 
		 * @param location - The location for the Impression type
		 */
		@Override
		public void didDisplayInterstitial(String location) {

		}

		/*
		 * Called after an interstitial has been dismissed.
		 */
		@Override
		public void didDismissInterstitial(String location) {
			// Both dismiss and close re-cache, so an interstitial is requested again after either
			// callback.
			loadCBInterstitial();

		}

		/*
		 * Called after an interstitial has been clicked.
		 */
		@Override
		public void didClickInterstitial(String location) {

		}

		/*
		 * Called after an interstitial has been CLOSED.
		 */
		@Override
		public void didCloseInterstitial(String location) {

			loadCBInterstitial();

		}

	};

	public static boolean onBackPressed() {

		// Returns the library's answer unchanged.
		return Chartboost.onBackPressed();

	}
}
