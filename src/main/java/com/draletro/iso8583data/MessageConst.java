/*
 * Holds the int codes shared across the package: bit numbers 2 to 64, a default length for each of
 * those bits, and small codes for length prefix, data encoding, append flag and processing mode.
 * DefaultMessageConfig imports them statically to build its default table, and MessageField uses
 * FIELD_PROCESS_FULL as its initial processing mode. Each code set stands apart, so the same
 * number means different things depending on the column it fills: 2, for example, is FIELD_02,
 * VARIABLE_LL and DATATYPE_BINARY.
 */
package com.draletro.iso8583data;

public class MessageConst  {

    /**
     * Bit numbers start at 2; there is no constant for bit 1, so DefaultMessageConfig has no
     * default row for it.
     */
    public static final int FIELD_02    = 2;
    public static final int FIELD_03    = 3;
    public static final int FIELD_04    = 4;
    public static final int FIELD_05    = 5;
    public static final int FIELD_06    = 6;
    public static final int FIELD_07    = 7;
    public static final int FIELD_08    = 8;
    public static final int FIELD_09    = 9;
    public static final int FIELD_10    = 10;
    public static final int FIELD_11    = 11;
    public static final int FIELD_12    = 12;
    public static final int FIELD_13    = 13;
    public static final int FIELD_14    = 14;
    public static final int FIELD_15    = 15;
    public static final int FIELD_16    = 16;
    public static final int FIELD_17    = 17;
    public static final int FIELD_18    = 18;
    public static final int FIELD_19    = 19;
    public static final int FIELD_20    = 20;
    public static final int FIELD_21    = 21;
    public static final int FIELD_22    = 22;
    public static final int FIELD_23    = 23;
    public static final int FIELD_24    = 24;
    public static final int FIELD_25    = 25;
    public static final int FIELD_26    = 26;
    public static final int FIELD_27    = 27;
    public static final int FIELD_28    = 28;
    public static final int FIELD_29    = 29;
    public static final int FIELD_30    = 30;
    public static final int FIELD_31    = 31;
    public static final int FIELD_32    = 32;
    public static final int FIELD_33    = 33;
    public static final int FIELD_34    = 34;
    public static final int FIELD_35    = 35;
    public static final int FIELD_36    = 36;
    public static final int FIELD_37    = 37;
    public static final int FIELD_38    = 38;
    public static final int FIELD_39    = 39;
    public static final int FIELD_40    = 40;
    public static final int FIELD_41    = 41;
    public static final int FIELD_42    = 42;
    public static final int FIELD_43    = 43;
    public static final int FIELD_44    = 44;
    public static final int FIELD_45    = 45;
    public static final int FIELD_46    = 46;
    public static final int FIELD_47    = 47;
    public static final int FIELD_48    = 48;
    public static final int FIELD_49    = 49;
    public static final int FIELD_50    = 50;
    public static final int FIELD_51    = 51;
    public static final int FIELD_52    = 52;
    public static final int FIELD_53    = 53;
    public static final int FIELD_54    = 54;
    public static final int FIELD_55    = 55;
    public static final int FIELD_56    = 56;
    public static final int FIELD_57    = 57;
    public static final int FIELD_58    = 58;
    public static final int FIELD_59    = 59;
    public static final int FIELD_60    = 60;
    public static final int FIELD_61    = 61;
    public static final int FIELD_62    = 62;
    public static final int FIELD_63    = 63;
    /**
     * The highest defined bit is 64, so DefaultMessageConfig fills no defaults for higher bits
     * even when the bitmap is larger.
     */
    public static final int FIELD_64    = 64;

    /**
     * Default data length per bit, used as the third column of the default table and applied only
     * when a caller's MessageField leaves dataLen null. Each value pairs with that bit's
     * length-prefix code in the table: bit 2 has length 19 with VARIABLE_LL, and bit 3 has 6 with
     * VARIABLE_NO.
     */
    public static final int FIELD_02_DATA_LEN   = 19 ;
    public static final int FIELD_03_DATA_LEN   = 6 ;
    public static final int FIELD_04_DATA_LEN   = 12 ;
    public static final int FIELD_05_DATA_LEN   = 12 ;
    public static final int FIELD_06_DATA_LEN   = 12 ;
    public static final int FIELD_07_DATA_LEN   = 10 ;
    public static final int FIELD_08_DATA_LEN   = 8 ;
    public static final int FIELD_09_DATA_LEN   = 8 ;
    public static final int FIELD_10_DATA_LEN   = 8 ;
    public static final int FIELD_11_DATA_LEN   = 6 ;
    public static final int FIELD_12_DATA_LEN   = 6 ;
    public static final int FIELD_13_DATA_LEN   = 8 ;
    public static final int FIELD_14_DATA_LEN   = 4 ;
    public static final int FIELD_15_DATA_LEN   = 8 ;
    public static final int FIELD_16_DATA_LEN   = 4 ;
    public static final int FIELD_17_DATA_LEN   = 4 ;
    public static final int FIELD_18_DATA_LEN   = 4 ;
    public static final int FIELD_19_DATA_LEN   = 3 ;
    public static final int FIELD_20_DATA_LEN   = 3 ;
    public static final int FIELD_21_DATA_LEN   = 3 ;
    public static final int FIELD_22_DATA_LEN   = 3 ;
    public static final int FIELD_23_DATA_LEN   = 3 ;
    public static final int FIELD_24_DATA_LEN   = 3 ;
    public static final int FIELD_25_DATA_LEN   = 2 ;
    public static final int FIELD_26_DATA_LEN   = 4 ;
    public static final int FIELD_27_DATA_LEN   = 1 ;
    public static final int FIELD_28_DATA_LEN   = 9 ;
    public static final int FIELD_29_DATA_LEN   = 8 ;
    public static final int FIELD_30_DATA_LEN   = 24 ;
    public static final int FIELD_31_DATA_LEN   = 99 ;
    public static final int FIELD_32_DATA_LEN   = 15 ;
    public static final int FIELD_33_DATA_LEN   = 11 ;
    public static final int FIELD_34_DATA_LEN   = 28 ;
    public static final int FIELD_35_DATA_LEN   = 37 ;
    public static final int FIELD_36_DATA_LEN   = 104 ;
    public static final int FIELD_37_DATA_LEN   = 12 ;
    public static final int FIELD_38_DATA_LEN   = 6 ;
    public static final int FIELD_39_DATA_LEN   = 2 ;
    public static final int FIELD_40_DATA_LEN   = 3 ;
    public static final int FIELD_41_DATA_LEN   = 8 ;
    public static final int FIELD_42_DATA_LEN   = 15 ;
    public static final int FIELD_43_DATA_LEN   = 40 ;
    public static final int FIELD_44_DATA_LEN   = 25 ;
    public static final int FIELD_45_DATA_LEN   = 76 ;
    public static final int FIELD_46_DATA_LEN   = 999 ;
    public static final int FIELD_47_DATA_LEN   = 999 ;
    public static final int FIELD_48_DATA_LEN   = 62 ;
    public static final int FIELD_49_DATA_LEN   = 3 ;
    public static final int FIELD_50_DATA_LEN   = 3 ;
    public static final int FIELD_51_DATA_LEN   = 3 ;
    public static final int FIELD_52_DATA_LEN   = 64 ;
    public static final int FIELD_53_DATA_LEN   = 48 ;
    public static final int FIELD_54_DATA_LEN   = 13 ;
    public static final int FIELD_55_DATA_LEN   = 48 ;
    public static final int FIELD_56_DATA_LEN   = 35 ;
    public static final int FIELD_57_DATA_LEN   = 999 ;
    public static final int FIELD_58_DATA_LEN   = 999 ;
    public static final int FIELD_59_DATA_LEN   = 999 ;
    public static final int FIELD_60_DATA_LEN   = 64 ;
    public static final int FIELD_61_DATA_LEN   = 64 ;
    public static final int FIELD_62_DATA_LEN   = 6 ;
    public static final int FIELD_63_DATA_LEN   = 999 ;
    public static final int FIELD_64_DATA_LEN   = 64 ;

    /**
     * Length-prefix codes stored in MessageField.variable and in the fourth column of the default
     * table: VARIABLE_NO marks a fixed-length field, and LL and LLL mark variable-length ones.
     */
    public static final int VARIABLE_NO     = 0;
    public static final int VARIABLE_LL     = 2;
    public static final int VARIABLE_LLL    = 3;

    /**
     * Encoding codes stored in MessageField.dataType and in the second column of the default
     * table; in that table, bits 52, 53, 55, 60, 61 and 64 are binary.
     */
    public static final int DATATYPE_BCD    = 1;
    public static final int DATATYPE_BINARY = 2;
    public static final int DATATYPE_ASCII  = 3;

    /**
     * Append flag for the fifth column of the default table; 0 means append, and only bits 4 and 6
     * carry it there.
     */
    public static final int FIELD_IS_APPEND     = 0;
    public static final int FIELD_IS_NOT_APPEND = 1;

    /**
     * Processing modes stored in MessageField.processType; every new MessageField starts with
     * FIELD_PROCESS_FULL.
     */
    public static final int FIELD_PROCESS_FULL      = 1;
    public static final int FIELD_PROCESS_SKIPSPACE = 2;
}
