package com.raldato.engine.layout;

import com.raldato.engine.digits.Alignment;

/**
 * The alignments under the name some scenes use.
 */
public class Align {
	/**
	 * These are the same constants as in Alignment, so the == tests in ImageButton and Label still
	 * match.
	 */
	public static final Alignment CENTER = Alignment.CENTER;
	public static final Alignment Left = Alignment.Left;
}
