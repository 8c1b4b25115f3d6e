/*
 * Plays the clip table through two paths: one-shot clips become SoundPool samples and the rest
 * become looping MediaPlayers, all created up front in the constructor. The music field marks
 * which looping clip is the current track, and that choice decides which player switch gates it.
 * The paused list remembers loops stopped by pause so that resume can replay them; start and
 * rewind drop a clip from it. All state is shared by the public methods, which synchronize on this
 * object.
 */
package com.raldato.engine.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.raldato.engine.audio.SoundClip;
import com.raldato.engine.core.EngineConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Renderer over a SoundPool for the one-shot effects and a looping MediaPlayer for each long clip.
 * A player that could not be made (null from MediaPlayer.create) leaves its clip silent.
 */
class SoundRenderer implements Renderer {

	/**
	 * Up to eight effect streams can sound at the same time.
	 */
	final SoundPool pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	private final HashMap<SoundClip, Integer> samples = new HashMap<SoundClip, Integer>();
	/**
	 * Keeps only the latest stream id per clip, so stop silences just the most recent play of an
	 * effect fired several times.
	 */
	private final HashMap<SoundClip, Integer> streams = new HashMap<SoundClip, Integer>();
	private final HashMap<SoundClip, MediaPlayer> players = new HashMap<SoundClip, MediaPlayer>();
	private final ArrayList<SoundClip> paused = new ArrayList<SoundClip>();
	private SoundClip music;

	/**
	 * SoundPool loads in the background: an effect played before its sample is ready is dropped.
	 */
	SoundRenderer(Context context, SoundClip[] table) {
		for (SoundClip clip : table) {
			if (clip == null) {
				continue;
			}
			if (clip.oneShot) {
				samples.put(clip, pool.load(context, clip.resId, 1));
			} else {
				MediaPlayer player = MediaPlayer.create(context, clip.resId);
				if (player != null) {
					player.setLooping(true);
					player.setVolume(clip.volume, clip.volume);
				}
				// A failed player is stored as null so the clip stays a key; every later lookup
				// then finds null and does nothing.
				players.put(clip, player);
			}
		}
	}

	@Override
	public synchronized void play(SoundClip clip) {
		if (clip == null) {
			return;
		}
		if (!clip.oneShot) {
			// A loop follows the music switch only while it is the current track; any other loop
			// follows the sound switch.
			if (clip == music ? EngineConfig.musicEnabled : EngineConfig.soundEnabled) {
				start(clip);
			}
		} else if (EngineConfig.soundEnabled) {
			Integer sample = samples.get(clip);
			if (sample != null) {
				streams.put(clip, pool.play(sample, clip.volume, clip.volume, 1, 0, 1f));
			}
		}
	}

	@Override
	public void playSound(SoundClip clip) {
		play(clip);
	}

	@Override
	public synchronized void stop(SoundClip clip) {
		if (clip == null) {
			return;
		}
		if (clip.oneShot) {
			Integer stream = streams.remove(clip);
			if (stream != null) {
				pool.stop(stream);
			}
		} else {
			// Stopping a loop pauses and rewinds it, so its next play starts from the beginning.
			rewind(clip);
		}
	}

	@Override
	public synchronized void setMusic(SoundClip clip) {
		if (clip == music) {
			return;
		}
		if (music != null) {
			// The old track is rewound, not just paused, so switching back to it later restarts it
			// from the start.
			rewind(music);
		}
		music = clip;
		if (clip != null && EngineConfig.musicEnabled) {
			start(clip);
		}
	}

	@Override
	public synchronized void resetMusic() {
		// With no track set, players.get(null) finds nothing, so this does nothing.
		MediaPlayer player = players.get(music);
		if (player != null) {
			player.seekTo(0);
		}
	}

	@Override
	public synchronized void startMusic(SoundClip clip) {
		if (clip != music) {
			setMusic(clip);
		} else if (clip != null && EngineConfig.musicEnabled) {
			start(clip);
		}
	}

	@Override
	public synchronized void pause() {
		for (SoundClip clip : players.keySet()) {
			MediaPlayer player = players.get(clip);
			if (player != null && player.isPlaying()) {
				player.pause();
				// Only loops that were really playing are recorded, so resume restarts exactly
				// those.
				paused.add(clip);
			}
		}
	}

	@Override
	public synchronized void resume() {
		// Iterates over a copy because play reaches start, which removes each clip from paused
		// while the loop is running. Going through play means a switch turned off during the pause
		// keeps that loop silent.
		for (SoundClip clip : new ArrayList<SoundClip>(paused)) {
			play(clip);
		}
		// Also drops clips whose replay a switch blocked, so a later resume does not start them.
		paused.clear();
	}

	/**
	 * The players run on their own: nothing to do per frame.
	 */
	@Override
	public void update() {
	}

	/**
	 * Runs only from synchronized methods, so the player maps are never touched without the lock.
	 */
	private void start(SoundClip clip) {
		MediaPlayer player = players.get(clip);
		if (player != null && !player.isPlaying()) {
			player.start();
		}
		paused.remove(clip);
	}

	private void rewind(SoundClip clip) {
		MediaPlayer player = players.get(clip);
		if (player != null) {
			if (player.isPlaying()) {
				player.pause();
			}
			player.seekTo(0);
		}
		paused.remove(clip);
	}
}
