package com.raldato.turbo;

/**
 * Asset folder of each sheetY (load group) under imgs_480_800/.
 */
public class ImageFolders {
	/**
	 * The position is the sheetY: 0 is always, 8 result.
	 */
	public static final String[] NAMES = {
		"always", "loading", "cover", "spring", "summer", "autumn", "winter", "help", "result"
	};
}
