/*
 * Static helpers for day and epoch-second arithmetic, radix number parsing, timestamp-based ids,
 * and message length prefixes. Each date method builds its own SimpleDateFormat, so no formatter
 * is shared between calls. LenByteProc's getBytesFromLen and getLenFromBytes undo each other when
 * both sides use the same width and type and the length fits the width.
 */
package com.draletro.common;

import com.draletro.common.tools.ICommonOprFlags;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class CommonTools{
	
	public static String getCurrTimeString(String format){
		SimpleDateFormat myFmt1 = new SimpleDateFormat(format);
		return myFmt1.format(new Date());
	}
	
	public static int getDayDiff(String beginDay, String endDay) throws ParseException{
		return getDayDiff(beginDay, endDay, "yyyyMMdd");
	}

	public static int getDayDiff(String beginDay, String endDay, String format) throws ParseException{
	    SimpleDateFormat myFmt = new SimpleDateFormat(format);
	    Date begin = myFmt.parse(beginDay);
	    Date end = myFmt.parse(endDay);
	    // Milliseconds are divided by a full day and truncated toward zero, so a gap under a day
	    // gives 0 and an end before the begin gives a negative count.
	    long dayDiff = (end.getTime() - begin.getTime())/(24*60*60*1000);
	    return ((int)dayDiff);
	}
	
	/**
	 * The begin text is read as midnight in the default time zone, while the end Date keeps its
	 * time of day.
	 */
	public static int getDayDiff(String beginDay, Date endDay) throws ParseException{
	    SimpleDateFormat myFmt = new SimpleDateFormat("yyyyMMdd");
	    Date begin = myFmt.parse(beginDay);
	    Date end = endDay;
	    long dayDiff = (end.getTime() - begin.getTime())/(24*60*60*1000);
	    return ((int)dayDiff);
	}
	
	public static long getCurrSecGMT(){
		return getDateGMT(null);
	}
	
	/**
	 * Epoch seconds truncated from milliseconds; a null date means now.
	 */
	public static long getDateGMT(Date date){
		Date destDate;
		if(date == null){
			destDate = new Date();
		}
		else{
			destDate = date;
		}
		long currTime = destDate.getTime();
		long currSecond = currTime/1000;
		return currSecond;
		
	}
	
	/**
	 * A null format means the dashed year-month-day pattern; a null dateString throws
	 * IllegalArgumentException, and text that does not match throws ParseException.
	 */
	public static long getDateGMT(String dateString, String dateFormat) throws ParseException{
		Date destDate;
		String inFormat;
		if(dateFormat == null){
			inFormat = "yyyy-MM-dd";
		}
		else{
			inFormat = dateFormat;
		}
		if(dateString == null){
			throw new IllegalArgumentException("dateString can not be null");
		}
		SimpleDateFormat myFmt = new SimpleDateFormat(inFormat);
		destDate = myFmt.parse(dateString);
		return getDateGMT(destDate);		
	}
	
	public static Object getNumFromStr(String numStr, Integer radix, String returnType){
	    return getNumFromStr(numStr, radix, returnType, true);
	}
	
	/**
	 * Each type is parsed with the next wider type and then narrowed, so values that fit the wider
	 * type wrap instead of throwing: "ff" in radix 16 as byte parses to 255, then becomes -1. Type
	 * names match case-insensitively, and an unknown one throws.
	 */
	public static Object getNumFromStr(String numStr, Integer radix, String returnType, boolean acceptNullNum){
	    /*
	     * radix means the string coding value of the number, radix of 10 means
	     * "23" stands for int value 23, and radix 16 means "17" stands for 23. 
	     */
		if(radix == null){
			radix = 10;
		}
		if(returnType == null){
			returnType = "int";
		}
		if(numStr == null){
		    if(acceptNullNum == false){
		        throw new IllegalArgumentException("numStr is null");
		    }
		    else{
		        numStr = "0";
		    }
		}
		if(returnType.equalsIgnoreCase("byte")){
			return(new Byte(Short.valueOf(numStr, radix).byteValue()));
		}
		else if(returnType.equalsIgnoreCase("short")){
			return(new Short(Integer.valueOf(numStr, radix).shortValue()));
		}
		else if(returnType.equalsIgnoreCase("int")){
			return(new Integer(Long.valueOf(numStr, radix).intValue()));
		}
		else if(returnType.equalsIgnoreCase("long")){
			return(Long.valueOf(numStr, radix).longValue());
		}
		else {
			throw new IllegalArgumentException("return type: "+returnType);
		}
	}
	
	/**
	 * The result is the prefix, then the time to the second, then a random number from 0 to 9998
	 * zero-padded to four digits.
	 */
	public static String getUniqueId(String busiPreFix, ICommonOprFlags oprFlags){
		SimpleDateFormat myFmt = new SimpleDateFormat("yyyyMMddHHmmss");
		String dateStr = myFmt.format(new Date());
		Random rdm = new Random(System.currentTimeMillis());
		int rdmNum = rdm.nextInt(9999);
		String outStr = String.format("%s%04d", dateStr, rdmNum);
		return busiPreFix+outStr;
	}
	
	/**
	 * Length prefix codec in three formats: ASCII decimal digits, packed BCD with two digits per
	 * byte, or big-endian binary.
	 */
	public static class LenByteProc{
        public static final String lenTypeNumStr = "N";
        public static final String lenTypeBCD = "BCD";
        public static final String lenTypeBinary = "Bi";
        public static final String lenTypeMATIP = "MATIP";
		
        /**
         * Throws for a size of zero or less and for any type other than N, Bi or BCD, MATIP
         * included.
         */
        public static byte[] getBytesFromLen(int messageSize, int lenFieldLen, String lenFieldType) throws Exception{
    		byte[] lenBuffer;
    		int maxSize = 0;
    		
    		lenBuffer = new byte[lenFieldLen]; //create a byte[]
    		
    		if(messageSize <= 0){
    			throw ( new Exception("message length is not correct, which is less than zero") );
    		}
    
    		if(lenFieldType.equals(lenTypeNumStr)){
    			//number String, US_ASCII charset
    			//transform the integer
    			Charset set = Charset.forName("us-ascii");
    			set.newEncoder();
    			// A width of 4 allows up to 9999, and 123 is then written as the ASCII text 0123.
    			maxSize = (int)Math.pow(10, lenFieldLen) - 1;
    			if( messageSize > maxSize ){
    				throw ( new Exception("message length is too long, which is more than "+maxSize) );
    			}
    			String formatStr = String.format("%%0%dd", lenFieldLen);
    			String lenStr = String.format(formatStr, messageSize);
    			lenBuffer = lenStr.getBytes("us-ascii");
    			
    		} //end of if(lenFieldType.equals(lenTypeNumStr)){
    		else if(lenFieldType.equals(lenTypeBinary)){
    			//binary
    			byte[] body = lenBuffer; //this pointer will not be changed. accessed by body[]
    			byte byteLen = 0;
    			int sizeItr = messageSize;
    			int lenFieldLenLocal = lenFieldLen; //this pointer will not be changed
    			// Written from the last byte back: 300 in two bytes gives 0x01 0x2C, and bytes
    			// beyond the width are dropped.
    			for(int i = 0; i < lenFieldLenLocal; i++){
    				byteLen = (byte) (sizeItr%256);
    				body[lenFieldLenLocal - i - 1] = byteLen;
    				sizeItr = sizeItr/256;
    			} //end of for int i
    		} //end of else if(lenFieldType.equals(lenTypeBinary)){
    		else if(lenFieldType.equals(lenTypeBCD)){
    			//binary coding decimal
    			byte[] body = lenBuffer; //this pointer will not be changed. accessed by body[]
    			byte byteLenLow = 0;
    			byte byteLenHigh = 0;
    			byte byteLen = 0;
    			int sizeItr = messageSize;
    			// Two decimal digits per byte, higher digit in the upper nibble, last byte first:
    			// 1234 in two bytes gives 0x12 0x34.
    			for(int i = 0; i < lenFieldLen; i++){
    				byteLenLow = (byte) (sizeItr%10);
    				sizeItr = sizeItr/10;
    				byteLenHigh = (byte) (sizeItr%10);
    				sizeItr = sizeItr/10;
    				byteLen = (byte) (byteLenHigh*16 + byteLenLow);
    				body[lenFieldLen - i - 1] = byteLen;
    			} //end of for int i
    		}
    		else{
    			throw ( new Exception("unknown length type") );
    		}
    		//successfully return.
    		return (lenBuffer);
    	} //end of getBytesFromLen()

        
        /**
         * For N the whole buffer is parsed as decimal text regardless of lenFieldLen; for BCD and
         * Bi only the first lenFieldLen bytes are read.
         */
        public static int getLenFromBytes(byte[] lenBuffer, int lenFieldLen, String lenFieldType) throws Exception{
    		int length = -1;
    		if(lenFieldType.equals(lenTypeNumStr)){
    			//number String, US_ASCII charset
    			//transform the integer
    			Charset set = Charset.forName("us-ascii");
    			set.newDecoder();
    			try {
    				String Slength = new String(lenBuffer, "us-ascii");
    				length = Integer.valueOf(Slength).intValue();
    			} catch (UnsupportedEncodingException e) {
    				e.printStackTrace();
    				throw(e);
    			}
    		} //end of if(lenFieldType.equals(lenTypeNumStr))
    		else if( (lenFieldType.equals(lenTypeBCD)) ||
    				 (lenFieldType.equals(lenTypeBinary))
    				){
    			byte lenByte = 0;
    			length = 0;
    			int lenFieldLenLocal = lenFieldLen;
    			// Big-endian accumulation: 0x01 0x2C as Bi gives 1*256+44 = 300, and 0x12 0x34 as
    			// BCD gives 12*100+34 = 1234.
    			for(int i = 0; i < lenFieldLenLocal; i++){
    				if(lenFieldType.equals(lenTypeBCD)){
    				    length = length * 100;
    				}
    				else{
    				    length = length * 256;
    				}
    				lenByte = lenBuffer[i];
    				if(lenFieldType.equals(lenTypeBCD)){
    					lenByte = (byte) ((lenByte & 0xf0)/16 * 10 + (lenByte & 0xf));
    				}
    				// The 0xff mask keeps binary bytes of 0x80 and up positive instead of
    				// sign-extended.
    				length += (lenByte & 0xff);
    			}
    		}
    		else{
    			throw ( new Exception("unknown length type") );
    		}
    		return length;
    	}        
        
    } // end of class LenByteProc.
	
	/**
	 * Prints the epoch seconds for a sample timestamp that includes a time of day.
	 */
	public static void main(String argv[]) throws ParseException{
		System.out.println(getDateGMT("2015-11-12-14:26:51", "yyyy-MM-dd-HH:mm:ss"));
	}

}
