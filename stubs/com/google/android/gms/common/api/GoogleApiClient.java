/*
 * Stand-in for the Play services API client (not served by any registry here). connect goes
 * connecting, then connected on the main thread 1.5 s later, and tells its callbacks;
 * disconnect signs out. No Google server is reached.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	static final long CONNECTING_MILLIS = 1500;
	public final Context context;
	final ConnectionCallbacks callbacks;
	final Handler mainThread = new Handler(Looper.getMainLooper());
	boolean connecting, connected;

	final Runnable finishConnecting = new Runnable() {
		public void run() {
			connecting = false;
			connected = true;
			callbacks.onConnected(null);
		}
	};

	public GoogleApiClient(Context context, ConnectionCallbacks callbacks) {
		this.context = context;
		this.callbacks = callbacks;
	}

	public void connect() {
		if (connecting || connected)
			return;
		connecting = true;
		mainThread.postDelayed(finishConnecting, CONNECTING_MILLIS);
	}

	public void disconnect() {
		mainThread.removeCallbacks(finishConnecting);
		connecting = false;
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isConnecting() {
		return connecting;
	}
}
