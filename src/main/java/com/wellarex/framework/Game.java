/*
 * The services a screen reaches through its game, plus screen switching.
 */
package com.wellarex.framework;

public interface Game {
	public Input getInput();

	public FileIO getFileIO();

	public Audio getAudio();

	public void setScreen(Screen screen);

	public Screen getStartScreen();
}
