/*
 * Writes an int's decimal digits right-aligned into an array and returns the index of the highest
 * digit written.
 */
package com.raldato.digits;

public class DigitUtil {

	public static int fillDigits(int number, int[] digits) {
		return fillDigits(number, digits, digits.length);
	}

	public static int fillDigits(int number, int[] digits, int digitCount) {
		int i = digitCount - 1;
		// The loop stops before index 0, so slot 0 is never written here; e.g. 345 with five slots
		// fills slots 4, 3, 2 with 5, 4, 3 and returns 2, and 0 writes a single 0 at slot 4 and
		// returns 4.
		while (i > 0) {
			digits[i] = number % 10;
			number = number / 10;
			if (number == 0) {
				break;
			}
			i--;
		}
		return i;
	}
}
