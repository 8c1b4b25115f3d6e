package com.raldato.engine.media;

import android.content.Context;

import com.raldato.engine.audio.SoundClip;

/**
 * Builds the audio renderer and starts loading every clip of the table.
 */
public class RendererFactory {

	private static SoundRenderer current;

	/**
	 * Each call replaces the renderer of the previous call, which is released.
	 */
	public static synchronized Renderer create(Context host, SoundClip[] table) {
		if (current != null) {
			current.release();
		}
		current = new SoundRenderer(host.getApplicationContext(), table);
		return current;
	}
}
