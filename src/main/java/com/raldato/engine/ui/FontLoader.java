package com.raldato.engine.ui;

import java.util.HashMap;

import android.graphics.Typeface;

import com.raldato.turbo.AppHolder;

/**
 * Fonts from the assets root, loaded once each; the first one loaded is the default.
 */
public class FontLoader {

	private static HashMap<String, Typeface> fonts;
	private static Typeface defaultFont;

	/**
	 * Lazy creation; load and get call it inside their own lock.
	 */
	public static void init() {
		if (fonts == null) {
			fonts = new HashMap<String, Typeface>();
		}
	}

	public static synchronized void load(String asset) {
		init();
		// Each asset is read once; later calls reuse the cached Typeface.
		if (fonts.containsKey(asset)) {
			return;
		}
		Typeface font = Typeface.createFromAsset(AppHolder.getContext().getAssets(), asset);
		fonts.put(asset, font);
		// The first font loaded becomes the default; later loads never replace it.
		if (defaultFont == null) {
			defaultFont = font;
		}
	}

	/** The font of an asset, or the default font for null. */
	public static synchronized Typeface get(String asset) {
		if (asset == null) {
			// null until some font has been loaded.
			return defaultFont;
		}
		load(asset);
		return fonts.get(asset);
	}
}
