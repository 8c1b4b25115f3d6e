package com.raldato.engine.graphics;

import com.raldato.graphics.TexturePackage;

/**
 * An atlas of TurboImageSet's table: image and plist in the plist folder of sheetY.
 */
public class PlistAtlas extends TexturePackage {

	/**
	 * Adds nothing to TexturePackage; the arguments pass through unchanged.
	 */
	public PlistAtlas(int sheetX, int sheetY, String image, String plist) {
		super(sheetX, sheetY, image, plist);
	}
}
