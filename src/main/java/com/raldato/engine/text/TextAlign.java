package com.raldato.engine.text;

import com.raldato.engine.digits.Alignment;

/**
 * The text alignments under the name some scenes use.
 */
public class TextAlign {
	/**
	 * This is the same constant as Alignment.CENTER, so Label's == test still matches.
	 */
	public static final Alignment CENTER = Alignment.CENTER;
}
