/*
 * Round-trips ByteUtil's BCD, ASCII, hex and bit-flag conversions on small worked values, checks
 * the length-prefix builders inside and past their range, and checks that malformed hex or BCD
 * input throws.
 */
package com.draletro.iso8583data;

import static org.junit.Assert.*;

import org.junit.Test;

public class ByteUtilTest {

	@Test
	public void convertsBcdAsciiHexAndFlags() throws Exception {
		assertEquals(1234, ByteUtil.bcdToInt(new byte[] {0x12, 0x34}));
		assertEquals(300, ByteUtil.byteToInt(new byte[] {0x01, 0x2C}));
		assertEquals("1234", ByteUtil.bcdToString(new byte[] {0x12, 0x34}));
		// An odd digit count gets a leading zero, so "123" packs as 0x01 0x23; hex parsing ignores
		// case and drops the unpaired last character of "abC".
		assertArrayEquals(new byte[] {0x01, 0x23}, ByteUtil.stringToBCD("123"));
		assertEquals("AB", ByteUtil.asciiToString(ByteUtil.stringToAscii("AB")));
		assertEquals("0AFF", ByteUtil.binaryToString(new byte[] {0x0A, (byte) 0xFF}));
		assertArrayEquals(new byte[] {(byte) 0xAB}, ByteUtil.getBinaryByteFromString("abC"));

		// Flags run most significant bit first: 0x81 sets flags 0 and 7, and 0x40 in the second
		// byte sets flag 9.
		boolean[] flags = ByteUtil.getBoolFromBinaryByte(new byte[] {(byte) 0x81, 0x40});
		assertTrue(flags[0] && flags[7] && flags[9]);
		assertFalse(flags[1] || flags[8]);
		assertArrayEquals(new byte[] {(byte) 0x81, 0x40}, ByteUtil.getBinaryByteFromBool(flags));

		assertEquals(0x45, ByteUtil.getBcdLLVarFromInt(45));
		// Lengths past the prefix width, 100 for LL and 1000 for LLL, give all-zero bytes, as does
		// -1; ASCII prefixes hold digit values, not character codes.
		assertEquals(0, ByteUtil.getBcdLLVarFromInt(100));
		assertArrayEquals(new byte[] {0x01, 0x23}, ByteUtil.getBcdLLLVarFromInt(123));
		assertArrayEquals(new byte[] {0, 0}, ByteUtil.getBcdLLLVarFromInt(1000));
		assertArrayEquals(new byte[] {1, 2}, ByteUtil.getAsciiLLVarFromInt(12));
		assertArrayEquals(new byte[] {1, 2, 3}, ByteUtil.getAsciiLLLVarFromInt(123));
		assertArrayEquals(new byte[] {0, 0, 0}, ByteUtil.getAsciiLLLVarFromInt(-1));

		assertEquals("0123", ByteUtil.leftPad("123"));
		assertEquals("1234", ByteUtil.leftPad("1234"));
		assertTrue(ByteUtil.isInteger("-12"));
		assertFalse(ByteUtil.isInteger("1a"));
		assertFalse(ByteUtil.isInteger(null));
	}

	@Test
	public void rejectsBadInput() {
		try {
			ByteUtil.getBinaryByteFromString("0G");
			fail();
		} catch (Exception e) {
			assertEquals("输入的数据不合法！", e.getMessage());
		}
		try {
			ByteUtil.stringToBCD("1A");
			fail();
		} catch (NumberFormatException e) {
			// expected
		}
	}
}
