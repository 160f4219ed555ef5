/*
 * Checks CommonTools' date, number, id and length-prefix helpers against hand-computed values,
 * then checks that each bad input throws with its exact message. Date results depend on the
 * default time zone, so the first test pins that zone to UTC around those calls only. Length
 * prefixes are checked in both directions, from a length to bytes and back, for the
 * numeric-string, BCD and binary encodings.
 */
package com.draletro.common;

import static org.junit.Assert.*;

import java.util.TimeZone;

import org.junit.Test;

import com.draletro.common.CommonTools.LenByteProc;

public class CommonToolsTest {

	@Test
	public void computesDatesNumbersAndIds() throws Exception {
		TimeZone saved = TimeZone.getDefault();
		// The default zone is set to UTC so the expected epoch values hold on any machine, and the
		// finally block restores it so later tests see the old zone.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			// getDateGMT yields seconds, not milliseconds: 2015-11-12 14:26:51 UTC is 1447338411,
			// while a null pattern reads the bare date as midnight, 1447286400.
			assertEquals(1447338411L, CommonTools.getDateGMT("2015-11-12-14:26:51", "yyyy-MM-dd-HH:mm:ss"));
			assertEquals(1447286400L, CommonTools.getDateGMT("2015-11-12", null));
			assertEquals(2, CommonTools.getDayDiff("20151110", "20151112"));
			// Day differences are signed, end minus start, so swapping the dates gives -2; the
			// Date on the next line falls six hours into 12 November yet still counts as 2 days.
			assertEquals(-2, CommonTools.getDayDiff("12/11/2015", "10/11/2015", "dd/MM/yyyy"));
			assertEquals(2, CommonTools.getDayDiff("20151110", new java.util.Date(1447308000000L)));
		} finally {
			TimeZone.setDefault(saved);
		}
		// 200 does not fit a byte and wraps to 200 - 256 = -56; "17" in radix 16 is 23; all-null
		// arguments give Integer 0.
		assertEquals(Byte.valueOf((byte) -56), CommonTools.getNumFromStr("200", null, "byte"));
		assertEquals(Short.valueOf((short) 23), CommonTools.getNumFromStr("17", 16, "short"));
		assertEquals(Integer.valueOf(0), CommonTools.getNumFromStr(null, null, null));
		assertEquals(Long.valueOf(5000000000L), CommonTools.getNumFromStr("5000000000", 10, "long"));
		// The id is the prefix followed by exactly 18 digits.
		assertTrue(CommonTools.getUniqueId("ORD", null).matches("ORD\\d{18}"));
	}

	@Test
	public void rejectsBadNumbersAndDates() throws Exception {
		try {
			CommonTools.getNumFromStr("1", 10, "float");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("return type: float", e.getMessage());
		}
		try {
			// With the fourth argument false, a null string is refused instead of being read as
			// zero.
			CommonTools.getNumFromStr(null, 10, "int", false);
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("numStr is null", e.getMessage());
		}
		try {
			CommonTools.getDateGMT(null, null);
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("dateString can not be null", e.getMessage());
		}
	}

	@Test
	public void writesAndReadsLengthPrefixes() throws Exception {
		assertArrayEquals("0123".getBytes("US-ASCII"), LenByteProc.getBytesFromLen(123, 4, LenByteProc.lenTypeNumStr));
		assertArrayEquals("9999".getBytes("US-ASCII"), LenByteProc.getBytesFromLen(9999, 4, LenByteProc.lenTypeNumStr));
		assertArrayEquals(new byte[] {0x12, 0x34}, LenByteProc.getBytesFromLen(1234, 2, LenByteProc.lenTypeBCD));
		assertArrayEquals(new byte[] {0x01, 0x2C}, LenByteProc.getBytesFromLen(300, 2, LenByteProc.lenTypeBinary));
		assertEquals(123, LenByteProc.getLenFromBytes("0123".getBytes("US-ASCII"), 4, LenByteProc.lenTypeNumStr));
		assertEquals(1234, LenByteProc.getLenFromBytes(new byte[] {0x12, 0x34}, 2, LenByteProc.lenTypeBCD));
		assertEquals(33023, LenByteProc.getLenFromBytes(new byte[] {(byte) 0x80, (byte) 0xFF}, 2, LenByteProc.lenTypeBinary));
	}

	@Test
	public void rejectsSizesThatDoNotFitAndUnknownTypes() throws Exception {
		// Each row holds a length, a type code and the expected message: zero is rejected, 10000
		// passes the four-digit limit of 9999, and MATIP is unknown for writing as well as
		// reading.
		Object[][] bad = {{0, "BCD", "message length is not correct, which is less than zero"},
				{10000, "N", "message length is too long, which is more than 9999"}, {5, "MATIP", "unknown length type"}};
		for (Object[] args : bad) {
			try {
				LenByteProc.getBytesFromLen((Integer) args[0], 4, (String) args[1]);
				fail("no exception for " + args[0] + " " + args[1]);
			} catch (Exception e) {
				assertEquals(args[2], e.getMessage());
			}
		}
		try {
			LenByteProc.getLenFromBytes(new byte[2], 2, LenByteProc.lenTypeMATIP);
			fail();
		} catch (Exception e) {
			assertEquals("unknown length type", e.getMessage());
		}
	}
}
