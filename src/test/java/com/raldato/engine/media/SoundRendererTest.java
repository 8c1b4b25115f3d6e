/*
 * Drives a Renderer built by RendererFactory on top of Robolectric's MediaPlayer and SoundPool
 * shadows. Each clip given to withPlayers gets a MediaPlayer, collected in creation order, while
 * short effects such as rushSound go through the renderer's SoundPool. The static EngineConfig
 * switches decide what may sound, so the @After method turns both back on to keep one test from
 * silencing the next.
 */
package com.raldato.engine.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.raldato.bbrun.R;
import com.raldato.engine.audio.SoundClip;
import com.raldato.engine.core.EngineConfig;
import com.raldato.turbo.SoundEffects;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SoundRendererTest {

	/**
	 * Index i holds the player created for the i-th clip passed to withPlayers; the tests' get(0)
	 * and get(1) rely on that order.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	/** Makes MediaPlayer.create work and collects the players in table order. */
	private Renderer withPlayers(SoundClip... table) {
		// Without a media info provider the shadow's MediaPlayer.create returns null, which the
		// third test relies on; here every source reports 60000 ms and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		return RendererFactory.create(RuntimeEnvironment.getApplication(), table);
	}

	/**
	 * The switches are static and outlive a test, so they are reset after each one.
	 */
	@After
	public void restore() {
		EngineConfig.musicEnabled = true;
		EngineConfig.soundEnabled = true;
	}

	@Test
	public void stopStopsOnlyThatClipOfTheResource() {
		// A second clip on the same raw resource as turboSoundAlt, so stop must tell clips apart
		// and not just resources.
		SoundClip otherTurbo = new SoundClip(R.raw.turbo, false, 1f);
		Renderer r = withPlayers(SoundEffects.turboSoundAlt, otherTurbo);
		r.play(SoundEffects.turboSoundAlt);
		r.play(otherTurbo);
		r.stop(SoundEffects.turboSoundAlt);
		assertFalse(players.get(0).isPlaying());
		assertTrue(players.get(1).isPlaying());
		assertTrue(players.get(1).isLooping());
	}

	@Test
	public void musicFollowsTheMusicSwitch() {
		Renderer r = withPlayers(SoundEffects.coverSound, SoundEffects.gameBgMusic);
		MediaPlayer cover = players.get(0), race = players.get(1);
		r.setMusic(SoundEffects.coverSound);
		assertTrue(cover.isPlaying());
		// Switching music to another clip stops the cover player before the race player starts.
		r.setMusic(SoundEffects.gameBgMusic);
		assertFalse(cover.isPlaying());
		assertTrue(race.isPlaying());
		// The menu's music button: off pauses, a focus regain keeps it off, on starts it again.
		EngineConfig.musicEnabled = false;
		r.pause();
		r.startMusic(SoundEffects.gameBgMusic);
		// play on the music clip is held back by the same switch as startMusic.
		r.play(SoundEffects.gameBgMusic);
		assertFalse(race.isPlaying());
		EngineConfig.musicEnabled = true;
		r.startMusic(SoundEffects.gameBgMusic);
		assertTrue(race.isPlaying());
		// Null music stops the current track without starting another.
		r.setMusic(null);
		assertFalse(race.isPlaying());
	}

	@Test
	public void effectsPlayOnlyWithSoundOnAndNoPlayerIsNoError() {
		// No media info: MediaPlayer.create gives null, so the music stays silent without errors.
		Renderer r = RendererFactory.create(RuntimeEnvironment.getApplication(), SoundEffects.soundTable);
		r.setMusic(SoundEffects.coverSound);
		r.play(SoundEffects.coverSound);
		r.pause();
		r.resume();
		// The cast reaches the SoundRenderer's pool field so the shadow can report what was
		// played.
		ShadowSoundPool pool = shadowOf(((SoundRenderer) r).pool);
		EngineConfig.soundEnabled = false;
		// Both play and playSound are tried, since each path must honour soundEnabled.
		r.play(SoundEffects.jumpSound);
		r.playSound(SoundEffects.btnClick);
		assertFalse(pool.wasResourcePlayed(R.raw.jump));
		assertFalse(pool.wasResourcePlayed(R.raw.btn_click));
		EngineConfig.soundEnabled = true;
		r.play(SoundEffects.rushSound);
		List<ShadowSoundPool.Playback> played = pool.getResourcePlaybacks(R.raw.rush);
		assertEquals(1, played.size());
		// The delta of 0 requires the recorded left volume to be exactly 0.6.
		assertEquals(0.6f, played.get(0).leftVolume, 0f);
	}
}
