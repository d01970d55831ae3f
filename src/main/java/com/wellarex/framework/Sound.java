/*
 * A short effect played at a given volume and released by dispose.
 */
package com.wellarex.framework;

public interface Sound {
	public void play(float volume);

	public void dispose();
}
