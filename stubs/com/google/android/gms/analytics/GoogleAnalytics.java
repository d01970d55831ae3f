/*
 * Stand-in for the analytics SDK (not served by any registry here): dispatching hands each
 * queued hit to Android's log and keeps it in dispatched. No server is reached.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {
	static GoogleAnalytics instance;
	final List<Tracker> trackers = new ArrayList<Tracker>();
	public final List<Map<String, String>> dispatched = new ArrayList<Map<String, String>>();

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null)
			instance = new GoogleAnalytics();
		return instance;
	}

	public synchronized Tracker newTracker(String trackingId) {
		Tracker tracker = new Tracker(trackingId);
		trackers.add(tracker);
		return tracker;
	}

	public synchronized void dispatchLocalHits() {
		for (Tracker tracker : trackers) {
			synchronized (tracker) {
				for (Map<String, String> hit : tracker.queued) {
					hit.put("tid", tracker.trackingId);
					Log.i("GoogleAnalytics", hit.toString());
					dispatched.add(hit);
				}
				tracker.queued.clear();
			}
		}
	}
}
