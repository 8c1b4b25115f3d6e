/*
 * An ImageSprite that can be stretched by a factor at draw time: setScale marks the buffers dirty
 * and the next draw rebuilds them from the texture before drawing.
 */
package com.raldato.graphics;

import com.raldato.engine.graphics.screen.ScaleMode;

import javax.microedition.khronos.opengles.GL10;

/**
 * Sprite which support scaling the image
 */
public class ScalableSprite extends ImageSprite {

	private boolean dirty = false;

	public ScalableSprite(TextureScene scene, int texture, ScaleMode scaleMode) {
		super(scene, texture, scaleMode);
	}
	
	private void initBuffers() {
		if (dirty) {
			float[] texCoords = texture.getTexCoords();
			// Only the u of the third and fourth corners and their x (vertex indexes 6 and 9) are
			// multiplied, so those two corners move along one axis; e.g. scale 0.5 turns x 200
			// into 100.
			texCoords[4] *= scale;
			texCoords[6] *= scale;
			this.texCoords.put(texCoords);
			this.texCoords.position(0);

			float[] vertices = texture.getVertices(scaleMode);
			vertices[6] *= scale;
			vertices[9] *= scale;
			this.vertices.put(vertices);
			this.vertices.position(0);

			dirty = false;
		}
	}

	protected int baseIndex = 0;

	protected float scale = 1.0f;

	@Override
	public void draw(GL10 gl) {
		initBuffers();
		super.draw(gl);
	}
	
	/**
	 * An unchanged value leaves the buffers alone, so repeated calls cost nothing.
	 */
	public void setScale(float scale) {
		if (this.scale != scale) {
			this.scale = scale;
			dirty = true;
		}
	}
}
