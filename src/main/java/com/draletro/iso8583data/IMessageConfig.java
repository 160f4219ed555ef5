/*
 * Read access to field layouts by bit number or name, plus the bitmap size.
 */
package com.draletro.iso8583data;

import java.util.List;

public interface IMessageConfig {
    public MessageField getConf(int fieldIdx);
    public MessageField getConf(String fieldName);
    public List<MessageField> getConfs();
    public int getBitMapLen();
}
