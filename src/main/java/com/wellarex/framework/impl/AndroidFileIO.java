/*
 * Maps FileIO onto an Android Context: assets come from its AssetManager, and files come from the
 * app's private files directory.
 */
package com.wellarex.framework.impl;

import android.content.Context;

import com.wellarex.framework.FileIO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Assets come from the apk; files live in the app's own storage.
 */
public class AndroidFileIO implements FileIO {
	final Context context;

	public AndroidFileIO(Context context) {
		this.context = context;
	}

	@Override
	public InputStream readAsset(String fileName) throws IOException {
		return context.getAssets().open(fileName);
	}

	@Override
	public InputStream readFile(String fileName) throws IOException {
		// Throws FileNotFoundException, an IOException, if the file has never been written.
		return context.openFileInput(fileName);
	}

	@Override
	public OutputStream writeFile(String fileName) throws IOException {
		// MODE_PRIVATE replaces any existing file and keeps it readable by this app only.
		return context.openFileOutput(fileName, Context.MODE_PRIVATE);
	}
}
