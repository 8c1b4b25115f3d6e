package com.raldato.graphics;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of everything drawn on screen. A quad is two triangles over its four corners in QuadUtil
 * order.
 */
public abstract class Sprite {

	protected static final short[] quadIndices = { 0, 1, 2, 1, 2, 3 };

	protected static Buffer quadIndexBuffer;

	static {
		ByteBuffer bytes = BufferUtil.allocate(quadIndices.length * 2);
		BufferUtil.toShortBuffer(bytes).put(quadIndices);
		quadIndexBuffer = bytes;
	}

	public abstract void draw(GL10 gl);

	public abstract float getWidth();

	public abstract float getHeight();
}
