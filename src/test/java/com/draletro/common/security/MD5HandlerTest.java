/*
 * Feeds MD5Handler a sentence in two pieces and checks that the digest equals the well-known MD5
 * of the whole sentence, then that a second call returns the MD5 of empty input.
 */
package com.draletro.common.security;

import static org.junit.Assert.*;

import org.apache.shiro.codec.Hex;
import org.junit.Test;

public class MD5HandlerTest {

	@Test
	public void digestsDataFedInPieces() throws Exception {
		SecurityHandler handler = new MD5Handler();
		handler.update("The quick brown fox ".getBytes("US-ASCII"));
		handler.update("jumps over the lazy dog".getBytes("US-ASCII"));
		assertEquals("9e107d9d372bb6826bd81d3542a419d6", Hex.encodeToString(handler.getSecurityResult()));
		// the digest resets the state, so the next result covers no data
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", Hex.encodeToString(handler.getSecurityResult()));
	}
}
