package com.raldato.graphics;

import com.raldato.engine.graphics.screen.ScaleMode;

import javax.microedition.khronos.opengles.GL10;

/**
 * One entry of a TextureScene's table: a picture in an image file, with its size in design pixels
 * and the GL texture it is uploaded to.
 */
public interface Texture {

	/** The load group: the folder index the scene compares with its loading tag. */
	int getState();

	/** 8 floats, the UVs of the corners in QuadUtil order; a new array on each call. */
	float[] getTexCoords();

	/** 12 floats, the quad at the origin; a new array on each call. */
	float[] getVertices(ScaleMode scaleMode);

	/** 12 floats, the quad with its bottom-left corner at (x, y) in screen pixels. */
	float[] getVerticesAt(float x, float y, ScaleMode scaleMode);

	/** Called after setTextureId on each new GL context: any earlier upload is gone. */
	void onTextureBound();

	/** Uploads the image once; later calls do nothing. */
	void loadTexture(GL10 gl);

	/** Releases the uploaded image, so the next loadTexture uploads it again. */
	void release(GL10 gl);

	/**
	 * Size in design pixels, before screen scaling.
	 */
	int getWidth();

	int getHeight();

	/**
	 * SheetTexture looks up its linked textures' table positions in this scene.
	 */
	void setScene(TextureScene scene);

	void setTextureId(int textureId);

	int getTextureId();
}
