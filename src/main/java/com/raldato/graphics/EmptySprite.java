/*
 * A do-nothing Texture: every getter returns zero or null and every lifecycle call is ignored, so
 * callers can hold it in place of a real texture.
 */
package com.raldato.graphics;

import com.raldato.engine.graphics.screen.ScaleMode;

import javax.microedition.khronos.opengles.GL10;

public class EmptySprite implements Texture {
	
	/**
	 * The class holds no state, so this one instance serves every use.
	 */
	public static EmptySprite EMPTY = new EmptySprite();
	
	@Override
	public int getState() {
		return 0;
	}

	@Override
	public float[] getTexCoords() {
		return null;
	}

	@Override
	public float[] getVertices(ScaleMode scaleMode) {
		return null;
	}

	@Override
	public float[] getVerticesAt(float x, float y, ScaleMode scaleMode) {
		return null;
	}

	@Override
	public void onTextureBound() {
	}

	@Override
	public void loadTexture(GL10 gl) {
	}

	@Override
	public void release(GL10 gl) {
	}

	@Override
	public int getWidth() {
		return 0;
	}

	@Override
	public int getHeight() {
		return 0;
	}

	@Override
	public void setScene(TextureScene scene) {
	}

	@Override
	public void setTextureId(int textureId) {
	}

	@Override
	public int getTextureId() {
		return 0;
	}

}
