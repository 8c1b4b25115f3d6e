package com.raldato.turbo.game.racer;

import com.raldato.engine.audio.SoundClip;
import com.raldato.graphics.AlignedAnimation;
import com.raldato.shop.item.PurchaseTracker;
import com.raldato.shop.item.ShopItem;
import com.raldato.turbo.GameProgress;
import com.raldato.turbo.GameState;
import com.raldato.turbo.GameView;
import com.raldato.turbo.SoundEffects;
import com.raldato.turbo.assets.texture.EffectTextures;
import com.raldato.turbo.assets.texture.HudTextures;
import com.raldato.turbo.assets.texture.ItemTextures;
import com.raldato.turbo.assets.texture.PlayerTextures;
import com.raldato.turbo.assets.texture.RivalTextures;
import com.raldato.turbo.game.Camera;
import com.raldato.turbo.game.Effects;
import com.raldato.turbo.game.Hud;
import com.raldato.turbo.game.Track;
import com.raldato.turbo.game.data.StaticData;
import com.raldato.turbo.scene.GameScene;
import com.raldato.turbo.scene.HintOverlay;
import com.raldato.turbo.upgrade.LevelTable;
import com.raldato.turbo.upgrade.UpgradeRules;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * A runner. Its level array (GameState.achievementFlags for the player, a RivalLayouts row for a
 * rival) gives, through LevelTable: hat top speed (km/h), glove acceleration (+%) and energy per
 * coin, cloth recovery and shield time (ms), shoe jump height (%); boost speed (+%) and time (%),
 * pickup odds of boost and rocket jump (Track), rocket height and speed (%), air jumps, rush
 * cost/cooldown/speed and turbo cost/speed/time. A boy uses equipment slots 0-3, a girl 4-7.
 * Distance is in ticks, 40 a metre; a rival, who takes no coins, gains energy as if it took one
 * every 240 ticks.
 */
public class Player {

	/**
	 * Gravity in world units per second squared.
	 */
	private static final float G = 2000;
	/** Every runner of the current race; the player's reset clears it. */
	protected static ArrayList<Player> field = new ArrayList<Player>();

	protected Track track;
	private Effects effects;
	protected boolean human;
	protected int[] levels;
	private int skin;

	protected float x, y, speed, pace = 1;
	private float vy, energy, phase, ballX, ballY, ballEnd;
	protected boolean onGround, dead;
	protected int item, hitT, range;
	private boolean rocket, offered;
	private int jumps, boostT, rushT, rushCdT, turboT, shieldT, deadT, hitKind, falls, coins,
			ticked, steps, ballKind, thirdShots;
	private Player ballTarget;

	private float top, accel, jumpSpeed, gain, maxEnergy, rocketSpeed;
	private int recover, shield, extraJumps, boostPct, boostTime, rocketPct, rushCost, rushCd,
			rushPct, turboNeed, turboPct, turboTime;

	public Player(Track track, Effects effects, boolean human) {
		this.track = track;
		this.effects = effects;
		this.human = human;
	}

	/** The LevelTable value of a slot at the given levels. */
	public static int value(int[] levels, int slot) {
		// Levels above maxLevel read the last table entry.
		return LevelTable.getLevel(slot).values[Math.min(levels[slot], LevelTable.getLevel(slot).maxLevel)];
	}

	private int coinsOf(int slot) {
		return LevelTable.getLevel(slot).coins[Math.min(levels[slot], LevelTable.getLevel(slot).maxLevel)];
	}

	public void reset(int startDistance, int skin, int[] levels) {
		if (human) field.clear();
		field.add(this);
		this.skin = skin;
		this.levels = levels;
		int e = isGirl() ? 4 : 0;
		// km/h to ticks a second, the inverse of getSpeed: 36 km/h is 400 ticks a second.
		top = value(levels, e) * 100 / 9f;
		// Base acceleration 300, raised by the glove percent: +20 gives 360.
		accel = 300 * (100 + value(levels, e + 1)) / 100f;
		// The coins column of the glove slot gives energy per coin, and that of the cloth slot the
		// shield time.
		gain = coinsOf(e + 1);
		recover = value(levels, e + 2);
		shield = coinsOf(e + 2);
		// v = sqrt(2gh) reaches the base jump height scaled by the shoe percent.
		jumpSpeed = (float) Math.sqrt(2 * G * StaticData.jumpHeight * value(levels, e + 3) / 100);
		boostPct = value(levels, 8);
		boostTime = StaticData.boostTime * value(levels, 9) / 100;
		rocketPct = value(levels, 11);
		rocketSpeed = value(levels, 12);
		extraJumps = value(levels, 14);
		rushCost = value(levels, 15);
		rushCd = value(levels, 16);
		rushPct = value(levels, 17);
		turboNeed = value(levels, 18);
		turboPct = value(levels, 19);
		turboTime = value(levels, 20);
		// At least 100, and never below what rush or turbo costs.
		maxEnergy = Math.max(100, Math.max(rushCost, turboNeed));
		range = StaticData.shellRange;
		// ticked starts at the start distance, so only ground run in this race is counted.
		x = ticked = startDistance;
		y = Track.GROUND;
		vy = speed = energy = phase = 0;
		onGround = true;
		dead = rocket = offered = false;
		item = hitT = boostT = rushT = rushCdT = turboT = shieldT = falls = coins = ballKind = steps = 0;
		jumps = extraJumps;
	}

	public void update() {
		int ms = (int) GameView.getDeltaTime();
		float dt = ms / 1000f;
		// A shell keeps flying while its shooter is dead.
		flyBall(dt);
		if (dead) {
			// revive may leave the runner dead; deadT keeps falling, so it is retried every
			// update.
			if ((deadT -= ms) <= 0) revive();
			return;
		}
		boostT -= ms;
		rushT -= ms;
		hitT -= ms;
		shieldT -= ms;
		// The ready sound plays only on the update where the cooldown runs out, and only if rush
		// is learned.
		if (rushCdT > 0 && (rushCdT -= ms) <= 0 && levels[15] > 0) tell(SoundEffects.rushReadySound, -1);
		if (turboT > 0 && (turboT -= ms) <= 0 && human) GameView.renderer.stop(SoundEffects.turboSoundAlt);
		think(dt);
		float target = top * pace;
		// The multipliers stack in order; a hit comes last and overrides them, snow to a stop and
		// slow to half.
		if (boostT > 0) target = target * (100 + boostPct) / 100;
		if (turboT > 0) target = target * turboPct / 100;
		if (rushT > 0) target = target * rushPct / 100;
		if (rocket) target = target * rocketSpeed / 100;
		if (hitT > 0) target = (hitKind == StaticData.SNOW) ? 0 : target / 2;
		// in a gap the runner drops straight down
		if (!onGround && y < Track.GROUND - 30) target = speed = 0;
		// Slows down three times faster than it speeds up.
		speed = (speed < target) ? Math.min(target, speed + accel * dt) : Math.max(target, speed - 3 * accel * dt);
		float old = x;
		x += speed * dt;
		// A rival earns one coin's energy every 240 ticks.
		if (!human) energy = Math.min(maxEnergy, energy + gain * (x - old) / 240);
		// One phase per 60 ticks drives the animation frame and the footsteps.
		phase += (x - old) / 60;
		if (onGround) {
			if (!track.solid(x)) onGround = false;
		} else {
			vy -= G * dt;
			y += vy * dt;
			// Lands only when falling, within 30 below the road, on solid ground; below -150 the
			// runner is dead.
			if (vy <= 0 && y <= Track.GROUND && y > Track.GROUND - 30 && track.solid(x)) land();
			else if (y < -150) die();
		}
		// Pickups are tested along the whole step from old to x.
		int kind = track.takeItem(old, x, y, human);
		if (kind >= 0) pick(kind);
		if (human) count();
	}

	/** The player's counters: ticks, coins, top speed, footsteps. */
	private void count() {
		// Only forward movement is reported, but ticked follows x even when it drops.
		if ((int) x > ticked) GameScene.addElapsedTicks((int) x - ticked);
		ticked = (int) x;
		if (track.takeCoin(x, y)) {
			coins++;
			energy = Math.min(maxEnergy, energy + gain);
			GameState.levelStars[9]++;
			GameState.levelStars[11]++;
			UpgradeRules.tryUpgrade(9);
			UpgradeRules.tryUpgrade(11);
		}
		if (getSpeed() > GameState.levelStars[0]) {
			GameState.levelStars[0] = getSpeed();
			UpgradeRules.tryUpgrade(0);
		}
		// One footstep every 4 phases (240 ticks), cycling through four clips.
		if (onGround && (int) phase / 4 > steps) {
			steps = (int) phase / 4;
			SoundClip[] run = { SoundEffects.run1Sound, SoundEffects.run1SoundAlt, SoundEffects.run1SoundB,
					SoundEffects.run1SoundC };
			GameView.renderer.play(run[steps % 4]);
		}
	}

	/** Decisions of a computer runner; the player acts through the Hud. */
	protected void think(float dt) {
	}

	private void tell(SoundClip sound, int word) {
		// Sounds and words are only for the player.
		if (!human) return;
		GameView.renderer.play(sound);
		if (word >= 0) Hud.say(word);
	}

	private void land() {
		y = Track.GROUND;
		vy = 0;
		onGround = true;
		rocket = false;
		// Landing refills the air jumps.
		jumps = extraJumps;
		effects.add(Effects.LAND, x, y);
		tell(SoundEffects.landingSoundD, -1);
	}

	private void die() {
		dead = true;
		// 500 ms before revive runs.
		deadT = 500;
		falls++;
		if (turboT > 0 && human) GameView.renderer.stop(SoundEffects.turboSoundAlt);
		turboT = 0;
		tell(SoundEffects.deathSound, -1);
		if (human) HintOverlay.unlockStage(14);
	}

	/**
	 * Back on the road after the gap. The player spends a revive potion; with none left, item 9
	 * is offered once and the player waits until potions arrive or LivesShop ends the race.
	 */
	private void revive() {
		if (human) {
			// Lives are loaded only before the offer; after it, revive only checks
			// GameState.livesLeft.
			if (!offered) GameProgress.loadLives();
			if (GameState.livesLeft <= 0) {
				// The offered flag delivers item 9 only once per death.
				if (!offered) PurchaseTracker.deliverItem(ShopItem.items[9]);
				offered = true;
				return;
			}
			offered = false;
			GameProgress.setLives(-1, false);
			GameScene.requestReset();
		}
		dead = false;
		// The runner comes back past the gap at 30% of top speed with 1.5 s of shield.
		x = track.after(x);
		y = Track.GROUND;
		vy = hitT = 0;
		onGround = true;
		speed = top * 0.3f;
		shieldT = 1500;
		effects.add(Effects.BORN, x, y);
	}

	private void pick(int kind) {
		switch (kind) {
		case StaticData.BOOST:
			// A new boost restarts the timer, it does not add to it.
			boostT = boostTime;
			tell(SoundEffects.speedUpSound, HudTextures.BOOSTER);
			if (human) HintOverlay.unlockStage(12);
			break;
		case StaticData.ROCKET:
			// At 100% the rocket starts at sqrt(2 * 2000 * 300), about 1095 units a second.
			vy = (float) Math.sqrt(2 * G * StaticData.rocketHeight * rocketPct / 100);
			onGround = false;
			rocket = true;
			tell(SoundEffects.megaJumpSound, HudTextures.ROCKET);
			if (human) HintOverlay.unlockStage(13);
			break;
		default:
			// A new shell replaces the one held.
			item = kind;
			tell(SoundEffects.eatBullets, -1);
		}
	}

	public void jump() {
		// A runner frozen by snow cannot jump.
		if (dead || (hitT > 0 && hitKind == StaticData.SNOW)) return;
		if (onGround) {
			onGround = false;
			tell(SoundEffects.jumpSound, -1);
		} else if (jumps > 0) {
			jumps--;
			tell(SoundEffects.jumpSound, HudTextures.DOUBLE_JUMP);
		} else {
			return;
		}
		// Each jump sets the vertical speed, it does not add to it.
		vy = jumpSpeed;
	}

	/** The nearest runner ahead within reach, or null. */
	protected Player ahead(float reach) {
		Player t = null;
		for (Player p : field) {
			// The nearest living runner ahead within reach.
			if (p != this && !p.dead && p.x > x && p.x - x <= reach && (t == null || p.x < t.x)) t = p;
		}
		return t;
	}

	/** Fires the held shell at the nearest runner ahead (or along the road if none). */
	public void fire() {
		// Only one shell at a time may be in flight.
		if (item == 0 || ballKind != 0 || dead) return;
		ballKind = item;
		item = 0;
		ballX = x;
		ballY = y + 40;
		ballEnd = x + range;
		ballTarget = ahead(range);
		SoundClip[] s = { null, null, SoundEffects.shootSound, SoundEffects.shootSound1 };
		SoundClip[] third = { SoundEffects.shootSound3, SoundEffects.shootSound3Alt, SoundEffects.shootSound3B };
		// Swap shots cycle three sounds; snow and slow use s[2] and s[3].
		tell(ballKind == StaticData.SWAP ? third[thirdShots++ % 3] : s[ballKind], -1);
	}

	private void flyBall(float dt) {
		if (ballKind == 0) return;
		// The shell flies at 2000 units a second or twice the shooter's speed, whichever is more.
		ballX += Math.max(2000, speed * 2) * dt;
		// If the target dies first, the shell vanishes without a hit.
		if (ballTarget != null && ballTarget.dead) {
			ballKind = 0;
		} else if (ballTarget != null && ballX >= ballTarget.x) {
			ballTarget.hit(ballKind, this);
			ballKind = 0;
		} else if (ballTarget == null && ballX > ballEnd) {
			ballKind = 0;
			tell(SoundEffects.shootTrapSound, -1);
		}
	}

	/** A shell arrives: freeze or slow for the recovery time, or swap places with the shooter. */
	private void hit(int kind, Player by) {
		// A shielded runner ignores the shell, and the shooter gets no credit.
		if (shieldT > 0) return;
		effects.add(Effects.HIT, x, y + 40);
		if (by.human) {
			GameState.levelStars[1]++;
			UpgradeRules.tryUpgrade(1);
		}
		SoundClip[] s = { null, null, SoundEffects.behitFreeze, SoundEffects.slowdownSound, SoundEffects.behitExchange };
		if (human || by.human) GameView.renderer.play(s[kind]);
		if (kind == StaticData.SWAP) {
			float t = x;
			x = by.x;
			by.x = t;
			// After a swap only the hit runner is shielded.
			shieldT = shield;
			if (human || by.human) GameScene.requestReset();
		} else {
			hitKind = kind;
			hitT = recover;
			// The shield outlasts the hold by the shield time.
			shieldT = recover + shield;
		}
		if (human) HintOverlay.unlockStage(kind == StaticData.SNOW ? 9 : kind == StaticData.SLOW ? 10 : 11);
	}

	/** Rush: a burst of speed for energy; it also breaks a shell's hold. */
	public void rush() {
		if (!canRush()) return;
		spend(rushCost);
		rushT = StaticData.rushTime;
		rushCdT = rushCd;
		if (hitT > 0 && human) {
			GameState.levelStars[2]++;
			UpgradeRules.tryUpgrade(2);
		}
		// Rush ends any hold.
		hitT = 0;
		tell(SoundEffects.rushSound, -1);
	}

	public void turbo() {
		// No new turbo while one is running.
		if (!canTurbo() || turboT > 0) return;
		spend(turboNeed);
		turboT = turboTime;
		tell(SoundEffects.turboSound, HudTextures.TURBO);
		if (human) GameView.renderer.play(SoundEffects.turboSoundAlt);
	}

	private void spend(int e) {
		energy -= e;
		if (human) {
			GameState.levelStars[3] += e;
			UpgradeRules.tryUpgrade(3);
		}
	}

	public void draw(GL10 gl) {
		if (ballKind != 0) Camera.put(gl, ItemTextures.balls[ballKind], ballX, ballY);
		if (dead) return;
		if (turboT > 0) {
			EffectTextures.turbo.setFrame((int) (phase * 2));
			Camera.put(gl, EffectTextures.turbo, x - 40, y + 20);
		}
		AlignedAnimation a = PlayerTextures.runners[skin];
		// Frames 0-3 run, 4 is in the air, 5 is falling into a gap.
		a.setFrame(onGround ? (int) phase % 4 : (y < Track.GROUND - 30) ? 5 : 4);
		// Blinks every 100 ms while shielded and not held.
		boolean blink = shieldT > 0 && hitT <= 0 && shieldT / 100 % 2 == 0;
		if (blink) gl.glColor4f(0.5f, 0.5f, 0.5f, 0.5f);
		Camera.put(gl, a, x, y);
		// Colour reset so later sprites are drawn unchanged.
		gl.glColor4f(1, 1, 1, 1);
		if (hitT > 0 && RivalTextures.status[hitKind] != null) Camera.put(gl, RivalTextures.status[hitKind], x, y + 100);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public int getDistance() {
		return (int) x;
	}

	/** Coins picked up in this race. */
	public int getScore() {
		return coins;
	}

	public boolean isFlawless() {
		return falls == 0;
	}

	public boolean isGirl() {
		return skin % 3 == 2;
	}

	/** Speed in km/h. */
	public int getSpeed() {
		// Ticks a second to km/h: 400 gives 36.
		return (int) (speed * 9 / 100);
	}

	public int getItem() {
		return item;
	}

	public boolean isHeld() {
		return hitT > 0;
	}

	public boolean hasAirJump() {
		return !onGround && jumps > 0;
	}

	public float getEnergy() {
		// A 0..1 fraction for the energy bar.
		return maxEnergy > 0 ? energy / maxEnergy : 0;
	}

	/** Rush is learned (slot 15 above 0), cooled down and paid for. */
	public boolean canRush() {
		return !dead && levels[15] > 0 && rushCdT <= 0 && energy >= rushCost;
	}

	public boolean canTurbo() {
		return !dead && levels[18] > 0 && energy >= turboNeed;
	}

	public boolean hasRush() {
		return levels[15] > 0;
	}
}
