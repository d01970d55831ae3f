/*
 * Builds Music and Sound objects from files in the app's assets. Each music track gets its own
 * prepared MediaPlayer reading a slice of the packaged file. Every sound is loaded into one shared
 * SoundPool and wrapped with its sample id. Failure to open an asset becomes an unchecked
 * exception naming the file.
 */
package com.wellarex.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.wellarex.framework.Audio;
import com.wellarex.framework.Music;
import com.wellarex.framework.Sound;

import java.io.IOException;

/**
 * Sounds go through one SoundPool, music through a MediaPlayer each, both read from the assets.
 */
public class AndroidAudio implements Audio {
	final AssetManager assets;
	final SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		// The hardware volume keys then adjust the music stream, which both players use.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
		// At most 20 sounds play at once, all on the music stream.
		this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	@Override
	public Music newMusic(String fileName) {
		try (AssetFileDescriptor assetDescriptor = assets.openFd(fileName)) {
			MediaPlayer mediaPlayer = new MediaPlayer();
			// Packaged assets sit inside one file, so the start offset and length pick out this
			// asset.
			mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
					assetDescriptor.getStartOffset(), assetDescriptor.getLength());
			// Prepares synchronously, so the returned music can play at once.
			mediaPlayer.prepare();
			return new AndroidMusic(mediaPlayer);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + fileName + "'", e);
		}
	}

	@Override
	public Sound newSound(String fileName) {
		try (AssetFileDescriptor assetDescriptor = assets.openFd(fileName)) {
			// The id from load is all AndroidSound needs to play or unload the sample.
			return new AndroidSound(soundPool, soundPool.load(assetDescriptor, 1));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
	}
}
