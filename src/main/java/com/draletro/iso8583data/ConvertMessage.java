/*
 * Packs a list of MessageField values into a message body and unpacks a message back into fields,
 * taking each field's layout from an IMessageConfig, so setMessageConfig must be called before
 * either method. A body is an 8- or 16-byte bitmap followed by the fields whose bits are set. Each
 * field holds BCD digits, bytes written as a hex string, or ASCII text, and a variable field is
 * preceded by a BCD length prefix. unpackMessage skips two leading bytes that packMessage does not
 * produce, so the caller adds them, as main does.
 */
package com.draletro.iso8583data;

import static com.draletro.iso8583data.MessageConst.*;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.apache.shiro.codec.Hex;

/**
 * 功能描述：
 * 必须先调用setMessageConfig才能处理报文。
 * 解析得到的报文会返回list，需要解析其他业务数据的，请提供不同的IMessageConfig对象。
 * 构造报文的对象直接返回builded byte array
 */
public class ConvertMessage  {

	/**
	 * Supplies the layout that getConf returns in both directions, and the bitmap size used when
	 * packing.
	 */
	private IMessageConfig messageConfig;

	
	
	
	public IMessageConfig getMessageConfig() {
		return messageConfig;
	}
	public void setMessageConfig(IMessageConfig messageConfig) {
		this.messageConfig = messageConfig;
	}
	
	/**
	 * Throws unless offset and length are non-negative and offset + length fits in src. The
	 * subtraction form avoids int overflow; for example, with length 10 and offset 8, a length of
	 * 3 fails because 3 > 2.
	 */
	private static void checkRange(byte[] src, int offset, int length) throws Exception {
		if(offset < 0 || length < 0 || length > src.length - offset)
			throw new Exception("报文不合法！！");
	}
	
	/**
	 * 功能描述：解析报文，跳过前两个字节，注意变长域的长度。
	 * @param body
	 * @return
	 * @throws Exception
	 */
	public List<MessageField> unpackMessage(byte[] body) throws Exception{
		List<MessageField> resultList = new ArrayList<MessageField>();
		// The message must hold at least ten bytes: the two skipped leading bytes plus an 8-byte
		// primary bitmap.
		checkRange(body, 2, 8);
		// Every read position below is an offset into this copy, which starts at the bitmap.
		byte[] realBody = new byte[body.length-2];
		System.arraycopy(body, 2, realBody, 0, realBody.length);
		byte[] map = null;
		byte[] map8 = new byte[8];
		System.arraycopy(body, 2, map8, 0, 8);
		boolean[] bmap8 = ByteUtil.getBoolFromBinaryByte(map8);
		// A set first bit means a 16-byte bitmap. It is copied from the start of realBody, the
		// same place map8 came from.
		if(bmap8[0]){
			checkRange(realBody, 0, 16);
			map = new byte[16];
			System.arraycopy(realBody, 0, map, 0, 16);
		}else
			map = map8;
		boolean[] bmap = ByteUtil.getBoolFromBinaryByte(map);
		// Field data starts right after the bitmap, at offset 8 or 16.
		int tmplen = map.length;
		try{
		// Index 0 is the secondary-bitmap flag rather than a field, so the scan starts at 1, and
		// index i stands for bit i+1.
		for(int i=1;i<bmap.length;i++){
			if(bmap[i]){
				MessageField outMessageField = this.messageConfig.getConf(i+1);
				if(outMessageField == null)
					throw new Exception("Meet unsurport bit while unpacking 8583 package.");
				byte[] fieldData = null;
				String strFieldData = null;
				if(outMessageField.getVariable() > 0){
					int varLen = outMessageField.getVariable();
					// For example, a variable value of 2 gives one prefix byte and a value of 3
					// gives two.
					varLen = (varLen+1)/2;   //长度所占的字节数
					checkRange(realBody, tmplen, varLen);
					byte[] varValue = new byte[varLen];
					System.arraycopy(realBody, tmplen, varValue, 0, varValue.length);
					int datLen = 0;
					// The prefix is always read as BCD, but its unit depends on the type. For BCD
					// it counts digits, which are stored as dataLen and read as (n+1)/2 bytes, so
					// 19 digits take 10 bytes. For binary it counts bytes, stored as bits; for
					// other types it counts bytes.
					if(outMessageField.getDataType() == DATATYPE_BCD){
						datLen = ByteUtil.bcdToInt(varValue);//变长域的长度值
						outMessageField.setDataLen(datLen);
						datLen = (datLen + 1) / 2; // 根据变长长度值的奇偶来调整需要解析的字节数，如果是奇数，多解析半个字节
					}else if(outMessageField.getDataType() == DATATYPE_BINARY){
						datLen = ByteUtil.bcdToInt(varValue);
						outMessageField.setDataLen(datLen*8);
					}else{
						datLen = ByteUtil.bcdToInt(varValue);
						outMessageField.setDataLen(datLen);
					}
					tmplen += varLen;
					// With FIELD_PROCESS_SKIPSPACE, the data is stepped over without being read,
					// so the field is returned with null data.
					if(outMessageField.getProcessType() != FIELD_PROCESS_SKIPSPACE){
						checkRange(realBody, tmplen, datLen);
						fieldData = new byte[datLen];
						System.arraycopy(realBody, tmplen, fieldData, 0, fieldData.length);
						if(outMessageField.getDataType() == DATATYPE_BCD){
							strFieldData = Hex.encodeToString(fieldData);
							// An odd digit count leaves one padding nibble. Fields 2, 35 and 36
							// drop the trailing nibble, and other fields keep the last n digits;
							// for example, 19 digits give 20 hex characters and field 2 keeps the
							// first 19.
							if(ByteUtil.bcdToInt(varValue) % 2 == 1){
								if(outMessageField.getBit() == FIELD_02 || outMessageField.getBit() == FIELD_35 || outMessageField.getBit() == FIELD_36)
									strFieldData = strFieldData.substring(0, strFieldData.length() -1);
								else
									strFieldData = strFieldData.substring(strFieldData.length()-ByteUtil.bcdToInt(varValue));
							}
						}else if(outMessageField.getDataType() == DATATYPE_BINARY){
							strFieldData = ByteUtil.binaryToString(fieldData);
						}else
							strFieldData = ByteUtil.asciiToString(fieldData);
					}
					tmplen += datLen;
				}else{
					int fieldLenTmp = 0;
					if(outMessageField.getDataType() == DATATYPE_BCD){
						// A fixed BCD field takes its digit count from the configuration, rounded
						// up to whole bytes; for example, both 5 and 6 digits take 3 bytes.
						fieldLenTmp = (outMessageField.getDataLen()+1)/2;
						if(outMessageField.getProcessType() != FIELD_PROCESS_SKIPSPACE){
							checkRange(realBody, tmplen, fieldLenTmp);
							fieldData = new byte[fieldLenTmp];
							System.arraycopy(realBody, tmplen, fieldData, 0, fieldData.length);
							strFieldData = Hex.encodeToString(fieldData);
							if(outMessageField.getDataLen() % 2 == 1){
								if(outMessageField.getBit() == FIELD_02 || outMessageField.getBit() == FIELD_35 || outMessageField.getBit() == FIELD_36)
									strFieldData = strFieldData.substring(0, strFieldData.length()-1);
								else
									strFieldData = strFieldData.substring(strFieldData.length()-outMessageField.getDataLen());
							}
						}
					}else if(outMessageField.getDataType() == DATATYPE_BINARY){
						// Fixed binary lengths are configured in bits; for example, 64 bits read 8
						// bytes.
						fieldLenTmp = outMessageField.getDataLen() / 8;
						if(outMessageField.getProcessType() != FIELD_PROCESS_SKIPSPACE){
							checkRange(realBody, tmplen, fieldLenTmp);
							fieldData = new byte[fieldLenTmp];
							System.arraycopy(realBody, tmplen, fieldData, 0, fieldData.length);
							strFieldData = ByteUtil.binaryToString(fieldData);
						}
					}else{
						fieldLenTmp = outMessageField.getDataLen();
						if(outMessageField.getProcessType() != FIELD_PROCESS_SKIPSPACE){
							checkRange(realBody, tmplen, fieldLenTmp);
							fieldData = new byte[fieldLenTmp];
							System.arraycopy(realBody, tmplen, fieldData, 0, fieldData.length);
							// Trimming removes the spaces that packMessage adds to short fixed
							// text.
							strFieldData = ByteUtil.asciiToString(fieldData).trim();
						}	
					}
					tmplen += fieldLenTmp;
				}
				// The object from getConf receives the data and is the one added to the result.
				outMessageField.setData(strFieldData);
				resultList.add(outMessageField);
			}
		}
		}catch(ArrayIndexOutOfBoundsException e){
			System.out.println("解析报文出错！下标越界！！");
			e.printStackTrace();
		}
		// Any bytes left after the last set field make the message invalid; a message that runs
		// short is caught earlier by checkRange.
		if(tmplen < realBody.length){
			throw new Exception("报文不合法！！");
		}
		return resultList;
	}
	
	
	/**
	 * 功能描述：根据配置组装报文。
	 * @param fieldList
	 * @return
	 * @throws Exception
	 */
	public byte[] packMessage(List fieldList) throws Exception{
		// len collects the body size: the bitmap bytes plus each field's prefix bytes and data
		// bytes.
		int len = 0;
		if(fieldList != null && fieldList.size() > 0){
			List<MessageField> dataList = new LinkedList<MessageField>();
			for(Iterator it=fieldList.iterator();it.hasNext();){
				MessageField inputMf = (MessageField)it.next();
				MessageField mf = this.messageConfig.getConf(inputMf.getBit());
				if(mf == null)
					throw new Exception("Meet unsurport bit while unpacking 8583 package.");
				// Configured definitions replace the caller's fields, and only the data is taken
				// from the input. A variable field's length is counted from that data, in the units
				// that unpackMessage sets: digits, characters, or bits (4 per hex character).
				mf.setData(inputMf.getData());
				if(mf.getVariable() > 0){
					mf.setDataLen(mf.getDataType() == DATATYPE_BINARY ? mf.getData().length()*4 : mf.getData().length());
				}
				dataList.add(mf);
				// Sizing mirrors unpackMessage. For example, a variable BCD field with a variable
				// value of 2 and 19 digits takes 1 + 10 = 11 bytes, and a variable binary field
				// with data "0AFF" has a dataLen of 16 and takes its prefix bytes plus 2.
				if(mf.getDataType() == DATATYPE_BCD){
					if(mf.getVariable() > 0){
						len += ((mf.getVariable()+1)/2 + (mf.getDataLen()+1)/2);
					}else{
						// A fixed field is sized from its configured length, not from its data, so
						// the data should carry exactly that many digits to fill the space written
						// below.
						len += (mf.getDataLen()+1)/2;
					}
				}else if(mf.getDataType() == DATATYPE_BINARY){
					if(mf.getVariable() > 0){
						len += ((mf.getVariable()+1)/2 + mf.getDataLen()/8);
					}else{
						len += mf.getDataLen()/8;
					}
				}else{
						if(mf.getVariable() > 0){
							len += ((mf.getVariable()+1)/2 + mf.getDataLen());
						}else{
							len += mf.getDataLen();
						}
				}
			}
			// The caller's list is emptied and refilled with the configured objects, so the caller
			// holds those objects after the call.
			fieldList.clear();
			fieldList.addAll(dataList);
			// The bitmap size in bits comes from the configuration, and len gains its bytes; for
			// example, 128 bits add 16.
			boolean[] bbitmap = new boolean[this.messageConfig.getBitMapLen()];
			// The first bit tells unpackMessage that a secondary bitmap follows.
			if(bbitmap.length > 64){
				bbitmap[0] = true;
			}
			len += bbitmap.length/8;
			// temlen is the write position in body, and it starts right after the bitmap.
			int temlen = bbitmap.length/8;
			byte[] body = new byte[len];
			// Fields are written in list order, while unpackMessage reads them in ascending bit
			// order, so the list must be sorted by bit for the message to unpack again.
			for(int i=0;i<fieldList.size();i++){
				MessageField mfield = (MessageField)fieldList.get(i);
				// Bit b sets flag b-1. The whole bitmap is rewritten into body after each field,
				// so after the loop it holds every bit.
				bbitmap[mfield.getBit()-1] = true;
				byte[] bitmap = ByteUtil.getBinaryByteFromBool(bbitmap);
				System.arraycopy(bitmap, 0, body, 0, bitmap.length);
				byte[] data = null;
				if(mfield.getVariable() > 0){
					byte[] dataLen = null;
					if(mfield.getDataType() == DATATYPE_BCD){
						// LL gets one prefix byte; for LLL, the array is replaced by the two bytes
						// that getBcdLLLVarFromInt returns.
						dataLen = new byte[(mfield.getVariable()+1)/2];
						if(mfield.getVariable() == VARIABLE_LL){
							dataLen[0] = ByteUtil.getBcdLLVarFromInt(mfield.getDataLen());
						}
						if(mfield.getVariable() == VARIABLE_LLL){
							dataLen = ByteUtil.getBcdLLLVarFromInt(mfield.getDataLen());
						}
						System.arraycopy(dataLen, 0, body, temlen, dataLen.length);
						temlen += dataLen.length;
						data = new byte[(mfield.getDataLen()+1)/2];
						// An odd digit count gets one padding nibble, trailing for fields 2, 35
						// and 36 and leading otherwise, matching what unpackMessage strips; for
						// example, "123" in another field becomes 0x01 0x23.
						if(mfield.getDataLen()%2 == 1){
							if(mfield.getBit() == FIELD_02 || mfield.getBit() == FIELD_35 || mfield.getBit() == FIELD_36){
									data = Hex.decode(mfield.getData() + "0");
							}else{
								data = Hex.decode("0" + mfield.getData());
							}
						}else
							data = Hex.decode(mfield.getData());
						System.arraycopy(data, 0, body, temlen, data.length);
						temlen += data.length;
					}else if(mfield.getDataType() == DATATYPE_BINARY){
						dataLen = new byte[(mfield.getVariable()+1)/2];
						if(mfield.getVariable() == VARIABLE_LL){
							// For binary data the prefix counts bytes; for example, a dataLen of
							// 16 bits writes 2.
							dataLen[0] = ByteUtil.getBcdLLVarFromInt(mfield.getDataLen()/8);
						}
						if(mfield.getVariable() == VARIABLE_LLL){
							dataLen = ByteUtil.getBcdLLLVarFromInt(mfield.getDataLen()/8);
						}
						System.arraycopy(dataLen, 0, body, temlen, dataLen.length);
						temlen += dataLen.length;
						data = new byte[mfield.getDataLen()/8];
						// The bytes come from the hex data itself, which replaces the array
						// allocated above.
						data = ByteUtil.getBinaryByteFromString(mfield.getData());
						System.arraycopy(data, 0, body, temlen, data.length);
						temlen += data.length;
					}else{
						dataLen = new byte[(mfield.getVariable()+1)/2];
						if(mfield.getVariable() == VARIABLE_LL){
							// For ASCII data the prefix counts characters.
							dataLen[0] = ByteUtil.getBcdLLVarFromInt(mfield.getDataLen());
						}
						if(mfield.getVariable() == VARIABLE_LLL){
							dataLen = ByteUtil.getBcdLLLVarFromInt(mfield.getDataLen());
						}
						System.arraycopy(dataLen, 0,body,temlen,dataLen.length);
						temlen += dataLen.length;
						data = new byte[mfield.getDataLen()];
						data = ByteUtil.stringToAscii(mfield.getData());
						System.arraycopy(data, 0, body, temlen, data.length);
						temlen += data.length;
					}
				}else{  //定长域
					if(mfield.getDataType() == DATATYPE_BCD){
						data = new byte[(mfield.getDataLen()+1)/2];
						if(mfield.getDataLen()%2 == 1){
							if(mfield.getBit() == FIELD_02 || mfield.getBit() == FIELD_35 || mfield.getBit() == FIELD_36){
								data = Hex.decode(mfield.getData() + "0");
							}else{
								data = Hex.decode("0" + mfield.getData());
							}
						}else
					try {
						data = Hex.decode(mfield.getData());
					} catch (Exception e) {
						// A decode failure is printed with the field and passed on to the caller.
						e.printStackTrace();
						System.out.println(" messageField 对象 ： " + ToStringBuilder.reflectionToString(mfield, ToStringStyle.MULTI_LINE_STYLE));
						throw e;
					}
						System.arraycopy(data, 0, body, temlen, data.length);
						temlen += data.length;
					}else if(mfield.getDataType() == DATATYPE_ASCII){   //字符型，不足长度右补空格
						// The output always takes the configured length, and longer text is cut to
						// it; for example, in 8 bytes "TERM0001" fits exactly and "TERM" gets four
						// trailing spaces.
						data = new byte[mfield.getDataLen()];
						byte[] temData = ByteUtil.stringToAscii(mfield.getData());
						if(data.length - temData.length >0){
							byte[] temData2 = new byte[data.length-temData.length];
							for(int j=0;j<temData2.length;j++){
								temData2[j] = 32;
							}
							System.arraycopy(temData, 0, data, 0, temData.length);
							System.arraycopy(temData2, 0, data, temData.length, data.length-temData.length);
							System.arraycopy(data, 0, body, temlen, data.length);
							temlen += data.length;
						}else{
							System.arraycopy(temData, 0, body, temlen, data.length);
							temlen += data.length;
						}
					}else{
						// Fixed binary data is decoded from its hex string.
						data = new byte[mfield.getDataLen()/8];
						data = ByteUtil.getBinaryByteFromString(mfield.getData());
						System.arraycopy(data, 0, body, temlen, data.length);
						temlen += data.length;
					}
				}
			}
			// The body has no leading bytes, although unpackMessage expects two in front of it.
			return body;
		}else
			throw new Exception("input data is empty.");
	}
	
	/**
	 * Packs fields 2, 3 and 41 with the default layout, puts the BCD message type 0200 in front,
	 * prints the message in hex, then unpacks it and prints each field's bit and data.
	 */
	public static void main(String argv[]) throws Exception{
		DefaultMessageConfig conf = new DefaultMessageConfig();
		conf.init(new ArrayList<MessageField>(), 64);
		ConvertMessage convert = new ConvertMessage();
		convert.setMessageConfig(conf);
		String[][] input = {{"2", "6222020200112233445"}, {"3", "000000"}, {"41", "TERM0001"}};
		List<MessageField> fieldList = new ArrayList<MessageField>();
		for(String[] field : input){
			MessageField mf = new MessageField();
			mf.setBit(Integer.valueOf(field[0]));
			mf.setData(field[1]);
			fieldList.add(mf);
		}
		byte[] body = convert.packMessage(fieldList);
		// The two extra leading bytes are the ones unpackMessage skips before the bitmap.
		byte[] message = new byte[body.length + 2];
		System.arraycopy(ByteUtil.stringToBCD("0200"), 0, message, 0, 2);
		System.arraycopy(body, 0, message, 2, body.length);
		System.out.println(Hex.encodeToString(message));
		// Fields come back in ascending bit order, each with the data that unpackMessage decoded.
		for(MessageField mf : convert.unpackMessage(message)){
			System.out.println(mf.getBit() + " " + mf.getData());
		}
	}
}
