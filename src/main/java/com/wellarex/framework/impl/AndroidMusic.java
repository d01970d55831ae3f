/*
 * Wraps one prepared MediaPlayer as Music.
 */
package com.wellarex.framework.impl;

import android.media.MediaPlayer;

import com.wellarex.framework.Music;

public class AndroidMusic implements Music {
	final MediaPlayer mediaPlayer;

	AndroidMusic(MediaPlayer mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
	}

	@Override
	public void play() {
		// The isPlaying checks skip start on a playing player and pause on a stopped one, so
		// calling either twice changes nothing.
		if (!mediaPlayer.isPlaying())
			mediaPlayer.start();
	}

	@Override
	public void pause() {
		if (mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	@Override
	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	@Override
	public void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}

	@Override
	public void dispose() {
		// Stops the player first if it is playing; after release the player cannot be used again.
		if (mediaPlayer.isPlaying())
			mediaPlayer.stop();
		mediaPlayer.release();
	}
}
