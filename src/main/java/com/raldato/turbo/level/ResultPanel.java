package com.raldato.turbo.level;

import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.engine.graphics.screen.ScreenScaler;
import com.raldato.engine.ui.Label;
import com.raldato.graphics.ImageSprite;
import com.raldato.turbo.GameState;
import com.raldato.turbo.TurboImageSet;
import com.raldato.turbo.upgrade.ObjectiveTable;

import javax.microedition.khronos.opengles.GL10;

/**
 * The objectives in the result frame, each with its star: in mode 0 the level's three (lit by
 * the bits of bestStars), in modes 1-4 the mode's current one (lit while itemLimits is odd, i.e.
 * met in this session). Rows sit 35 units apart from 70 down, where LevelScene lights new stars.
 */
public class ResultPanel {

	private ImageSprite empty, full;
	/**
	 * There are only three rows, so a level may have at most three objectives.
	 */
	private Label[] rows = new Label[3];
	private boolean[] lit = new boolean[3];
	private int count;

	public ResultPanel(TurboImageSet images) {
		empty = new ImageSprite(images, 254, ScaleMode.KeepRatio);
		full = new ImageSprite(images, 255, ScaleMode.KeepRatio);
		for (int i = 0; i < 3; i++) {
			rows[i] = new Label(360, 30).setTextSize(20);
		}
	}

	/** Re-reads the objectives and stars. */
	public void reset() {
		int mode = GameState.raceMode;
		if (mode == 0) {
			int[][] o = ObjectiveTable.getLevelObjectives(GameState.level);
			count = o.length;
			for (int i = 0; i < count; i++) {
				rows[i].setText(describe(o[i]));
				// Bit i of bestStars is objective i's star. For example, 0b101 lights the first
				// and third stars.
				lit[i] = (GameState.bestStars[GameState.level] >> i & 1) != 0;
			}
		} else {
			count = 1;
			// Half of itemLimits is the objective index and the low bit marks it as met. For
			// example, 5 means objective 2, met.
			rows[0].setText(describe(ObjectiveTable.getModeObjective(mode, GameState.itemLimits[mode] / 2)));
			lit[0] = GameState.itemLimits[mode] % 2 == 1;
		}
	}

	public void draw(GL10 gl) {
		for (int i = 0; i < count; i++) {
			gl.glPushMatrix();
			// A lone row sits at 35. Three rows sit at 70, 35 and 0.
			gl.glTranslatef(0, ScreenScaler.scale(count == 1 ? 35 : 70 - i * 35), 0);
			(lit[i] ? full : empty).draw(gl);
			gl.glTranslatef(full.getWidth() + ScreenScaler.scale(8), 0, 0);
			rows[i].draw(gl);
			gl.glPopMatrix();
		}
	}

	private static String describe(int[] o) {
		switch (o[0]) {
		case 15:
			return o[1] == 1 ? "获得第1名" : "获得前" + o[1] + "名";
		case 17:
			// The value is in tenths of a second and the fraction is dropped. For example, 125
			// shows 12.
			return "在" + o[1] / 10 + "秒内追上第1名";
		case 21:
			return "通过" + o[1] + "个检查点";
		default:
			// Any other type reads as a distance.
			return "跑出" + o[1] + "米";
		}
	}
}
