/*
 * Holds one message field: its bit position, encoding, length-prefix code, length, optional name,
 * processing mode and data value. The layout attributes are boxed Integers so that null means
 * unset, which lets DefaultMessageConfig.init fill them from its defaults; the field name keys
 * that class's name lookup. Copies are made through a shared Orika mapper rather than
 * Object.clone, and DefaultMessageConfig hands out only such copies.
 */
package com.draletro.iso8583data;

import ma.glasnost.orika.MapperFacade;
import ma.glasnost.orika.MapperFactory;
import ma.glasnost.orika.impl.DefaultMapperFactory;

public class MessageField implements Cloneable {

    /**
     * Built once in the static initializer and shared by every instance for copying.
     */
    private static MapperFacade mapper;
    static {
        MapperFactory mapperFactory = new DefaultMapperFactory.Builder().build();
        mapper = mapperFactory.getMapperFacade();
    }
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return mapper.map(this, MessageField.class);
    }

    private Integer bit;
    private Integer dataType;
    private Integer variable;
    private Integer dataLen;

    private String fieldName;

    private Integer processType;
    private String data;

    /**
     * Starts in FIELD_PROCESS_FULL mode; the layout attributes and data stay null.
     */
    public MessageField() {
        processType = MessageConst.FIELD_PROCESS_FULL;
    }

    public Integer getBit() {
        return bit;
    }

    public void setBit(Integer bit) {
        this.bit = bit;
    }

    public Integer getDataType() {
        return dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public Integer getVariable() {
        return variable;
    }

    public void setVariable(Integer variable) {
        this.variable = variable;
    }

    public Integer getDataLen() {
        return dataLen;
    }

    public void setDataLen(Integer dataLen) {
        this.dataLen = dataLen;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public Integer getProcessType() {
        return processType;
    }

    public void setProcessType(Integer processType) {
        this.processType = processType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Demonstrates a copy: prints the hash codes of the original and the copy, then the copy's
     * bit, data and name, and its unset variable, which prints as null.
     */
    public static void main(String[] argv) {
        try {
            MessageField mf = new MessageField();
            mf.setBit(1);
            mf.setData("2222");
            mf.setFieldName("test");
            System.out.println(mf.hashCode());

            MessageField cMf = (MessageField) mf.clone();
            System.out.println(cMf.hashCode());
            System.out.println(cMf.getBit());
            System.out.println(cMf.getData());
            System.out.println(cMf.getFieldName());
            System.out.println(cMf.getVariable());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }
}
