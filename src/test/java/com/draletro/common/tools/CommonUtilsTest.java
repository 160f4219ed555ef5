/*
 * Runs each padString overload on a worked case, then checks that a bad mode, side or length
 * throws IllegalArgumentException.
 */
package com.draletro.common.tools;

import static org.junit.Assert.*;

import org.junit.Test;

public class CommonUtilsTest {

	@Test
	public void padsEveryOverload() {
		// Nine characters need one more to reach 10, taken from the front of "321"; on the next
		// line the input is trimmed to "xyz" before "ab" repeats up to length 8.
		assertEquals("3AAAAAAAAA", CommonUtils.padString("AAAAAAAAA", "FIXLEN", "L", "321", 10L, false));
		assertEquals("xyzababa", CommonUtils.padString(" xyz ", "FIXLEN", "R", "ab", 8L));
		assertEquals("**abc", CommonUtils.padString("abc", "ONCE", "**", null));
		assertEquals("  abc", CommonUtils.padString("abc", " ", 5L));
		assertEquals("00042", CommonUtils.padString("42", 5L));
		assertEquals("000", CommonUtils.padString(null, "FIXLEN", null, null, 3L, true));
		assertNull(CommonUtils.padString(null, 3L));
	}

	@Test
	public void rejectsBadArguments() {
		// Each row is mode, side, length: a null mode, the unknown side X, a null length, and a
		// length of 2, below the three characters of "abc".
		String[][] bad = {{null, "L", "3"}, {"FIXLEN", "X", "3"}, {"FIXLEN", "L", null}, {"FIXLEN", "L", "2"}};
		for (String[] args : bad) {
			try {
				CommonUtils.padString("abc", args[0], args[1], "0", args[2] == null ? null : Long.valueOf(args[2]));
				fail("no exception for " + args[0] + "," + args[1] + "," + args[2]);
			} catch (IllegalArgumentException e) {
				// expected
			}
		}
	}
}
