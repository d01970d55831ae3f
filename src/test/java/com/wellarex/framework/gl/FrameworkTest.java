/*
 * Checks the SpriteBatcher vertex layout, Animation key-frame timing and Vector2 angles that the
 * game's drawing and aiming use. Each sprite writes four vertices of x, y, u and v, so the second
 * sprite of a batch starts at float 16.
 */
package com.wellarex.framework.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.wellarex.archer.vs.archer.Assets;
import com.wellarex.archer.vs.archer.Launch;
import com.wellarex.archer.vs.archer.Main;
import com.wellarex.framework.math.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawing rules that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

	@Test
	public void aNegativeWidthMirrorsAndAnAngleTurnsTheSpriteAboutItsCentre() {
		Main main = Launch.start().get();
		TextureRegion region = Assets.splashBackground;
		SpriteBatcher batcher = main.batcher;
		batcher.beginBatch(region.texture);
		// Lower left x is 100 - (-32)/2 = 116 and y is 50 - 96/2 = 2.
		batcher.drawSprite(100, 50, -32, 96, region);
		// The lower left corner gets x + 16 and still u1, so the picture is flipped.
		assertEquals(116, batcher.verticesBuffer[0], 0);
		assertEquals(2, batcher.verticesBuffer[1], 0);
		assertEquals(region.u1, batcher.verticesBuffer[2], 0);
		// The 4 by 2 sprite's corner sits at (-2, -1) from (10, 20); turned 90 degrees it lands at
		// (11, 18).
		batcher.drawSprite(10, 20, 4, 2, 90, region);
		// The lower left corner, (-2, -1) from the centre, turns to (1, -2).
		assertEquals(11, batcher.verticesBuffer[16], 1e-4f);
		assertEquals(18, batcher.verticesBuffer[17], 1e-4f);
		batcher.endBatch();
	}

	@Test
	public void aNonLoopingAnimationHoldsItsLastFrame() {
		Main main = Launch.start().get();
		Launch.frame(main);
		Launch.frame(main);
		// At time 0 the fade shows frame 9; by 0.031 s it is on frame 8, and at 5 s it holds frame
		// 0.
		assertSame(Assets.colorBlackAlpha10_100[9], Assets.fadingIn.getKeyFrame(0, 1));
		assertSame(Assets.colorBlackAlpha10_100[8], Assets.fadingIn.getKeyFrame(0.031f, 1));
		assertSame(Assets.colorBlackAlpha10_100[0], Assets.fadingIn.getKeyFrame(5, 1));
	}

	@Test
	public void anglesRunFrom0To360AsTheBowExpects() {
		// The angle of (-1, -1) comes back as 225, not -135.
		assertEquals(225, new Vector2(-1, -1).angle(), 1e-4f);
		assertEquals(90, new Vector2(0, 2).angle(), 1e-4f);
	}
}
