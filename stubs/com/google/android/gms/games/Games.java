/*
 * Stand-in for Play Games (not served by any registry here): leaderboards keep each id's best
 * score and achievements their steps, here on the device; the list intents are plain Intents.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Games {
	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
	public static final AchievementsApi Achievements = new AchievementsApi();

	public static class LeaderboardsApi {
		public final Map<String, Long> bestScores = new HashMap<String, Long>();

		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			if (client.isConnected())
				bestScores.merge(leaderboardId, score, Math::max);
		}

		public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
		}
	}

	public static class AchievementsApi {
		public final Map<String, Integer> steps = new HashMap<String, Integer>();
		public final Set<String> unlocked = new HashSet<String>();

		public void unlock(GoogleApiClient client, String id) {
			if (client.isConnected())
				unlocked.add(id);
		}

		public void increment(GoogleApiClient client, String id, int numSteps) {
			if (client.isConnected())
				steps.merge(id, numSteps, Integer::sum);
		}

		public Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}
}
