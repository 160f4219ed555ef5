/*
 * Flag values compare without regard to case, a merged flag set overrides existing keys, a null
 * merge is ignored, and a missing key reads false.
 */
package com.draletro.common.tools;

import static org.junit.Assert.*;

import org.junit.Test;

public class CommonOprFlagsTest {

	@Test
	public void keepsMergesAndReadsFlags() throws Exception {
		ICommonOprFlags flags = new CommonOprFlags("a", "true");
		flags.putFlag("b", "FALSE");
		flags.putFlags(new CommonOprFlags("b", "True"));
		flags.putFlags(null);
		assertTrue(flags.isFlagTrue("a"));
		assertTrue(flags.isFlagTrue("b"));
		assertFalse(flags.isFlagTrue("absent"));
		assertEquals(2, flags.getFlagMap().size());

		// A value that is neither true nor false makes isFlagTrue throw.
		flags.putFlag("c", "yes");
		try {
			flags.isFlagTrue("c");
			fail();
		} catch (Exception e) {
			// expected
		}
	}
}
