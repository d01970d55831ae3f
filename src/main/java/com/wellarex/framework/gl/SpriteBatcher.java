/*
 * Writes four vertices per sprite into a float array between beginBatch and endBatch. endBatch
 * then copies the used part into a direct buffer and draws every sprite with one glDrawElements
 * call on the texture given to beginBatch. The index buffer is built once in the constructor,
 * because every quad reuses the same two-triangle pattern. The arrays have a fixed size, so a
 * batch holds at most maxSprites sprites, and drawing needs a batch to be begun first.
 */
package com.wellarex.framework.gl;

import com.wellarex.framework.impl.GLGraphics;
import com.wellarex.framework.math.Vector2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects the sprites of one texture, each a quad of x, y, u, v corners, and draws them at once.
 * A negative width or height mirrors a sprite.
 */
public class SpriteBatcher {
	/**
	 * Floats per vertex: x, y, u, v.
	 */
	static final int VERTEX_SIZE = 4;
	final float[] verticesBuffer;
	final FloatBuffer vertices;
	final ShortBuffer indices;
	final GLGraphics glGraphics;
	int bufferIndex;
	int numSprites;
	Texture texture;

	public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
		this.glGraphics = glGraphics;
		// maxSprites x 4 vertices x 4 floats; GLGame's 1000 sprites make 16000 floats.
		this.verticesBuffer = new float[maxSprites * 4 * VERTEX_SIZE];
		// Four bytes per float, in native byte order, because GL reads this direct buffer as it
		// is.
		this.vertices = ByteBuffer.allocateDirect(verticesBuffer.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Six two-byte short indices per sprite.
		this.indices = ByteBuffer.allocateDirect(maxSprites * 6 * 2)
				.order(ByteOrder.nativeOrder()).asShortBuffer();
		// Sprite k uses vertices 4k to 4k+3. For k = 1 the triangles are 4,5,6 and 6,7,4, which
		// together cover the quad.
		for (int i = 0, j = 0; i < maxSprites * 6; i += 6, j += 4) {
			indices.put(new short[] { (short) j, (short) (j + 1), (short) (j + 2),
					(short) (j + 2), (short) (j + 3), (short) j });
		}
		// flip moves the limit to the end of what was written and the position to zero, so GL
		// reads from the first index.
		indices.flip();
	}

	/**
	 * Only the counters are reset; the old floats are overwritten as new sprites come in.
	 */
	public void beginBatch(Texture texture) {
		this.texture = texture;
		numSprites = 0;
		bufferIndex = 0;
	}

	public void endBatch() {
		GL10 gl = glGraphics.getGL();
		// Every sprite in the batch is drawn with this one texture, so it is bound before the draw
		// call.
		texture.bind();
		vertices.clear();
		// Copies only the bufferIndex floats written in this batch.
		vertices.put(verticesBuffer, 0, bufferIndex);
		vertices.flip();
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Both pointers share one interleaved buffer with a 16-byte stride: position 0 points GL
		// at x, y and position 2 at u, v of the same vertex.
		vertices.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, VERTEX_SIZE * 4, vertices);
		vertices.position(2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, VERTEX_SIZE * 4, vertices);
		indices.position(0);
		// Six indices per sprite; an empty batch draws nothing.
		gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
		float halfWidth = width / 2;
		float halfHeight = height / 2;
		// Corners of an axis-aligned box. With width -100, halfWidth is -50, so left and right
		// swap and the image comes out mirrored.
		addQuad(x - halfWidth, y - halfHeight, x + halfWidth, y - halfHeight,
				x + halfWidth, y + halfHeight, x - halfWidth, y + halfHeight, region);
	}

	/**
	 * Rotates the sprite by angle degrees, counter-clockwise, about its centre.
	 */
	public void drawSprite(float x, float y, float width, float height, float angle, TextureRegion region) {
		float halfWidth = width / 2;
		float halfHeight = height / 2;
		float rad = angle * Vector2.TO_RADIANS;
		float cos = (float) Math.cos(rad);
		float sin = (float) Math.sin(rad);

		// Each corner is the centre plus its half-extent offset turned by the angle. At 90 degrees
		// (cos 0, sin 1), the lower-left corner lands at (x + halfHeight, y - halfWidth).
		addQuad(x - halfWidth * cos + halfHeight * sin, y - halfWidth * sin - halfHeight * cos,
				x + halfWidth * cos + halfHeight * sin, y + halfWidth * sin - halfHeight * cos,
				x + halfWidth * cos - halfHeight * sin, y + halfWidth * sin + halfHeight * cos,
				x - halfWidth * cos - halfHeight * sin, y - halfWidth * sin + halfHeight * cos, region);
	}

	// Corners go lower left, lower right, upper right, upper left; texture v grows downwards.
	private void addQuad(float x1, float y1, float x2, float y2, float x3, float y3,
			float x4, float y4, TextureRegion region) {
		// Bottom corners take v2 and top corners v1, because v1 is the region's top row in the
		// image.
		vertex(x1, y1, region.u1, region.v2);
		vertex(x2, y2, region.u2, region.v2);
		vertex(x3, y3, region.u2, region.v1);
		vertex(x4, y4, region.u1, region.v1);
		// endBatch uses this count for the number of indices to draw.
		numSprites++;
	}

	private void vertex(float x, float y, float u, float v) {
		verticesBuffer[bufferIndex++] = x;
		verticesBuffer[bufferIndex++] = y;
		verticesBuffer[bufferIndex++] = u;
		verticesBuffer[bufferIndex++] = v;
	}
}
