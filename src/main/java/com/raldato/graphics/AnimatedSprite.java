/*
 * Holds the ordered frame textures looked up from the scene by index, the current frame index and
 * one texture-coordinate buffer per frame. Subclasses call initBuffers and set width and height,
 * and setFrame chooses which frame they draw.
 */
package com.raldato.graphics;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public abstract class AnimatedSprite extends Sprite {

	protected int frameIndex;
	
	protected float height; 
	protected float width;
	
	protected Texture[] frames;

	/**
	 * Each texture index is resolved through the scene once, here, so the frame set is fixed for
	 * the sprite's life.
	 */
	public AnimatedSprite(TextureScene scene, int[] textures) {
		frames = new Texture[textures.length];
		for (int i = 0; i < textures.length; i++) {
			frames[i] = scene.getSprite(textures[i]);
		}
	}

	public float getHeight() {
		return height;
	}

	public float getWidth() {
		return width;
	} 
	
	public int getFrameCount() {
		return frames.length;
	}
	protected FloatBuffer[] texCoordBuffers = null;
	protected ByteBuffer[] texCoordByteBuffers = null;
	
	/**
	 * Eight floats per frame, the (u, v) pairs of one quad's four corners.
	 */
	protected void initBuffers() {
		texCoordBuffers = new FloatBuffer[frames.length];
		texCoordByteBuffers = new ByteBuffer[frames.length];
		for (int i = 0; i < frames.length; i++) {
			Texture texture = frames[i];
			texCoordByteBuffers[i] = BufferUtil.allocate(8 * 4);
			texCoordBuffers[i] = BufferUtil.toFloatBuffer(texCoordByteBuffers[i]);
			float[] texCoords = texture.getTexCoords();
			texCoordBuffers[i].put(texCoords);
			texCoordBuffers[i].position(0);
		}
	}

	/**
	 * Negative indexes clamp to 0 and larger ones wrap, e.g. 7 with 5 frames gives 2; with no
	 * frames the modulo throws ArithmeticException.
	 */
	public void setFrame(int index) {
		if (index < 0)
			frameIndex = 0;
		else
			frameIndex = index % frames.length;
	}
}
