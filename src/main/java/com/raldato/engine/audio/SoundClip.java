package com.raldato.engine.audio;

/**
 * One sound of the game: a raw resource, how it plays and its volume. The renderer keeps the
 * playing state of each object apart, so two clips of one resource play and stop on their own.
 */
public class SoundClip {

	public final int resId;
	/**
	 * True for a short effect played once (SoundPool); false for a long track played looping
	 * (MediaPlayer): the music and the turbo loop.
	 */
	public final boolean oneShot;
	public final float volume;

	/**
	 * SoundClip has no equals or hashCode, so the renderer's maps key clips by identity and
	 * equal-looking clips stay apart.
	 */
	public SoundClip(int resId, boolean oneShot, float volume) {
		this.resId = resId;
		this.oneShot = oneShot;
		this.volume = volume;
	}
}
