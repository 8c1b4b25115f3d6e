package com.raldato.graphics;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import com.raldato.engine.graphics.screen.ScreenScaler;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of everything drawn on screen. A quad is two triangles over its four corners in QuadUtil
 * order.
 */
public abstract class Sprite {

	/**
	 * Triangles 0,1,2 and 1,2,3 share the edge from corner 1 to 2, covering the quad with four
	 * corners.
	 */
	protected static final short[] quadIndices = { 0, 1, 2, 1, 2, 3 };

	protected static Buffer quadIndexBuffer;

	static {
		// Two bytes per short; the byte buffer is kept, since the short view writes into it.
		ByteBuffer bytes = BufferUtil.allocate(quadIndices.length * 2);
		BufferUtil.toShortBuffer(bytes).put(quadIndices);
		quadIndexBuffer = bytes;
	}

	public abstract void draw(GL10 gl);

	public abstract float getWidth();

	public abstract float getHeight();

	/**
	 * Draws at a point of the 800x480 design space: the lower left corner there, or the centre when
	 * centred.
	 */
	public void drawAt(GL10 gl, float x, float y, boolean centred) {
		gl.glPushMatrix();
		// Only the anchor is scaled; centring subtracts half of getWidth and getHeight as they
		// are.
		gl.glTranslatef(ScreenScaler.scaleX(x) - (centred ? getWidth() / 2 : 0),
				ScreenScaler.scaleY(y) - (centred ? getHeight() / 2 : 0), 0);
		draw(gl);
		gl.glPopMatrix();
	}
}
