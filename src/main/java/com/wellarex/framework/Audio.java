/*
 * Creates music tracks and short sound effects from named asset files.
 */
package com.wellarex.framework;

public interface Audio {
	public Music newMusic(String fileName);

	public Sound newSound(String fileName);
}
