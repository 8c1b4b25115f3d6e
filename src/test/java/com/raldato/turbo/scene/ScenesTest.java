/*
 * Plays the game under Robolectric through PlayDriver from a fresh start to the menu, then taps,
 * drags and presses back as a player would, checking scene numbers, static game state, saved
 * prefs, pay offers and started intents. Every test calls toMenu first, because it creates the
 * driver that every other helper uses. Private fields are read and written by reflection through
 * get and set. Static state outlives a test, so fresh and settings reset the fields the tests
 * change.
 */
package com.raldato.turbo.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;

import com.android.b.a_2;
import com.payment.PayManager;
import com.payment.channel.SkyPayChannel;
import com.raldato.bbrun.PlayDriver;
import com.raldato.bbrun.R;
import com.raldato.engine.core.EngineConfig;
import com.raldato.engine.media.Renderer;
import com.raldato.engine.ui.Label;
import com.raldato.turbo.GameProgress;
import com.raldato.turbo.GameState;
import com.raldato.turbo.GameView;
import com.raldato.turbo.PrefsStore;
import com.raldato.turbo.SoundEffects;
import com.raldato.turbo.stage.SeasonSelectScreen;
import com.raldato.turbo.ui.MessageBox;
import com.raldato.turbo.upgrade.LevelTable;
import com.raldato.turbo.upgrade.UpgradeCatalog;
import com.raldato.turbo.upgrade.UpgradeRules;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The menu (scene 0), the season select (3) and the pre-race screen (4), played from the start with
 * the driver. Positions are in the game's 800x480 frame, y up.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest {
	/**
	 * Created by toMenu for each test; tap, drag, back and run all need it.
	 */
	private PlayDriver d;

	/**
	 * Clears statics that another test may have left set: the hint timer, the last pay offer (so
	 * offered() gives -1 until a new one), race mode, wallet mode and the last call kept by a_2.
	 */
	@Before
	public void fresh() throws Exception {
		set(HintOverlay.class, null, "timeLeft", 0);
		set(PayManager.class, null, "currentInfo", null);
		GameState.raceMode = 0;
		GameState.walletMode = false;
		a_2.last = null;
	}

	/**
	 * Turns music and sound back on and makes SkyPayChannel answer unpaid again, since tests
	 * switch the first two off and set paid.
	 */
	@After
	public void settings() {
		EngineConfig.musicEnabled = EngineConfig.soundEnabled = true;
		SkyPayChannel.paid = false;
	}

	/**
	 * Reads a field declared on c itself, private or not; o is null for a static field, and an
	 * inherited field is not found by getDeclaredField.
	 */
	private static Object get(Class<?> c, Object o, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Writes a field found the same way as in get; Field.set unboxes an Integer value for an int
	 * field.
	 */
	private static void set(Class<?> c, Object o, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	/** Starts the game (prefs "G" 1 skips the character picker of the first visit) and waits for the menu. */
	private void toMenu(boolean firstVisit) {
		// Save key G set to 1 makes start skip the character picker; the first-visit test leaves
		// it unset so the picker opens.
		if (!firstVisit) {
			RuntimeEnvironment.getApplication().getSharedPreferences("save", 0).edit().putInt("G", 1).commit();
		}
		d = PlayDriver.start(false);
		// Waits for scene 0 within the bound of 20000, then runs 1000 more before the scene is
		// checked.
		d.runUntilScene(0, 20000);
		d.run(1000);
		assertEquals(0, PlayDriver.scene());
	}

	private void tap(float x, float y) {
		// The driver takes y from the top, so tap(400, 150) reaches it as (400, 330).
		d.tap(x, 480 - y);
	}

	/** Taps, then lets a scene change fade out and in. */
	private void tapAndWait(float x, float y) {
		tap(x, y);
		d.run(1500);
	}

	private static String message() throws Exception {
		// A message counts as shown only while MessageBox.timeLeft is above 0, so
		// assertNull(message()) means nothing is on screen.
		return (Integer) get(MessageBox.class, null, "timeLeft") > 0 ? (String) get(MessageBox.class, null, "message") : null;
	}

	private static int offered() throws Exception {
		Object info = get(PayManager.class, null, "currentInfo");
		// Gives the flag of the payment PayManager offered last, or -1 when none has been offered
		// since fresh.
		return info == null ? -1 : ((PayManager.PayInfo) info).flag;
	}

	@Test
	public void startGoesToSeasonSelectWithCoverMusic() {
		toMenu(false);
		// Season select keeps the menu's cover music instead of starting another track.
		assertSame(SoundEffects.coverSound, GameState.currentMusic);
		tapAndWait(400, 150);
		assertEquals(3, PlayDriver.scene());
		assertSame(SoundEffects.coverSound, GameState.currentMusic);
	}

	@Test
	public void switchesTurnMusicAndSoundOffAtOnceAndAreReadBack() throws Exception {
		toMenu(false);
		final List<String> calls = new ArrayList<String>();
		final Renderer real = GameView.renderer;
		// Logs each renderer method name and then calls the real renderer, so the test sees pause
		// and startMusic while sound still plays as usual.
		GameView.renderer = (Renderer) Proxy.newProxyInstance(Renderer.class.getClassLoader(),
				new Class<?>[] { Renderer.class }, (proxy, method, args) -> {
					calls.add(method.getName());
					return method.invoke(real, args);
				});
		tap(740, 60); // options
		tap(740, 160); // music
		assertFalse(EngineConfig.musicEnabled);
		assertTrue(calls.contains("pause"));
		tap(740, 250); // sound
		assertFalse(EngineConfig.soundEnabled);
		// The SoundPool inside the sound renderer lets the Robolectric shadow tell whether the
		// click sound played after sound was switched off.
		SoundPool pool = (SoundPool) get(Class.forName("com.raldato.engine.media.SoundRenderer"), d.renderer, "pool");
		shadowOf(pool).clearPlayed();
		tap(740, 60);
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.btn_click));
		// Turning both on in memory and then reloading proves the off settings were saved.
		EngineConfig.musicEnabled = EngineConfig.soundEnabled = true;
		PrefsStore.loadSettings();
		assertFalse(EngineConfig.musicEnabled || EngineConfig.soundEnabled);
		tap(740, 60);
		tap(740, 160);
		assertTrue(EngineConfig.musicEnabled);
		assertTrue(calls.contains("startMusic"));
	}

	@Test
	public void backOpensExitDialogWhoseButtonsActAndHoldTheMenu() throws Exception {
		toMenu(false);
		d.back();
		// SkyPayChannel answers unpaid by default, and the dialog still opens after offer 12.
		assertEquals(12, offered()); // the exit gift, unpaid: the dialog opens without it
		tapAndWait(400, 150); // start, behind the dialog
		// A start tap under the open dialog must leave the menu in place.
		assertEquals(0, PlayDriver.scene());
		tap(135, 175); // rate
		Intent rate = shadowOf(d.activity).getNextStartedActivity();
		assertEquals("market://details?id=com.raldato.bbrun", rate.getDataString());
		tap(425, 175); // share: closes the dialog, then the SMS composer
		// The composer starts only after the dialog has closed, so the game runs 200 before the
		// started activity is read.
		d.run(200);
		Intent sms = shadowOf(d.activity).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertTrue(sms.getStringExtra("sms_body").contains("下载地址"));
		assertEquals(16, offered()); // the share gift
		tapAndWait(400, 150);
		assertEquals(3, PlayDriver.scene());
		// Back from season select returns to the menu after its fade; the second back opens the
		// exit dialog again.
		d.back();
		d.run(1500);
		d.back();
		GameState.walletMode = true;
		tap(425, 175); // more, in wallet mode
		// In wallet mode the share slot calls a_2.c, which records "c " and the page.
		assertTrue(a_2.last.startsWith("c "));
		tap(125, 95); // close
		tapAndWait(400, 150);
		assertEquals(3, PlayDriver.scene());
		d.back();
		d.run(1500);
		d.back();
		tap(485, 95); // OK
		assertTrue(d.activity.isFinishing());
	}

	@Test
	public void carouselDragsAndLockedSeasonsAskFirstOrOfferTheirUnlock() throws Exception {
		toMenu(false);
		tapAndWait(400, 150);
		d.drag(78, 480 - 424, 400, 240); // from the back button over the spring card: no pick
		d.drag(600, 240, 200, 240); // to summer, not reached yet
		d.drag(700, 240, 704, 240); // a tap that moves a little: the cards still ease in
		d.run(600);
		// storeScene holds the season select listener; scrollX equal to targetScrollX shows the
		// cards reached their place after the small drag.
		Object screen = get(LevelListener.class, get(SceneManager.class, null, "storeScene"), "screen");
		assertEquals(get(SeasonSelectScreen.class, screen, "targetScrollX"), get(SeasonSelectScreen.class, screen, "scrollX"));
		// The centre card is summer, still locked, so this tap shows the message asking to finish
		// spring first.
		tap(400, 240);
		assertEquals("请先通关春天", message());
		tap(400, 240); // hides the message
		assertNull(message());
		// The winter card opens once bought (item 8) even without its 135 stars.
		GameState.stageFlags[7] = 1; // its unlock hint seen
		GameState.levelsDone = 45;
		// Each drag to the left moves the carousel one card on; two more reach winter.
		d.drag(600, 240, 200, 240);
		d.run(600);
		d.drag(600, 240, 200, 240);
		d.run(600);
		// With SkyPayChannel answering paid, the tap on the locked winter card completes offer 8
		// and saves 1 under 0U2.
		SkyPayChannel.paid = true;
		tap(400, 240);
		d.run(200);
		assertEquals(8, offered());
		assertEquals(1, PrefsStore.getInt("0U2"));
		tap(400, 240); // the winter levels
		tap(120, 343);
		d.run(1500);
		assertEquals(4, PlayDriver.scene());
		// Level 1 of winter is index 45, while spring's level 1 is index 0.
		assertEquals(45, GameState.level);
		d.back();
		d.run(1500);
		// Two backs, each followed by a fade, lead from the pre-race screen through season select
		// to the menu.
		d.back();
		d.run(1500);
		assertEquals(0, PlayDriver.scene());
	}

	@Test
	public void levelAndModePicksLeadToTheirRaceForAHeart() throws Exception {
		toMenu(false);
		tapAndWait(400, 150);
		tap(400, 240); // spring
		tap(260, 343); // level 2, locked
		tap(120, 343); // level 1
		d.run(1500);
		assertEquals(4, PlayDriver.scene());
		// Spring's level 1 gives race mode 0, level 0 and season 0.
		assertEquals(0, GameState.raceMode);
		assertEquals(0, GameState.level);
		assertEquals(0, GameState.season);
		d.back();
		d.run(1500);
		assertEquals(3, PlayDriver.scene());
		d.drag(200, 240, 600, 240); // to the tournament
		d.run(600);
		tap(400, 240);
		tap(305, 206); // relay
		d.run(1500);
		assertEquals(4, PlayDriver.scene());
		assertEquals(2, GameState.raceMode);
		// With 0 hearts, start offers payment 15 and stays on scene 4; with 1 heart it opens race
		// scene 1 and spends the heart, so Y reads 0.
		GameProgress.setScore(0);
		tapAndWait(605, 25); // start, no heart
		assertEquals(15, offered());
		assertEquals(4, PlayDriver.scene());
		GameProgress.setScore(1);
		tapAndWait(605, 25);
		assertEquals(1, PlayDriver.scene());
		assertEquals(0, PrefsStore.getInt("Y"));
	}

	@Test
	public void upgradesPayTheTablePriceOrAreRefused() throws Exception {
		toMenu(false);
		tapAndWait(400, 150);
		tap(400, 240);
		tapAndWait(120, 343);
		tap(185, 375); // equipment, the hat
		tap(645, 105); // upgrade without coins
		// The failed upgrade leaves the hat's level at 0.
		assertEquals("金币不足", message());
		assertEquals(0, GameState.achievementFlags[0]);
		// A tap in the middle hides the message before the next try.
		tap(400, 240);
		GameProgress.addCoins(1000);
		tap(645, 105);
		assertEquals(1, GameState.achievementFlags[0]);
		// The first upgrade costs price[1] of table row 0. Keys starting with 0 belong to
		// character 0: 0B0 holds the hat level.
		assertEquals(1000 - LevelTable.getLevel(0).price[1], PrefsStore.getInt("C"));
		assertEquals(1, PrefsStore.getInt("0B0"));
		assertEquals(1, PrefsStore.getInt("0L4")); // updateSpeedReward
		tap(335, 375); // skills, boost speed (slot 8)
		tap(645, 105);
		assertEquals("钻石不足", message());
		tap(400, 240);
		// Adding exactly the price is enough for the diamond upgrade of slot 8.
		GameProgress.addDiamonds(LevelTable.getLevel(8).price[1]);
		tap(645, 105);
		assertEquals(1, PrefsStore.getInt("0B8"));
		assertEquals(0, PrefsStore.getInt("Md"));
		GameState.achievementFlags[8] = LevelTable.getLevel(8).maxLevel;
		GameProgress.addDiamonds(1000);
		// At maxLevel, upgrade refuses and takes none of the 1000 diamonds.
		assertFalse(ResultScene.upgrade(8));
		assertEquals(1000, GameState.diamonds);
	}

	@Test
	public void rewardShowsItsIconAndName() throws Exception {
		toMenu(false);
		// Stars equal to reward 0's threshold let tryUpgrade grant it; its pop-up shows the item's
		// icon and name, and its bonus is added to the diamonds.
		GameState.levelStars[0] = UpgradeRules.getThreshold(0, 0);
		UpgradeRules.tryUpgrade(0);
		d.run(200);
		Object popUp = get(GameView.class, null, "sceneRenderer");
		assertSame(UpgradeCatalog.getItem(0, 0), get(SceneRenderer.class, popUp, "icon"));
		assertEquals(UpgradeCatalog.getName(0, 0), get(Label.class, get(SceneRenderer.class, popUp, "name"), "text"));
		assertEquals(UpgradeRules.getBonus(0, 0), GameState.diamonds);
	}

	@Test
	public void characterSwitchKeepsEachProgressApart() throws Exception {
		// Saves progress for both characters before the start: keys with prefix 0 for the boy and
		// prefix 1 for the girl.
		RuntimeEnvironment.getApplication().getSharedPreferences("save", 0).edit()
				.putInt("0B0", 3).putInt("0E", 5).putInt("1B4", 7).putInt("1E", 20).commit();
		toMenu(true);
		tapAndWait(400, 150); // the first visit opens the picker
		tap(511, 240); // girl
		assertEquals(1, GameState.character);
		assertEquals(1, PrefsStore.getInt("F"));
		// Picking the girl loads her values from 1B4 and 1E.
		assertEquals(7, GameState.achievementFlags[4]);
		assertEquals(20, GameState.levelsDone);
		// This value is set while the girl is picked; after the switch it must not appear in the
		// boy's achievementFlags, but in skinIds[4].
		GameState.achievementFlags[4] = 8;
		tap(625, 405); // picker button
		tap(289, 240); // boy
		assertEquals(0, PrefsStore.getInt("F"));
		assertEquals(3, GameState.achievementFlags[0]);
		assertEquals(0, GameState.achievementFlags[4]);
		assertEquals(5, GameState.levelsDone);
		assertEquals(8, GameState.skinIds[4]);
	}
}
