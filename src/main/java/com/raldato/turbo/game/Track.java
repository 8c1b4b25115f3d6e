package com.raldato.turbo.game;

import com.raldato.engine.graphics.screen.ScreenScaler;
import com.raldato.graphics.ImageSprite;
import com.raldato.turbo.GameState;
import com.raldato.turbo.GameView;
import com.raldato.turbo.TurboImageSet;
import com.raldato.turbo.assets.texture.ItemTextures;
import com.raldato.turbo.assets.texture.TrackTextures;
import com.raldato.turbo.game.data.StaticData;
import com.raldato.turbo.game.racer.Player;

import java.util.BitSet;

import javax.microedition.khronos.opengles.GL10;

/**
 * The road of the season, built from a seed: segments of eight tiles, some with a two-tile gap
 * (tiles 4-5), a row of coins (arched over a gap), a pickup in every third segment and a prop.
 * The first two segments and the last one before the finish have no gap.
 */
public class Track {

	/**
	 * A segment is eight 80-unit tiles; the road top is at 100.
	 */
	public static final int GROUND = 100, TILE = 80, SEG = 640;
	/**
	 * Heights added to the five coins of a segment with a gap, making an arch over it.
	 */
	private static final int[] ARC = { 40, 110, 140, 110, 40 };

	private int season, seed, length, chance, from, to;
	/** Weights of the pickup kinds; boost and rocket jump come from the player's slots 10, 13. */
	private int[] weights = new int[5];
	/** Coins (bits k*8+j) and pickups (k*8+7) the player has taken. */
	private BitSet taken = new BitSet();

	public Track(TurboImageSet images) {
	}

	public void reset() {
		season = GameState.season;
		chance = StaticData.gapChance[season];
		switch (GameState.raceMode) {
		case 0:
			length = 12000 + GameState.level * 200;
			// The seed depends only on the level, so each level always gets the same road.
			seed = GameState.level * 7919 + 17;
			break;
		case 1:
			length = 20000;
			seed = GameView.getRandom().nextInt();
			break;
		default:
			// Endless modes: 1 << 30 works as no finish, and draw skips the flag.
			length = 1 << 30;
			seed = GameView.getRandom().nextInt();
			break;
		}
		weights[StaticData.BOOST] = Player.value(GameState.achievementFlags, 10);
		weights[StaticData.ROCKET] = Player.value(GameState.achievementFlags, 13);
		// With these, kind draws from a total of boost + rocket + 300.
		weights[StaticData.SNOW] = weights[StaticData.SLOW] = weights[StaticData.SWAP] = 100;
		taken.clear();
	}

	public int getLength() {
		return length;
	}

	/** Keeps the drawn part of the road around the player. */
	public void update(float playerX) {
		// Tile range drawn: from 400 units behind the player to 1000 ahead.
		from = (int) (playerX - 400) / TILE;
		to = (int) (playerX + 1000) / TILE;
	}

	private int hash(int k) {
		// Int overflow wraps; the final mask keeps the result non-negative so % gives 0..n-1.
		int h = k * 0x9E3779B1 + seed;
		h ^= h >>> 16;
		h *= 0x85EBCA6B;
		h ^= h >>> 13;
		return h & 0x7fffffff;
	}

	private boolean hasGap(int k) {
		// The long keeps the product from overflowing on endless tracks. With length 12000, gaps
		// can only fall in segments 2 to 16.
		return k >= 2 && (long) (k + 2) * SEG < length && hash(k) % 100 < chance;
	}

	private boolean solidTile(int t) {
		// Negative tiles are always solid; only tiles 4 and 5 of a gap segment are holes.
		return t < 0 || (t % 8 != 4 && t % 8 != 5) || !hasGap(t / 8);
	}

	/** True where the road carries a runner. */
	public boolean solid(float x) {
		// Checked first because the int cast rounds small negative x toward tile 0.
		return x < 0 || solidTile((int) (x / TILE));
	}

	/** The first solid x after the gap at x. */
	public float after(float x) {
		// Tile 6 of the segment plus 20: x 1650 gives (16 + 6) * 80 + 20 = 1780.
		return ((int) (x / SEG) * 8 + 6) * TILE + 20;
	}

	private float coinX(int k, int j) {
		// Five coins from 280 to 520, 60 apart, spanning the gap tiles at 320-480.
		return k * SEG + 280 + j * 60;
	}

	private float coinY(int k, int j) {
		return GROUND + 30 + (hasGap(k) ? ARC[j] : 0);
	}

	private boolean hasCoins(int k) {
		// hash / 100 uses other digits than hasGap's % 100; segment 0 never has coins.
		return k >= 1 && hash(k) / 100 % 3 != 0;
	}

	/** Takes one coin at the runner's body (feet at y), once; true if one was there. */
	public boolean takeCoin(float x, float y) {
		int k = (int) (x / SEG);
		// Only the segment containing x is checked.
		for (int j = 0; hasCoins(k) && j < 5; j++) {
			if (!taken.get(k * 8 + j) && Math.abs(coinX(k, j) - x) < 30
					&& Math.abs(coinY(k, j) - y - 40) < 50) {
				taken.set(k * 8 + j);
				return true;
			}
		}
		return false;
	}

	private int kind(int k) {
		// r is below the total weight; the loop subtracts weights until r falls in one. With both
		// upgrade weights 0, only kinds 2-4 come out.
		int r = hash(k * 31 + 7) % (weights[StaticData.BOOST] + weights[StaticData.ROCKET] + 300);
		int i = 0;
		while (r >= weights[i]) {
			r -= weights[i++];
		}
		return i;
	}

	/**
	 * The kind of the pickup passed between from and to below pickup height, or -1; the player
	 * takes each pickup once (and it is no longer drawn), rivals take every one they pass.
	 */
	public int takeItem(float from, float to, float y, boolean human) {
		int k = (int) (to / SEG);
		float px = k * SEG + 120;
		// The pickup stands at 120 in every third segment (k % 3 == 1). It is taken when this step
		// crosses it, so a fast runner cannot skip it, and missed when the runner is above GROUND
		// + 100.
		if (k % 3 != 1 || from >= px || to < px || y > GROUND + 100) return -1;
		if (human) {
			// Bit 7 of the segment marks the pickup; coins use bits 0-4.
			if (taken.get(k * 8 + 7)) return -1;
			taken.set(k * 8 + 7);
		}
		return kind(k);
	}

	public void draw(GL10 gl) {
		ImageSprite[] props = TrackTextures.props[season];
		for (int k = from / 8; k <= to / 8; k++) {
			// One prop per segment, its sprite and its offset of 40 to 279 picked by hash.
			Camera.put(gl, props[hash(k * 7) % props.length], k * SEG + 40 + hash(k * 5) % 240, GROUND);
		}
		ImageSprite[] road = TrackTextures.roads[season];
		for (int t = from; t <= to; t++) {
			if (!solidTile(t)) continue;
			// road[4] ends the road before a hole, road[0] starts it after one, and the middle
			// tiles pick from 1-3.
			ImageSprite s = !solidTile(t + 1) ? road[4] : !solidTile(t - 1) ? road[0] : road[1 + hash(t) % 3];
			gl.glPushMatrix();
			gl.glTranslatef(ScreenScaler.scale(t * TILE), 0, 0);
			// Each tile is stretched to 80 by 100 design units whatever the texture size.
			gl.glScalef(ScreenScaler.scale(TILE) / s.getWidth(), ScreenScaler.scale(GROUND) / s.getHeight(), 1);
			s.draw(gl);
			gl.glPopMatrix();
		}
		for (int k = from / 8; k <= to / 8; k++) {
			for (int j = 0; hasCoins(k) && j < 5; j++) {
				if (!taken.get(k * 8 + j)) Camera.put(gl, ItemTextures.coin, coinX(k, j), coinY(k, j) - 15);
			}
			if (k % 3 == 1 && !taken.get(k * 8 + 7)) {
				Camera.put(gl, ItemTextures.items[kind(k)], k * SEG + 120, GROUND + 10);
			}
		}
		if (length < (1 << 30)) {
			Camera.put(gl, TrackTextures.finishLine, length, 0);
		}
	}
}
