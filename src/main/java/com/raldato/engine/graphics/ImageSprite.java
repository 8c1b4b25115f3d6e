package com.raldato.engine.graphics;

import com.raldato.graphics.SheetTexture;
import com.raldato.graphics.TextureScene;

/**
 * A table entry that is a whole image file: width x height at its top left are shown, the file is
 * sheetWidth x sheetHeight. It sits in the folder of sheetY.
 */
public class ImageSprite extends SheetTexture {

	private String file;

	public ImageSprite(int sheetX, int sheetY, String file, int width, int height, int sheetWidth, int sheetHeight) {
		super(sheetX, sheetY);
		this.file = file;
		this.regionWidth = this.width = width;
		this.regionHeight = this.height = height;
		this.sheetWidth = sheetWidth;
		this.sheetHeight = sheetHeight;
	}

	/**
	 * Multiplies the size shown; the part of the file shown stays the same.
	 */
	public ImageSprite setScale(float scaleX, float scaleY) {
		// Scales from the region size, not the current size, so repeated calls do not compound.
		// Example: regionWidth 100 at 1.5 gives width 150, and the region stays 100.
		width = Math.round(regionWidth * scaleX);
		height = Math.round(regionHeight * scaleY);
		return this;
	}

	@Override
	public void setScene(TextureScene scene) {
		super.setScene(scene);
		// A new Sheet on every setScene; its path comes from the scene's folder for type and
		// state.
		sheet = new Sheet(scene.buildPath(type, state) + file, sheetWidth, sheetHeight);
	}
}
