/*
 * Builds a table of ISO 8583 field layouts, one slot per bit, by merging the MessageField entries
 * a caller supplies with a built-in default table, then hands out copies of those layouts by bit
 * number or by field name. init must run first: it sizes the bit-indexed array, fills it, and
 * indexes named fields in a map. Before that, every lookup returns null and getBitMapLen returns
 * 0. Each getter returns a clone, so a caller that fills in data on the result leaves the stored
 * layout unchanged.
 */
package com.draletro.iso8583data;

import static com.draletro.iso8583data.MessageConst.*;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultMessageConfig implements IMessageConfig {

    private static final Logger logger = LoggerFactory.getLogger(DefaultMessageConfig.class);

    /**
     * Slot i holds the layout for bit i+1, or null when neither the caller nor the default table
     * defines that bit.
     */
    private MessageField[] messageConf;
    /**
     * Maps a field name to the same stored object held in messageConf; only entries with a
     * non-null name are put here, and the first entry for a name wins.
     */
    private Map<String, MessageField> confMap;
    /**
     * Number of bits the table covers, as given to init; 0 until init runs.
     */
    private int bitMapLen = 0;

    // Default layout per field: bit, data type, data length, length prefix type, append flag
    private int[][] messageFormatSample = {
            {FIELD_02, DATATYPE_BCD, FIELD_02_DATA_LEN, VARIABLE_LL, FIELD_IS_NOT_APPEND},
            {FIELD_03, DATATYPE_BCD, FIELD_03_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_04, DATATYPE_BCD, FIELD_04_DATA_LEN, VARIABLE_NO, FIELD_IS_APPEND},
            {FIELD_05, DATATYPE_BCD, FIELD_05_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_06, DATATYPE_BCD, FIELD_06_DATA_LEN, VARIABLE_NO, FIELD_IS_APPEND},
            {FIELD_07, DATATYPE_BCD, FIELD_07_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_08, DATATYPE_BCD, FIELD_08_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_09, DATATYPE_BCD, FIELD_09_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_10, DATATYPE_BCD, FIELD_10_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_11, DATATYPE_BCD, FIELD_11_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_12, DATATYPE_BCD, FIELD_12_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_13, DATATYPE_BCD, FIELD_13_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_14, DATATYPE_BCD, FIELD_14_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_15, DATATYPE_BCD, FIELD_15_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_16, DATATYPE_BCD, FIELD_16_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_17, DATATYPE_BCD, FIELD_17_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_18, DATATYPE_BCD, FIELD_18_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_19, DATATYPE_BCD, FIELD_19_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_20, DATATYPE_BCD, FIELD_20_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_21, DATATYPE_BCD, FIELD_21_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_22, DATATYPE_BCD, FIELD_22_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_23, DATATYPE_BCD, FIELD_23_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_24, DATATYPE_BCD, FIELD_24_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_25, DATATYPE_BCD, FIELD_25_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_26, DATATYPE_BCD, FIELD_26_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_27, DATATYPE_BCD, FIELD_27_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_28, DATATYPE_BCD, FIELD_28_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_29, DATATYPE_BCD, FIELD_29_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_30, DATATYPE_BCD, FIELD_30_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_31, DATATYPE_ASCII, FIELD_31_DATA_LEN, VARIABLE_LL, FIELD_IS_NOT_APPEND},
            {FIELD_32, DATATYPE_ASCII, FIELD_32_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_33, DATATYPE_BCD, FIELD_33_DATA_LEN, VARIABLE_LL, FIELD_IS_NOT_APPEND},
            {FIELD_34, DATATYPE_ASCII, FIELD_34_DATA_LEN, VARIABLE_LL, FIELD_IS_NOT_APPEND},
            {FIELD_35, DATATYPE_BCD, FIELD_35_DATA_LEN, VARIABLE_LL, FIELD_IS_NOT_APPEND},
            {FIELD_36, DATATYPE_BCD, FIELD_36_DATA_LEN, VARIABLE_LLL, FIELD_IS_NOT_APPEND},
            {FIELD_37, DATATYPE_ASCII, FIELD_37_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_38, DATATYPE_ASCII, FIELD_38_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_39, DATATYPE_ASCII, FIELD_39_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_40, DATATYPE_BCD, FIELD_40_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_41, DATATYPE_ASCII, FIELD_41_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_42, DATATYPE_ASCII, FIELD_42_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_43, DATATYPE_ASCII, FIELD_43_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_44, DATATYPE_ASCII, FIELD_44_DATA_LEN, VARIABLE_LL, FIELD_IS_NOT_APPEND},
            {FIELD_45, DATATYPE_ASCII, FIELD_45_DATA_LEN, VARIABLE_LL, FIELD_IS_NOT_APPEND},
            {FIELD_46, DATATYPE_ASCII, FIELD_46_DATA_LEN, VARIABLE_LLL, FIELD_IS_NOT_APPEND},
            {FIELD_47, DATATYPE_ASCII, FIELD_47_DATA_LEN, VARIABLE_LLL, FIELD_IS_NOT_APPEND},
            {FIELD_48, DATATYPE_BCD, FIELD_48_DATA_LEN, VARIABLE_LLL, FIELD_IS_NOT_APPEND},
            {FIELD_49, DATATYPE_ASCII, FIELD_49_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_50, DATATYPE_ASCII, FIELD_50_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_51, DATATYPE_ASCII, FIELD_51_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_52, DATATYPE_BINARY, FIELD_52_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_53, DATATYPE_BINARY, FIELD_53_DATA_LEN, VARIABLE_LL, FIELD_IS_NOT_APPEND},
            {FIELD_54, DATATYPE_ASCII, FIELD_54_DATA_LEN, VARIABLE_LLL, FIELD_IS_NOT_APPEND},
            {FIELD_55, DATATYPE_BINARY, FIELD_55_DATA_LEN, VARIABLE_LLL, FIELD_IS_NOT_APPEND},
            {FIELD_56, DATATYPE_BCD, FIELD_56_DATA_LEN, VARIABLE_LL, FIELD_IS_NOT_APPEND},
            {FIELD_57, DATATYPE_BCD, FIELD_57_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_58, DATATYPE_BCD, FIELD_58_DATA_LEN, VARIABLE_LL, FIELD_IS_NOT_APPEND},
            {FIELD_59, DATATYPE_BCD, FIELD_59_DATA_LEN, VARIABLE_LLL, FIELD_IS_NOT_APPEND},
            {FIELD_60, DATATYPE_BINARY, FIELD_60_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_61, DATATYPE_BINARY, FIELD_61_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
            {FIELD_62, DATATYPE_ASCII, FIELD_62_DATA_LEN, VARIABLE_LLL, FIELD_IS_NOT_APPEND},
            {FIELD_63, DATATYPE_ASCII, FIELD_63_DATA_LEN, VARIABLE_LLL, FIELD_IS_NOT_APPEND},
            {FIELD_64, DATATYPE_BINARY, FIELD_64_DATA_LEN, VARIABLE_NO, FIELD_IS_NOT_APPEND},
    };

    /**
     * Walks bits 1 to bitMapSize in order, pairing each bit with at most one default row and at
     * most one caller entry. The rows of messageFormatSample are sorted by bit, so j only ever
     * moves forward: at bit 1 it stays on the bit-2 row, which does not match, and at bit 2 that
     * row matches. Bit 1 and bits above 64 get no defaults and are set only if the caller supplies
     * them. Default rows above bitMapSize are never reached. Each entry in confList must have a
     * non-null bit, because getBit().intValue() is called on every entry scanned.
     */
    public void init(List<MessageField> confList, int bitMapSize) throws CloneNotSupportedException {
        messageConf = new MessageField[bitMapSize];
        confMap = new HashMap<>();
        bitMapLen = bitMapSize;

        // Works on a copy so that removing matched entries leaves the caller's list unchanged.
        List<MessageField> tmpList = new LinkedList<MessageField>(confList);

        // Slot i holds bit i+1; j keeps its value across iterations as the current position in the
        // default table.
        for (int i = 0, j = 0; i < messageConf.length; i++) {
            for (; j < messageFormatSample.length; j++) {
                if (messageFormatSample[j][0] >= i+1) break;
            }

            MessageField matchMf = null;
            // Takes the first entry whose bit equals i+1 and removes it, so later scans are
            // shorter. A second entry with the same bit is never picked, and entries with bits
            // outside 1..bitMapSize are never used.
            for (int k = 0; k < tmpList.size(); k++) {
                if (tmpList.get(k).getBit().intValue() == i+1) {
                    // The stored layout is a copy, so later edits to the caller's objects do not
                    // reach this table.
                    matchMf = (MessageField)tmpList.get(k).clone();
                    tmpList.remove(k);
                    break;
                }
            }

            // The bound check on j covers bits past the last default row, where j has reached the
            // table length.
            if (j < messageFormatSample.length && messageFormatSample[j][0] ==  i+1) {
                // Caller values take priority; only attributes left null are filled from the
                // default row. For example, an entry with bit 2, name "pan" and dataLen 16 keeps
                // 16 and gets DATATYPE_BCD and VARIABLE_LL from the bit-2 row.
                if (matchMf != null) {
                    if (matchMf.getDataType() == null) {
                        matchMf.setDataType(messageFormatSample[j][1]);
                    }
                    if (matchMf.getDataLen() == null) {
                        matchMf.setDataLen(messageFormatSample[j][2]);
                    }
                    if (matchMf.getVariable() == null) {
                        matchMf.setVariable(messageFormatSample[j][3]);
                    }
                } else {
                    // With no caller entry for a bit that has a default row, the default layout is
                    // used with no field name, so it can be reached by bit only.
                    matchMf = new MessageField();
                    matchMf.setBit(messageFormatSample[j][0]);
                    matchMf.setDataType(messageFormatSample[j][1]);
                    matchMf.setDataLen(messageFormatSample[j][2]);
                    matchMf.setVariable(messageFormatSample[j][3]);
                }
            }

            // A caller entry for a bit that has no default row is stored exactly as given.
            if (matchMf != null) {
                messageConf[i] = matchMf;
                if (matchMf.getFieldName() != null) {
                    // For a duplicate name the map keeps the earlier, lower-bit entry; the later
                    // one stays reachable by bit only.
                    if (confMap.get(matchMf.getFieldName()) != null) {
                        logger.warn("field name [{}] has multiple entry", matchMf.getFieldName());
                    } else {
                        confMap.put(matchMf.getFieldName(), matchMf);
                    }
                }
            }
        }
    }

    /**
     * fieldIdx is the 1-based bit number and must lie in 1..bitMapLen once init has run, since 0
     * or a larger value indexes outside the array and throws ArrayIndexOutOfBoundsException.
     * Returns null for an undefined bit, otherwise a fresh copy.
     */
    @Override
    public MessageField getConf(int fieldIdx) {
        if (messageConf == null || messageConf[fieldIdx-1] == null) {
            return null;
        }
        MessageField ret;
        try {
            ret = (MessageField) messageConf[fieldIdx-1].clone();
        } catch (CloneNotSupportedException e) {
            // When the copy fails, the stack trace is printed and null is returned, the same
            // result as for an undefined bit.
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }

    /**
     * Finds only names that init indexed, so default-only fields, which carry no name, return null
     * here.
     */
    @Override
    public MessageField getConf(String fieldName) {
        if (confMap == null) {
            return null;
        }
        MessageField tmp = confMap.get(fieldName);
        if (tmp == null) {
            return null;
        }
        MessageField ret;
        try {
            ret = (MessageField) tmp.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }

    /**
     * Returns copies of the defined layouts in ascending bit order, skipping empty slots. Returns
     * null rather than an empty list before init, when no bit is defined, and when any copy fails.
     */
    @Override
    public List<MessageField> getConfs() {
        if (messageConf == null) {
            return null;
        }
        List<MessageField> retList = new LinkedList<>();
        for (int i = 0; i < messageConf.length; i++) {
            if (messageConf[i] != null) {
                try {
                    retList.add((MessageField)messageConf[i].clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        if (retList.size() > 0)
            return retList;
        return null;
    }

    /**
     * Zero until init has run.
     */
    @Override
    public int getBitMapLen() {
        return bitMapLen;
    }
}
