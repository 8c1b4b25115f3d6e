package com.raldato.engine.digits;

/**
 * Where a picture sits in a larger box.
 */
public enum Alignment {
	/**
	 * ImageButton and Label test only for CENTER; every other value places like Left.
	 */
	CENTER, Left, Right, Top, Bottom
}
