/*
 * Stand-in for the analytics SDK (not served by any registry here): a tracker queues its hits
 * until GoogleAnalytics dispatches them.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
	public final String trackingId;
	final List<Map<String, String>> queued = new ArrayList<Map<String, String>>();

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public synchronized void send(Map<String, String> hit) {
		queued.add(hit);
	}
}
