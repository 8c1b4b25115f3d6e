package com.raldato.engine.media;

import com.raldato.engine.audio.SoundClip;

/**
 * The game's audio player. Effects play only while EngineConfig.soundEnabled is set and the music
 * only while EngineConfig.musicEnabled is set. Safe to call from the GL, UI and loader threads.
 */
public interface Renderer {

	/** Plays an effect once; a looping clip is started if it is not playing. */
	void play(SoundClip clip);

	/** Same as play. */
	void playSound(SoundClip clip);

	/** Stops this clip (only this object, not other clips of the same resource). */
	void stop(SoundClip clip);

	/** Makes clip the music track: the old track stops, the new one starts looping. May be null. */
	void setMusic(SoundClip clip);

	/** Rewinds the music track. */
	void resetMusic();

	/** Starts clip as the music track, or resumes it if it already is. */
	void startMusic(SoundClip clip);

	/** Pauses the music and every playing loop. */
	void pause();

	/** Restarts what pause stopped. */
	void resume();

	/** Called every frame on the GL thread; never blocks. */
	void update();
}
