package com.raldato.turbo.game.racer;

import com.raldato.turbo.GameView;
import com.raldato.turbo.game.Effects;
import com.raldato.turbo.game.Track;
import com.raldato.turbo.upgrade.UpgradeStats;

/**
 * A computer rival. Its skill d (0-4, one step per five equipment levels) picks through
 * UpgradeStats its shell range in metres (stat 0), its chance in percent per second to fire at a
 * runner in range (stat 1) and its pace, 80 plus stat 2 percent of its top speed; it misses the
 * jump at one gap in (4 - d) * 5 out of a hundred.
 */
public class Spawner extends Player {

	private int chance, miss;
	private boolean seen;

	public Spawner(Track track, Effects effects) {
		super(track, effects, false);
	}

	public Player setup(int startDistance, int skin, int[] levels) {
		reset(startDistance, skin, levels);
		// Skill comes from slot 4 for the girl and slot 0 for the boy, five levels per step and
		// capped at 4. For example, level 13 gives d = 2.
		int d = Math.min(4, levels[isGirl() ? 4 : 0] / 5);
		pace = (80 + UpgradeStats.getStatValue(2, d)) / 100f;
		// Stat 0 is scaled by 40 before it is compared with distances in ahead().
		range = UpgradeStats.getStatValue(0, d) * 40;
		chance = UpgradeStats.getStatValue(1, d);
		miss = (4 - d) * 5;
		return this;
	}

	/** Jumps at a gap's edge, fires when someone is in range, rushes out of a hold, turbos. */
	@Override
	protected void think(float dt) {
		boolean gap = onGround && !track.solid(x + 25);
		// The seen flag limits each gap to one roll, made on the first frame it appears ahead. The
		// jump is skipped when the roll is below miss.
		if (gap && !seen && GameView.getRandom().nextInt(100) >= miss) jump();
		seen = gap;
		// Chance is a percent per second, so it is scaled by the frame time. For example, chance
		// 20 at dt 0.05 gives 1% this frame.
		if (item != 0 && ahead(range) != null && GameView.getRandom().nextFloat() * 100 < chance * dt) fire();
		if (hitT > 0) rush();
		turbo();
	}
}
