/*
 * Packs fields with ConvertMessage, unpacks the bytes and checks that every bit and value come
 * back, first with a primary bitmap only and then with a secondary one. Malformed messages, and a
 * field with no configuration, must fail with their exact messages.
 */
package com.draletro.iso8583data;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ConvertMessageTest {

	/**
	 * The config is initialised with its field list and bitmap size before the converter receives
	 * it.
	 */
	private static ConvertMessage converter(List<MessageField> confList, int bitMapSize) throws Exception {
		DefaultMessageConfig conf = new DefaultMessageConfig();
		conf.init(confList, bitMapSize);
		ConvertMessage convert = new ConvertMessage();
		convert.setMessageConfig(conf);
		return convert;
	}

	private static List<MessageField> fields(String... bitAndData) {
		List<MessageField> list = new ArrayList<MessageField>();
		for (int i = 0; i < bitAndData.length; i += 2) {
			MessageField mf = new MessageField();
			mf.setBit(Integer.valueOf(bitAndData[i]));
			mf.setData(bitAndData[i + 1]);
			list.add(mf);
		}
		return list;
	}

	/**
	 * packMessage output lacks the two leading bytes that unpackMessage reads past, so two are
	 * prepended here, the first set to 0x02.
	 */
	private static byte[] withMessageType(byte[] body) {
		byte[] message = new byte[body.length + 2];
		message[0] = 0x02;
		System.arraycopy(body, 0, message, 2, body.length);
		return message;
	}

	/** Packs the fields, unpacks the result and checks that each bit comes back with its data. */
	private static byte[] assertRoundTrip(ConvertMessage convert, String... bitAndData) throws Exception {
		byte[] message = withMessageType(convert.packMessage(fields(bitAndData)));
		List<MessageField> result = convert.unpackMessage(message);
		assertEquals(bitAndData.length / 2, result.size());
		for (int i = 0; i < result.size(); i++) {
			// Results come back in the order given, which the callers keep ascending by bit.
			assertEquals(Integer.valueOf(bitAndData[2 * i]), result.get(i).getBit());
			assertEquals(bitAndData[2 * i + 1], result.get(i).getData());
		}
		return message;
	}

	@Test
	public void packsAndUnpacksFixedAndVariableFields() throws Exception {
		ConvertMessage convert = converter(new ArrayList<MessageField>(), 64);
		byte[] message = assertRoundTrip(convert, "2", "6222020200112233", "3", "000000", "44", "ABC",
				"49", "156", "53", "0123456789ABCDEF");
		// LL prefixes count the data: 16 digits, then 3 characters
		assertEquals(0x16, message[10]);
		// Byte 10 follows 2 type bytes and 8 bitmap bytes; bit 2 then fills bytes 11-18 as 16
		// packed digits and bit 3 fills bytes 19-21, so byte 22 is the prefix of bit 44.
		assertEquals(0x03, message[22]);
		// Odd-length digit strings, 19 and 5 digits, must also survive packing.
		assertRoundTrip(convert, "2", "6222020200112233445", "33", "12345", "52", "00112233AABBCCDD");
	}

	@Test
	public void packsAndUnpacksSecondaryBitmap() throws Exception {
		MessageField netCode = new MessageField();
		netCode.setBit(70);
		netCode.setDataType(3);
		netCode.setDataLen(3);
		netCode.setVariable(0);
		netCode.setFieldName("netCode");
		List<MessageField> confList = new ArrayList<MessageField>();
		confList.add(netCode);
		byte[] message = assertRoundTrip(converter(confList, 128), "3", "000000", "70", "301");
		// 0xA0 is binary 1010 0000: bit 1 marks the secondary bitmap that bit 70 needs, and bit 3
		// is the other field.
		assertEquals((byte) 0xA0, message[2]);
	}

	@Test
	public void rejectsBadMessages() throws Exception {
		ConvertMessage convert = converter(new ArrayList<MessageField>(), 128);
		// Only four bitmap bytes follow the type, fewer than the eight a primary bitmap needs.
		byte[] tooShort = {0x02, 0x00, 0x20, 0, 0, 0};
		byte[] unknownBit = new byte[2 + 16 + 1];
		// Byte 2 sets bit 1, so a secondary bitmap follows, and byte 10 sets its first bit, 65,
		// which has no config.
		unknownBit[2] = (byte) 0x80;
		unknownBit[10] = (byte) 0x80;
		byte[] packed = converter(new ArrayList<MessageField>(), 64).packMessage(fields("3", "000000"));
		// One extra zero byte follows a valid body, so unpacking ends with a byte left over.
		byte[] leftOver = withMessageType(java.util.Arrays.copyOf(packed, packed.length + 1));
		String[] messages = {"报文不合法！！", "Meet unsurport bit while unpacking 8583 package.", "报文不合法！！"};
		byte[][] bad = {tooShort, unknownBit, leftOver};
		for (int i = 0; i < bad.length; i++) {
			try {
				convert.unpackMessage(bad[i]);
				fail("no exception for message " + i);
			} catch (Exception e) {
				assertEquals(messages[i], e.getMessage());
			}
		}
		try {
			// Bit 65 has no config in this layout, so packing fails with the same unsupported-bit
			// message.
			convert.packMessage(fields("65", "1"));
			fail();
		} catch (Exception e) {
			assertEquals("Meet unsurport bit while unpacking 8583 package.", e.getMessage());
		}
	}
}
