/*
 * Base for textures that keep a fixed type and state plus a link to their scene; the untranslated
 * vertices come from getVerticesAt at origin (0, 0).
 */
package com.raldato.graphics;

import com.raldato.engine.graphics.screen.ScaleMode;

public abstract class AbstractSprite implements Texture {
	final protected int state;
	final protected int type;
	protected TextureScene scene;

	public AbstractSprite(int type, int state) {
		this.state = state;
		this.type = type;
	}
	
	@Override
	public int getState() {
		return state;
	}
	
	@Override
	public float[] getVertices(ScaleMode scaleMode) {
		return getVerticesAt(0, 0, scaleMode);
	}

	@Override
	public void setScene(TextureScene scene) {
		this.scene = scene;
	}
	
}
