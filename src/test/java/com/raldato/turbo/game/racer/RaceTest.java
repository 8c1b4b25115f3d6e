package com.raldato.turbo.game.racer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldato.bbrun.PlayDriver;
import com.raldato.turbo.GameProgress;
import com.raldato.turbo.GameState;
import com.raldato.turbo.GameView;
import com.raldato.turbo.game.data.StaticData;
import com.raldato.turbo.scene.GameScene;
import com.raldato.turbo.scene.SceneManager;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Races of the five modes, started as the game does it (loading, then scene 1 with the mode and
 * level LevelListener sets), with the runners put where the rule under test is near.
 */
@RunWith(RobolectricTestRunner.class)
public class RaceTest {

	private PlayDriver d;

	/** Loads the game, enters a race with its hints already seen; returns in the countdown. */
	private Player race(int mode, int level) {
		d = PlayDriver.start(false);
		d.runUntilScene(0, 20000);
		assertEquals(0, PlayDriver.scene());
		play(500);
		// Every hint is marked seen, so none is shown when the race starts.
		Arrays.fill(GameState.stageFlags, 1);
		GameState.raceMode = mode;
		GameState.level = level;
		SceneManager.switchScene(1);
		d.runUntilScene(1, 10000);
		assertEquals(1, PlayDriver.scene());
		// Index 0 of the field is the player; rivals follow from index 1.
		return Player.field.get(0);
	}

	/** Waits for the countdown to end. */
	private void go() {
		// Gives the countdown up to 100 steps of 100 ms of driver time.
		for (int i = 0; i < 100 && !GameScene.isPlaying(); i++) {
			d.run(100);
		}
		assertTrue(GameScene.isPlaying());
	}

	/** The player at x, rival i at x + ahead[i] (rivals not listed 300 behind). */
	private static void place(Player p, float x, float... ahead) {
		for (int i = 0; i < Player.field.size(); i++) {
			Player r = Player.field.get(i);
			// Rival i takes ahead[i - 1] because index 0 is the player: place(p, 200, 400) puts
			// rival 1 at 600 and every other rival at -100.
			r.x = x + (r == p ? 0 : i <= ahead.length ? ahead[i - 1] : -300);
			// All stand at y 100, so the jump check compares against 100.
			r.y = 100;
		}
	}

	/** Runs frames for ms of game time (the clock takes at most 50 ms a frame). */
	private void play(long ms) {
		// The loop follows game time, not driver time, because a frame advances the clock by at
		// most 50 ms.
		long end = GameView.getTime() + ms;
		while (GameView.getTime() < end) {
			d.run(50);
		}
	}

	/** Runs until the finish and through LevelScene's submission of the result. */
	private void finish() {
		for (int i = 0; i < 50 && !GameScene.isFinished(); i++) {
			d.run(50);
		}
		assertTrue(GameScene.isFinished());
		play(2300);
	}

	private static int saved(String key) {
		// -1 means the key was never saved.
		return RuntimeEnvironment.getApplication().getSharedPreferences("save", 0).getInt(key, -1);
	}

	/**
	 * timeLeft is private and static in GameScene; setting 1 ms makes the timed modes end on the
	 * next frames.
	 */
	private static void setTimeLeft(long ms) throws Exception {
		Field f = GameScene.class.getDeclaredField("timeLeft");
		f.setAccessible(true);
		f.setLong(null, ms);
	}

	@Test
	public void levelRaceEndsPastTrackLengthWithTieForPlayer() {
		Player p = race(0, 0);
		int len = p.track.getLength();
		int diamonds = GameState.diamonds;
		// still in the countdown, nobody moves: level with rival 1 the player is first
		place(p, len - 1, 0);
		d.run(100);
		assertFalse(GameScene.isFinished());
		place(p, len + 1, 0);
		finish();
		// bestStars is a bit mask: place 1 sets stars 0 to 2, 1 + 2 + 4 = 7.
		assertEquals(7, GameState.bestStars[0]);
		assertEquals(7, saved("0A0"));
		// A level's first award with all three stars pays 5 diamonds.
		assertEquals(diamonds + 5, GameState.diamonds);
		assertEquals(1, GameState.speedLevels[0]);
		assertEquals(1, GameState.levelsDone);
		// 0E is levelsDone of character 0.
		assertEquals(1, saved("0E"));
	}

	@Test
	public void starsDiamondsUnlockAndBestPlaceAcrossRetries() {
		Player p = race(0, 0);
		int len = p.track.getLength();
		int diamonds = GameState.diamonds;
		go();
		play(500);
		// Rival 1 is 200 ahead and the rest 300 behind, so the player finishes second.
		place(p, len - 2, 200);
		finish();
		// place 2: stars 0 and 1, 2 diamonds on the level's first award, next level open
		assertEquals(3, GameState.bestStars[0]);
		assertEquals(2, GameState.lastStage);
		assertEquals(diamonds + 2, GameState.diamonds);
		// speedLevels[0] keeps the best place: 2 here, 1 after the win, still 1 after place 6.
		assertEquals(2, GameState.speedLevels[0]);
		assertEquals(1, GameState.levelsDone);
		int time = GameState.bestCoins[0];
		assertTrue(time > 0);

		GameScene.startRestart();
		d.run(200);
		p = Player.field.get(0);
		go();
		d.run(100);
		place(p, len - 2);
		finish();
		// place 1 adds star 2 alone: no diamonds on a level that had stars; the unlock is not repeated
		assertEquals(7, GameState.bestStars[0]);
		assertEquals(3, GameState.lastStage);
		assertEquals(diamonds + 2, GameState.diamonds);
		assertEquals(1, GameState.speedLevels[0]);
		assertEquals(1, GameState.levelsDone);
		// bestCoins keeps the best time: this run waited 100 ms instead of 500 before finishing,
		// so it is lower.
		assertTrue(GameState.bestCoins[0] < time);
		time = GameState.bestCoins[0];

		GameScene.startRestart();
		d.run(200);
		p = Player.field.get(0);
		go();
		play(1500);
		// 1500 ms of play and five rivals ahead make this both slower and place 6.
		place(p, len - 2, 200, 200, 200, 200, 200);
		finish();
		// place 6 and slower: the records stay
		assertEquals(7, GameState.bestStars[0]);
		assertEquals(1, GameState.speedLevels[0]);
		// The saved best place stays 1.
		assertEquals(1, saved("0I0"));
		assertEquals(time, GameState.bestCoins[0]);
	}

	@Test
	public void regularRaceKeepsThePlaceAndItsObjectivePaysADiamond() {
		Player p = race(1, 0);
		int diamonds = GameState.diamonds;
		// Rivals 1 and 2 are 100 ahead, so the kept place is 3.
		place(p, p.track.getLength() - 1, 100, 100);
		d.run(100);
		place(p, p.track.getLength() + 1, 100, 100);
		finish();
		assertEquals(3, GameState.bonusSlots[1]);
		// objective 0 of the mode (place 5 or better) met: 1 diamond
		assertEquals(diamonds + 1, GameState.diamonds);
	}

	@Test
	public void relayRaceCheckpointAddsTimeAndCountdownEndsIt() throws Exception {
		Player p = race(2, 0);
		go();
		long left = GameScene.getTimeLeft();
		// At x 10001 the relay level becomes 1 and more than 20 s are added.
		place(p, 10001);
		d.run(100);
		assertEquals(1, GameScene.getLevel());
		assertTrue(GameScene.getTimeLeft() > left + 20000);
		setTimeLeft(1);
		finish();
		assertEquals(1, GameState.bonusSlots[2]);
		assertEquals(1, saved("0J2"));
		assertEquals(1, GameState.itemLimits[2]);
	}

	@Test
	public void timingRaceEndsAfterItsTimeWithMetres() throws Exception {
		Player p = race(3, 0);
		go();
		// The timing mode starts with more than 85 s.
		assertTrue(GameScene.getTimeLeft() > 85000);
		place(p, 24000);
		d.run(100);
		setTimeLeft(1);
		finish();
		// The result is in metres: 600 for the player at x 24000.
		assertEquals(600, GameState.bonusSlots[3]);
		assertEquals(600, saved("0J3"));
		assertEquals(1, GameState.itemLimits[3]);
	}

	@Test
	public void chaseEndsInFirstPlace() {
		Player p = race(4, 0);
		go();
		play(500);
		assertFalse(GameScene.isFinished());
		// With no rival listed all are 300 behind, so the player is first and the chase ends.
		place(p, p.x);
		finish();
		int tenths = GameState.bonusSlots[4];
		// The chase result is in tenths of a second, between 0 and 10 s.
		assertTrue(tenths > 0 && tenths < 100);
		assertEquals(tenths, saved("0J4"));
		assertEquals(1, GameState.itemLimits[4]);
	}

	@Test
	public void fallSpendsPotionThenOfferRefusedEndsRace() {
		// rated: potions are not refilled to 8 (GameProgress.loadLives); one left
		RuntimeEnvironment.getApplication().getSharedPreferences("save", 0).edit().putInt("Lr", 1).commit();
		Player p = race(0, 0);
		GameProgress.setLives(1, true);
		go();
		float gap = 1000;
		// Steps from x 1000 by 10 to the first x with no solid track, the gap.
		while (p.track.solid(gap)) {
			gap += 10;
		}
		place(p, gap + 10);
		play(2000);
		// The one potion saved the fall: the player is alive, carried past the gap, no longer
		// flawless, and has no potions left.
		assertFalse(p.dead);
		assertTrue(p.x > gap + 100);
		assertFalse(p.isFlawless());
		assertEquals(0, GameState.livesLeft);
		assertEquals(0, saved("Lf"));

		// no potion left: item 9 is offered; unpaid, LivesShop ends the race
		place(p, gap + 10);
		play(2000);
		d.run(300);
		assertTrue(p.dead);
		assertFalse(GameScene.isPlaying() || GameScene.isPaused() || GameScene.isFinished());
		d.tap(320, 330);
		d.run(300);
		assertEquals(0, Player.field.get(0).getDistance());
	}
	@Test
	public void panelControlsJumpFireAndPause() {
		Player p = race(0, 0);
		go();
		play(1000);
		// d.tap takes the driver's y-down coordinates; this is the jump button.
		d.tap(720, 416);
		assertTrue(p.y > 100);
		// a snow ball at the nearest rival ahead freezes it and counts a hit for the player
		Player r = Player.field.get(1);
		// Rival 1 is 400 ahead and the rest 600 behind, so rival 1 is the nearest ahead.
		place(p, 200, 400, -600, -600, -600, -600, -600, -600);
		p.item = StaticData.SNOW;
		// levelStars[1] counts the player's hits.
		int hits = GameState.levelStars[1];
		d.tap(590, 416);
		play(300);
		assertTrue(r.isHeld());
		assertEquals(hits + 1, GameState.levelStars[1]);
		assertEquals(0, p.getItem());

		d.tap(760, 40);
		assertTrue(GameScene.isPaused());
		float x = p.x;
		d.run(300);
		// While paused the player does not move.
		assertEquals(x, p.x, 0);
		d.tap(400, 230);
		assertTrue(GameScene.isPlaying());
	}
}
