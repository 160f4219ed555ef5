/*
 * Initialises DefaultMessageConfig with two caller entries and a 128-bit bitmap, then checks
 * lookups by bit and by name against the layout that results from merging them with the defaults.
 */
package com.draletro.iso8583data;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DefaultMessageConfigTest {

    private static MessageField entry(int bit, Integer dataType, Integer dataLen, Integer variable, String name) {
        MessageField mf = new MessageField();
        mf.setBit(bit);
        mf.setDataType(dataType);
        mf.setDataLen(dataLen);
        mf.setVariable(variable);
        mf.setFieldName(name);
        return mf;
    }

    @Test
    public void mergesCallerEntriesWithDefaultLayout() throws Exception {
        List<MessageField> confList = new ArrayList<MessageField>();
        // Entry 44 gives only a length and a name; the default layout supplies its ASCII type and
        // LL variable length.
        confList.add(entry(44, null, 10, null, "addResp"));
        confList.add(entry(70, 3, 3, 0, "netCode"));
        DefaultMessageConfig conf = new DefaultMessageConfig();
        conf.init(confList, 128);

        // getBitMapLen returns the size passed to init, here 128.
        assertEquals(128, conf.getBitMapLen());
        MessageField byBit = conf.getConf(44);
        assertEquals(Integer.valueOf(MessageConst.DATATYPE_ASCII), byBit.getDataType());
        assertEquals(Integer.valueOf(10), byBit.getDataLen());
        assertEquals(Integer.valueOf(MessageConst.VARIABLE_LL), byBit.getVariable());
        assertEquals("addResp", conf.getConf("addResp").getFieldName());
        assertEquals(Integer.valueOf(70), conf.getConf("netCode").getBit());
        assertEquals(Integer.valueOf(MessageConst.FIELD_03_DATA_LEN), conf.getConf(3).getDataLen());
        // Neither bit 1 nor bit 65 gets an entry, and an unknown name also gives null instead of
        // throwing.
        assertNull(conf.getConf(1));
        assertNull(conf.getConf(65));
        assertNull(conf.getConf("missing"));
        // bits 2 to 64 from the default layout, and bit 70
        assertEquals(64, conf.getConfs().size());

        // copies are handed out, so a caller's change does not reach the layout
        byBit.setDataLen(99);
        assertEquals(Integer.valueOf(10), conf.getConf(44).getDataLen());
    }
}
