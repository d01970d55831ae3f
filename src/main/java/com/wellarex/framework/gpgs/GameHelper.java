package com.wellarex.framework.gpgs;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Signs the player in to Play Games through one API client. Once the player has chosen to sign
 * in, the client connects again on each start until signOut.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks {
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	Activity activity;
	boolean debugLog;
	boolean connectOnStart = true;
	GoogleApiClient apiClient;
	GameHelperListener listener;

	/**
	 * Play Games is the one client here, whatever clientsToUse asks for.
	 */
	public GameHelper(Activity activity, int clientsToUse) {
		this.activity = activity;
	}

	public void enableDebugLog(boolean enabled) {
		debugLog = enabled;
	}

	public void setConnectOnStart(boolean connectOnStart) {
		this.connectOnStart = connectOnStart;
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
		if (apiClient == null)
			apiClient = new GoogleApiClient(activity, this);
	}

	public void onStart(Activity activity) {
		this.activity = activity;
		if (connectOnStart)
			apiClient.connect();
	}

	public void onStop() {
		apiClient.disconnect();
	}

	public void beginUserInitiatedSignIn() {
		connectOnStart = true;
		apiClient.connect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		debugLog("onConnected");
		listener.onSignInSucceeded();
	}

	public boolean isSignedIn() {
		return apiClient.isConnected();
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public void signOut() {
		connectOnStart = false;
		apiClient.disconnect();
		debugLog("signed out");
	}

	void debugLog(String message) {
		if (debugLog)
			Log.d("GameHelper", message);
	}
}
