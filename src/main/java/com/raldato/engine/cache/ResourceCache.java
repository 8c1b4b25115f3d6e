package com.raldato.engine.cache;

/**
 * GL objects to re-create when a surface is created, besides TextureScene's textures.
 */
public class ResourceCache {

	/**
	 * Runs on the GL thread after the textures are loaded. Nothing to do: text labels notice a new
	 * context by themselves and upload again on their next draw.
	 */
	public static void preload() {
	}
}
