/*
 * Static wrapper around GameHelper that handles Google Play Games sign-in, leaderboard score
 * submission and achievements for the game. onCreate must run before anything else, because it
 * stores the activity and builds the helper that every other method dereferences. The status
 * queries lock on the activity. connectionState is a cached copy of the live status, refreshed by
 * checkConnectionTimer from the menu's frame loop. Score and achievement calls go out only when
 * the helper reports a signed-in user, and run later on the UI thread through runOnUiThread.
 */
package com.wellarex.archer.vs.archer;

import android.app.Activity;

import com.google.android.gms.games.Games;
import com.wellarex.framework.gpgs.GameHelper;

public class GameServicesManager {

	/**
	 * Used as the lock for the status queries, as the target for UI-thread posts, and to launch
	 * the Games intents; each onCreate call replaces it.
	 */
	public static Activity activity;
	public static GameHelper mHelper;
	
	public static final int CONNECTION_STATE_DISCONNECTED = 0;
	public static final int CONNECTION_STATE_CONNECTING = 1;
	public static final int CONNECTION_STATE_CONNECTED = 2;
	
	/**
	 * MainMenuScreen uses this as an index into Assets.uiConnectionState, so it must hold only one
	 * of the three constants above.
	 */
	public static int connectionState = CONNECTION_STATE_DISCONNECTED;
	/**
	 * Seconds of frame time accumulated since the last refresh of connectionState.
	 */
	public static float connectionTimer = 0;
	
	/**
	 * Slots 0 to 2 are advanced by every incrementAchievements call, and slots 3 and 4 only on a
	 * headshot.
	 */
	public static final String[] ACH_IDS = new String[5];
	static {
		ACH_IDS[0] = "YOUR_ACHIEVEMENT_ID_0";
		ACH_IDS[1] = "YOUR_ACHIEVEMENT_ID_1";
		ACH_IDS[2] = "YOUR_ACHIEVEMENT_ID_2";
		ACH_IDS[3] = "YOUR_ACHIEVEMENT_ID_3";
		ACH_IDS[4] = "YOUR_ACHIEVEMENT_ID_4";
	}
	public static final String LB_HIGHSCORE = "YOUR_LEADERBOARD_ID";

	public static void onCreate(Activity act) {
		activity = act;
		connectionState = CONNECTION_STATE_DISCONNECTED;
		// Create the helper
		if (mHelper == null) {
			// The helper is built only once, so a later onCreate reuses it; setup below still runs
			// again with a new listener.
			mHelper = new GameHelper(activity, 1);
			mHelper.enableDebugLog(false);
			mHelper.setConnectOnStart(false); // Cancel connection on start method of GameHelper
		}

		// On sign in Listeners
		mHelper.setup(new GameHelper.GameHelperListener() {
			// Called when sign in fails
			@Override
			public void onSignInFailed() {
				Settings.log("onSignInFailed()");
			}
			// Called when sign in succeeds
			@Override
			public void onSignInSucceeded() {
				Settings.log("onSignInSucceeded()");
			}
		});
	}

	public static void onStart() {
		mHelper.onStart(activity);
	}

	public static void onStop() {
		mHelper.onStop();
	}

	public static void connect() {
		mHelper.beginUserInitiatedSignIn();
	}

	public static boolean isSignedIn() {
		synchronized (activity) {
			return mHelper.isSignedIn();
		}
	}
	
	public static boolean isConnected() {
		synchronized (activity) {
			// Needs both the helper's sign-in flag and a connected API client, which is stricter
			// than isSignedIn; submissions check only isSignedIn.
			return mHelper.isSignedIn() && mHelper.getApiClient().isConnected();
		}
	}

	public static boolean isConnecting() {
		synchronized (activity) {
			return mHelper.getApiClient().isConnecting();
		}
	}

	public static boolean isDisconnected() {
		synchronized (activity) {
			// The lock is taken again inside isConnected and isConnecting, which works because
			// Java monitors are reentrant.
			return !isConnected() && !isConnecting();
		}
	}
	
	public static void updateConnectionState() {
		// Connected is tested first, so a client that reports connected wins; anything neither
		// connected nor connecting counts as disconnected.
		if (isConnected()) {
			connectionState = CONNECTION_STATE_CONNECTED;
		}
		else if (isConnecting()) {
			connectionState = CONNECTION_STATE_CONNECTING;
		}
		else {
			connectionState = CONNECTION_STATE_DISCONNECTED;
		}
	}
	
	public static void checkConnectionTimer(float deltaTime) {
		connectionTimer += deltaTime;
		// With deltaTime 0.016, after 62 frames the timer is 0.992; after 63 frames it is 1.008,
		// so it resets to 0 and the state is refreshed. The 0.008 overshoot is dropped.
		if (connectionTimer > 1) {
			connectionTimer = 0;
			updateConnectionState();
		}
	}

	public static void sendNewScore(final int score) {
		// The sign-in check runs on the caller's thread, but the submission itself runs later on
		// the UI thread.
		if (isSignedIn()) {
			synchronized (activity) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Games.Leaderboards.submitScore(mHelper.getApiClient(), LB_HIGHSCORE, score);
					}
				});
			}
		}
	}

	/**
	 * achievementIndex must be 0..4, or the posted Runnable throws on the UI thread.
	 */
	public static void unlockAchievement(final int achievementIndex) {
		if (isSignedIn()) {
			synchronized (activity) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The index is read only when the Runnable runs on the UI thread.
						Games.Achievements.unlock(mHelper.getApiClient(), ACH_IDS[achievementIndex]);
					}
				});
			}
		}
	}

	public static void incrementAchievements(final boolean headShot) {
		if (isSignedIn()) {
			synchronized (activity) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// If headShot is false, ACH_IDS 0, 1 and 2 each go up by 1. If it is true,
						// all five go up by 1.
						for (int i = 0; i < 5; i++) {
							if (i < 3) {
								Games.Achievements.increment(mHelper.getApiClient(), ACH_IDS[i], 1);
							} else {
								if (headShot) {
									Games.Achievements.increment(mHelper.getApiClient(), ACH_IDS[i], 1);
								}
							}
						}
					}
				});
			}
		}
	}

	public static boolean showAchievements() {
		if (isConnected()) {
			// Returns true once the intent is launched and false when not connected, without
			// launching anything.
			activity.startActivityForResult(Games.Achievements.getAchievementsIntent(mHelper.getApiClient()), 413);
			return true;
		} else {
			return false;
		}
	}

	public static boolean showLeaderboards() {
		if (isConnected()) {
			activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mHelper.getApiClient()), 134);
			return true;
		} else {
			return false;
		}
	}

}
