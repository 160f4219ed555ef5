/*
 * Converts between byte arrays and the number, string and bit forms that ConvertMessage uses to
 * pack and unpack fields: BCD digits, ASCII text, hex strings and bitmaps. Many conversions first
 * build a text of '0' and '1' characters, eight per byte. That text is cut back into bytes eight
 * characters at a time with Integer.valueOf(...,2).byteValue(), so values 128 to 255 wrap to
 * negative bytes. Length prefixes come in BCD forms, one nibble per digit, and ASCII forms, one
 * byte per digit. All methods are static and share no state.
 */
package com.draletro.iso8583data;

import com.draletro.common.CommonTools;
import com.draletro.common.tools.CommonUtils;

/**
 * 功能描述：
 * 	字节处理工具类，支持各种格式字节转换。
 */
public class ByteUtil {
	/**
	 * Reads the length through CommonTools.LenByteProc in its BCD mode. Any exception is printed
	 * and 0 is returned, so a failure looks like a zero length.
	 */
	public static int bcdToInt(byte[] bcdValues){
		int result = 0;
		try {
			result = CommonTools.LenByteProc.getLenFromBytes(bcdValues,bcdValues.length,CommonTools.LenByteProc.lenTypeBCD);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Works like bcdToInt but uses the binary length mode, and also returns 0 on failure.
	 */
	public static int byteToInt(byte[] byteValues){
		int result = 0;
		try {
			result = CommonTools.LenByteProc.getLenFromBytes(byteValues,byteValues.length,CommonTools.LenByteProc.lenTypeBinary);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Returns eight flags per byte, most significant bit first, so bits[0] is the top bit of the
	 * first byte.
	 */
	public static boolean[] getBoolFromBinaryByte(byte[] byteValues){
		StringBuffer temp = new StringBuffer();
		for(byte b:byteValues){
			// A non-negative byte gives a short binary text, which is left-padded to eight
			// characters; for example, 5 gives "00000101".
			if(b >= 0){
				for(int i=Integer.toBinaryString(b).length();i<8;i++){
					temp.append("0");
				}
				temp.append(Integer.toBinaryString(b));
			}else{
				// A negative byte widens to a 32-character two's-complement text, so its last
				// eight characters are the byte's bits; for example, -126 gives "10000010".
				temp.append(Integer.toBinaryString(b).substring(24, 32));
			}
		}
		boolean[] bits = new boolean[temp.length()];
		for(int i=0;i<temp.length();i++){
			if(temp.toString().charAt(i) == '1')
				bits[i] = true;
			else
				bits[i] = false;
		}
		return bits;
	}
	/**
	 * Appends each byte's high nibble and then its low nibble as decimal numbers; for example,
	 * {0x12, 0x34} gives "1234". A nibble above 9 appears as two characters, such as "10".
	 */
	public static String bcdToString(byte[] byteValues){
		StringBuffer temp = new StringBuffer();
		for(int i=0;i<byteValues.length;i++){
			temp.append((byteValues[i]&0xf0)>>>4).append(byteValues[i]&0x0f);
		}
		return temp.toString();
	}
	/**
	 * Casts each byte straight to a char, one char per byte, with no charset decoding.
	 */
	public static String asciiToString(byte[] byteValues){
		StringBuffer temp = new StringBuffer();
		for(byte b:byteValues){
			temp.append((char)b);
		}
		return temp.toString();
	}
	/**
	 * Turns each byte into two uppercase hex digits; for example, {0x0A, -1} gives "0AFF".
	 */
	public static String binaryToString(byte[] byteValues){
		StringBuffer temp = new StringBuffer();
		StringBuffer resultStr = new StringBuffer();
		for(byte b:byteValues){
			if(b >= 0){
				for(int i=Integer.toBinaryString(b).length();i<8;i++){
					temp.append("0");
				}
				temp.append(Integer.toBinaryString(b));
			}else{
				temp.append(Integer.toBinaryString(b).substring(24, 32));
			}
		}
		// Each eight-character slice of the bit text is parsed back to a number so that padding
		// happens on the hex form: 10 becomes "a" and is padded to "0a".
		for(int i=0;i<byteValues.length;i++){
			String hex = Integer.toHexString(Integer.valueOf(temp.toString().substring(i*8, i*8+8),2));
			if(hex.length() < 2){
				resultStr.append("0").append(hex);
			}else
				resultStr.append(hex);
		}
		return resultStr.toString().toUpperCase();
	}
	/**
	 * Packs eight flags per byte, with the first flag as the top bit. A tail of fewer than eight
	 * flags is dropped; for example, 12 flags give one byte.
	 */
	public static byte[] getBinaryByteFromBool(boolean[] boolValues){
		byte[] resultByte = new byte[boolValues.length/8];
		StringBuffer temp = new StringBuffer();
		for(boolean value : boolValues){
			if(value)
				temp.append("1");
			else
				temp.append("0");
		}
		for(int i=0;i<resultByte.length;i++){
			resultByte[i] = Integer.valueOf(temp.toString().substring(i*8, (i+1)*8),2).byteValue();
		}
		return resultByte;
	}
	/**
	 * Packs 0 to 99 as two BCD digits in one byte, with tens in the high nibble; for example, 37
	 * gives 0x37. Any value outside the range gives 0.
	 */
	public static byte getBcdLLVarFromInt(int datlen){
		byte resultByte = 0;
		if(datlen >= 0 && datlen <= 99){ //0到99之间，超出范围返回0
			int tens = datlen/10;
			int units = datlen % 10;
			StringBuffer temp = new StringBuffer();
			if(Integer.toBinaryString(tens).length()<4){   //高位补0
				for(int i=0;i<4-Integer.toBinaryString(tens).length();i++){
					temp.append("0");
				}
			}
			temp.append(Integer.toBinaryString(tens));
			if(Integer.toBinaryString(units).length()<4){  //低位补0
				for(int i=0;i<4-Integer.toBinaryString(units).length();i++){
					temp.append("0");
				}
			}
			temp.append(Integer.toBinaryString(units)); 
			resultByte = Integer.valueOf(temp.toString(),2).byteValue();
		}
		return resultByte;
	}
	/**
	 * Packs 0 to 999 as four BCD digits in two bytes, with a leading zero digit; for example, 123
	 * gives {0x01, 0x23}. Input outside the range gives {0, 0}.
	 */
	public static byte[] getBcdLLLVarFromInt(int datlen){
		byte[] resultByte = new byte[2];
		if(datlen >= 0 && datlen <= 999){  //0到999之间，左补0
			int hundreds = datlen/100;
			// Subtracting hundreds*100 first keeps tens to a single digit; for example, 123 gives
			// 23/10 = 2.
			int tens = (datlen-hundreds*100)/10;
			int units = datlen%10;
			StringBuffer temp = new StringBuffer();
			temp.append("0000");    //byte最高半字节一直是0
			if(Integer.toBinaryString(hundreds).length()<4){
				for(int i=0;i<4-Integer.toBinaryString(hundreds).length();i++){
					temp.append("0");
				}
			}
			temp.append(Integer.toBinaryString(hundreds));
			if(Integer.toBinaryString(tens).length()<4){
				for(int i=0;i<4-Integer.toBinaryString(tens).length();i++){
					temp.append("0");
				}
			}
			temp.append(Integer.toBinaryString(tens));
			if(Integer.toBinaryString(units).length()<4){
				for(int i=0;i<4-Integer.toBinaryString(units).length();i++){
					temp.append("0");
				}
			}
			temp.append(Integer.toBinaryString(units));
			for(int i=0;i<2;i++){
				resultByte[i] = Integer.valueOf(temp.toString().substring(i*8, (i+1)*8),2).byteValue();
			}
		}else
			return resultByte;
		return resultByte;
	}
	/**
	 * Left-pads the text to an even length and packs each decimal digit into a nibble; for
	 * example, "123" becomes "0123" and then {0x01, 0x23}.
	 */
	public static byte[] stringToBCD(String data){
		StringBuffer temp = new StringBuffer();
		StringBuffer btemp = new StringBuffer();
		if(data.length()%2 != 0)   //补齐成偶数位
			temp.append("0");
		temp.append(data);
		String binData = null;
		for(int i=0;i<temp.length();i++){
			// Each character is parsed as a number, so a non-digit makes Integer.parseInt throw
			// NumberFormatException out of this method.
			binData = Integer.toBinaryString(Integer.parseInt(temp.toString().substring(i, i+1)));
			if(binData.length()<4){
				for(int j=0;j<4-binData.length();j++)
					btemp.append("0");
			}
			btemp.append(binData);
		}
		byte[] resultByte = new byte[btemp.length()/8];
		for(int k=0;k<btemp.length()/8;k++){
			resultByte[k] = Integer.valueOf(btemp.toString().substring(k*8, (k+1)*8),2).byteValue();
		}
		return resultByte;
	}
	/**
	 * Writes each digit's numeric value into its own byte; for example, 37 gives {3, 7}. Input
	 * outside 0 to 99 gives {0, 0}.
	 */
	public static byte[] getAsciiLLVarFromInt(int datlen){
		byte[] resultByte = new byte[2];
		if(datlen >= 0 && datlen <= 99){  //0到99之间，每位数字占一个字节
			StringBuffer temp = new StringBuffer();
			int tens = datlen/10;
			int units = datlen%10;
			if(Integer.toBinaryString(tens).length() < 8){
				for(int i=0;i<8-Integer.toBinaryString(tens).length();i++){
					temp.append("0");
				}
			}
			temp.append(Integer.toBinaryString(tens));
			if(Integer.toBinaryString(units).length() < 8){
				for(int i=0;i<8-Integer.toBinaryString(units).length();i++){
					temp.append("0");
				}
			}
			temp.append(Integer.toBinaryString(units));
			for(int j=0;j<2;j++){
				resultByte[j] = Integer.valueOf(temp.toString().substring(j*8, (j+1)*8),2).byteValue();
			}
		}else
			return resultByte;
		return resultByte;
	}
	/**
	 * Works like getAsciiLLVarFromInt but with three bytes; for example, 123 gives {1, 2, 3}.
	 * Input outside 0 to 999 gives three zero bytes.
	 */
	public static byte[] getAsciiLLLVarFromInt(int datlen){
		byte[] resultByte = new byte[3];
		if(datlen >= 0 && datlen <= 999){  //0到999之间，每位数字占一个字节
			StringBuffer temp = new StringBuffer();
			int hundreds = datlen/100;
			int tens = (datlen - hundreds*100)/10;
			int units = datlen%10;
			if(Integer.toBinaryString(hundreds).length() < 8){
				for(int i=0;i<8-Integer.toBinaryString(hundreds).length();i++){
					temp.append("0");
				}
			}
			temp.append(Integer.toBinaryString(hundreds));
			if(Integer.toBinaryString(tens).length() < 8){
				for(int i=0;i<8-Integer.toBinaryString(tens).length();i++){
					temp.append("0");
				}
			}
			temp.append(Integer.toBinaryString(tens));
			if(Integer.toBinaryString(units).length() < 8){
				for(int i=0;i<8-Integer.toBinaryString(units).length();i++){
					temp.append("0");
				}
			}
			temp.append(Integer.toBinaryString(units));
			for(int j=0;j<3;j++){
				resultByte[j] = Integer.valueOf(temp.toString().substring(j*8, (j+1)*8),2).byteValue();
			}
		}else
			return resultByte;
		return resultByte;
	}
	/**
	 * Keeps the low eight bits of each char, one byte per char, so characters above 255 lose their
	 * high bits.
	 */
	public static byte[] stringToAscii(String data){
		byte[] resultByte = new byte[data.length()];
		for(int i=0;i<data.length();i++){
			char temp = data.charAt(i);
			resultByte[i] = (byte)temp;
		}
		return resultByte;
	}
	//将16进制字符串转换为字节数组，非16进制字符串抛出异常
	public static byte[] getBinaryByteFromString(String data) throws Exception{
		// Each character is upper-cased before it is checked against the hex digits, so lowercase
		// input passes. Any character that fails clears the flag, and the method then throws
		// below.
		boolean flag = true;
		for(int i=0;i<data.length();i++){    //检查data是否为16进制字符串
			if(charToByte(data.toUpperCase().charAt(i)) <0 || charToByte(data.toUpperCase().charAt(i)) > 15){
				flag = false;
			}
		}
		if(flag){
			byte[] resultByte = new byte[data.length()/2];
			// Converts two characters into each byte; for example, "0AFF" gives {0x0A, -1}. With
			// an odd length, the last character is left out.
			for(int i=0;i<data.length()/2;i++){
				String temp = data.substring(i*2, (i+1)*2);
				resultByte[i] = Integer.valueOf(temp,16).byteValue();
			}
			return resultByte;
		}else
			throw new Exception("输入的数据不合法！");
	}
	/**
	 * Returns the position of c among the uppercase hex digits, 0 to 15, or -1 for any other
	 * character, including lowercase.
	 */
	public static byte charToByte(char c) {    
	    return (byte) "0123456789ABCDEF".indexOf(c);    
	}
	/**
	 * Returns true only when Integer.parseInt accepts the text. Null, empty, non-numeric or
	 * out-of-range text returns false.
	 */
	public static boolean isInteger(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
	}
	
	//左补0成偶数位，如"123"得"0123"，"1234"不变
	public static String leftPad(String value){
		// The target length is the current length rounded up to even; for example, 3 + 3 % 2 = 4
		// and 4 + 0 = 4. That length is passed to CommonUtils.padString.
		return CommonUtils.padString(value, Long.valueOf(value.length() + value.length() % 2));
	}
}
