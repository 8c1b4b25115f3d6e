package com.raldato.graphics;

/**
 * An atlas: its image and plist file names and the folder they sit in (sheetY, also the load group
 * of its frames).
 */
public class TexturePackage {
	public int sheetX;
	/**
	 * Index into ImageFolders.NAMES: 3 is spring.
	 */
	public int sheetY;
	public String image;
	public String plist;

	public TexturePackage(int sheetX, int sheetY, String image, String plist) {
		this.sheetX = sheetX;
		this.sheetY = sheetY;
		this.image = image;
		this.plist = plist;
	}
}
