/*
 * Keeps a list of running effects, each a float array of kind, position and elapsed time. Update
 * ages every entry by the frame time and drops it once its animation has played through. Draw
 * picks the frame from the elapsed time and places it through Camera.put.
 */
package com.raldato.turbo.game;

import com.raldato.graphics.AlignedAnimation;
import com.raldato.turbo.GameView;
import com.raldato.turbo.assets.texture.EffectTextures;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Short world-space animations, one frame every 60 ms.
 */
public class Effects {

	public static final int BORN = 0, LAND = 1, HIT = 2;

	/** Each entry: kind, x, y, elapsed ms. */
	private ArrayList<float[]> active = new ArrayList<float[]>();

	public void reset() {
		active.clear();
	}

	public void add(int kind, float x, float y) {
		active.add(new float[] { kind, x, y, 0 });
	}

	public void update() {
		// Walks backwards so removing an entry does not skip the next one.
		for (int i = active.size() - 1; i >= 0; i--) {
			float[] e = active.get(i);
			e[3] += GameView.getDeltaTime();
			if (e[3] >= EffectTextures.effects[(int) e[0]].getFrameCount() * 60) {
				active.remove(i);
			}
		}
	}

	public void draw(GL10 gl) {
		for (int i = 0; i < active.size(); i++) {
			float[] e = active.get(i);
			AlignedAnimation a = EffectTextures.effects[(int) e[0]];
			a.setFrame((int) e[3] / 60);
			Camera.put(gl, a, e[1], e[2]);
		}
	}
}
