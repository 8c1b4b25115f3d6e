package com.raldato.engine.media;

import android.content.Context;

import com.raldato.engine.audio.SoundClip;

/**
 * Builds the audio renderer and starts loading every clip of the table.
 */
public class RendererFactory {

	public static Renderer create(Context host, SoundClip[] table) {
		// Uses the application context, so the pool and the players are never given the activity.
		return new SoundRenderer(host.getApplicationContext(), table);
	}
}
