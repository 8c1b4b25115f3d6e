package com.raldato.engine.graphics;

import java.util.HashMap;

import com.raldato.graphics.PlistParser;
import com.raldato.graphics.PlistParser.PlistFrame;
import com.raldato.graphics.PlistParser.PlistImage;
import com.raldato.graphics.SheetTexture;
import com.raldato.graphics.TextureScene;

/**
 * A table entry that is a frame of a plist atlas, found by name once the scene has read the
 * plists. The frames of one atlas share its upload; its folder gives the load group.
 */
public class FileSprite extends SheetTexture {

	/**
	 * Shared by all frames and filled from setScene, so all access synchronizes on the map itself.
	 */
	private static HashMap<PlistImage, Sheet> sheets = new HashMap<PlistImage, Sheet>();

	private String name;
	private int sheetState;

	public FileSprite(String name) {
		super(1, 0);
		this.name = name;
	}

	@Override
	public int getState() {
		// Reports the atlas image's sheetY, so a frame falls in its atlas's load group.
		return sheetState;
	}

	@Override
	public void setScene(TextureScene scene) {
		super.setScene(scene);
		PlistFrame frame = PlistParser.INSTANCE.getFrame(name);
		// A name missing from the parsed plists is a set-up error, not a blank sprite.
		if (frame == null) {
			throw new IllegalStateException("no plist frame " + name);
		}
		PlistImage image = frame.image;
		x = frame.x;
		y = frame.y;
		// Region and display size start equal, so the frame is shown unscaled.
		regionWidth = width = frame.width;
		regionHeight = height = frame.height;
		sheetWidth = image.width;
		sheetHeight = image.height;
		sheetState = image.sheetY;
		synchronized (sheets) {
			// One Sheet per atlas image: later frames reuse it, so the image uploads once.
			sheet = sheets.get(image);
			if (sheet == null) {
				sheet = new Sheet(image.file, image.width, image.height);
				sheets.put(image, sheet);
			}
		}
	}
}
