package com.raldato.turbo.scene;

import com.raldato.engine.ui.TouchEvent;

import javax.microedition.khronos.opengles.GL10;

/**
 * A scene of SceneManager. reset() runs when a switch to the scene starts, on the caller's thread, so
 * it makes no GL calls; update() runs once a frame while no swap is pending.
 */
public abstract class BaseScene {

	/**
	 * Returns true when the Back key was consumed by the scene.
	 */
	public abstract boolean handleBack();

	public abstract void draw(GL10 gl);

	public abstract void onPause();

	/**
	 * This can run while another scene is still drawn.
	 */
	public abstract void reset();

	/**
	 * Scenes here press a button on action 0 and act on action 1.
	 */
	public abstract void onTouch(TouchEvent event);

	public abstract void update();
}
