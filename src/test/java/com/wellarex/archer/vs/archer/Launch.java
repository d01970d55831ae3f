package com.wellarex.archer.vs.archer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wellarex.framework.Screen;
import com.wellarex.stubs.NullGL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

/**
 * The start. Robolectric is the Android host here and its GLSurfaceView never calls the
 * renderer, so this plays the GL thread: it creates and sizes the surface, then draws a frame
 * about sixty times a second for a few seconds, printing each screen the game shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	static final GL10 gl = NullGL.create();

	public static ActivityController<Main> start() {
		// Host configuration: Robolectric's MediaPlayer plays only sources it has been told of.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		Main main = controller.get();
		main.onSurfaceCreated(gl, null);
		main.onSurfaceChanged(gl, main.getWindow().getDecorView().getWidth(), main.getWindow().getDecorView().getHeight());
		return controller;
	}

	/** One frame of the GL thread, then 16 ms of the main thread's time. */
	public static void frame(Main main) {
		main.onDrawFrame(gl);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	@Test
	public void run() throws InterruptedException {
		Main main = start().get();
		Screen shown = null;
		for (int i = 0; i < 4 * 60; i++) {
			frame(main);
			if (main.getCurrentScreen() != shown) {
				shown = main.getCurrentScreen();
				System.out.println(shown.getClass().getSimpleName());
			}
			Thread.sleep(16);
		}
	}
}
