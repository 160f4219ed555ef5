/*
 * String padding for building fixed-width fields. The shorter overloads fill in defaults and
 * delegate to the six-argument padString: left side, FIXLEN, pad "0", and a null source returned
 * as null.
 */
package com.draletro.common.tools;

public class CommonUtils {
    
    /*
     * srcStr: the String to be padded
     * padType: FIXLEN pads up to destLength, any other type pads padContent once
     * padPos: L for pad at left, R for pad at right
     * padContent: the pad String
     * destLength: the length of padded String
     * ifNullProc: if process null string, if srcStr is null
     */
    public static String padString(String srcStr, String padType, String padPos, String padContent, Long destLength, boolean ifNullProc){
        // With ifNullProc true, a null source is treated as empty and the result is padding alone.
        if(srcStr == null){
            if(ifNullProc == false){
                return null;
            }
            else{
                srcStr = "";
            }
        }
        // The length check and the output both use the trimmed text, so surrounding spaces are
        // removed, not counted.
        srcStr = srcStr.trim(); //do trim() to the prepare-padding data
        String resultStr = srcStr;
        String padData = null;
        if(padType == null){
            String eMessage = new StringBuilder("padType = [").append(padType).append("]").toString();
            throw(new IllegalArgumentException(eMessage));
        }
        // A null position means left; anything but L or R, in either case, throws.
        if(padPos == null){
            padPos = "L";
        }
        else if( (padPos.equalsIgnoreCase("l") == false) && (padPos.equalsIgnoreCase("r") == false) ){
            String eMessage = new StringBuilder("padPos = [").append(padPos).append("]").toString();
            throw(new IllegalArgumentException(eMessage));
        }
        // An empty or null pad string becomes "0", which also keeps the division below from
        // dividing by zero.
        if(padContent == null || padContent.length() == 0){
            padContent = "0";
        }
        // FIXLEN repeats padContent until exactly destLength minus the trimmed length is filled,
        // cutting the last copy short; other types add padContent once and ignore destLength.
        if(padType.equalsIgnoreCase("FIXLEN")){
            if(destLength == null){
                String eMessage = new StringBuilder("destLength = [").append(destLength).append("], while padType is FIXLEN").toString();
                throw(new IllegalArgumentException(eMessage));
            }
            Long srcLen = Long.valueOf(srcStr.length());
            Long padLen = destLength - srcLen;
            // Text already longer than destLength throws rather than being cut.
            if(padLen < 0){
                String eMessage = new StringBuilder("padType = [").append(padType).append("], srcLen = [").append(srcLen).append("], destLength = [").append(destLength).append("]").toString();
                throw(new IllegalArgumentException(eMessage));
            }
            // Whole copies plus one partial copy when there is a remainder: a pad of 5 with "321"
            // gives loopTimes 2 and subLen 2, so "32132".
            Long loopTimes = padLen/padContent.length();
            Long subLen = padLen%padContent.length();
            if(subLen != 0){
                loopTimes = loopTimes + 1;
            }
            StringBuffer padBuffer = new StringBuffer();
            for(int i=0;i<loopTimes;i++){
                // Only the last round takes the partial prefix; in main padLen is 1, so loopTimes
                // goes from 0 to 1 and the result is "3AAAAAAAAA".
                if(i==(loopTimes - 1) && subLen != 0){
                    padBuffer.append(padContent.substring(0, subLen.intValue()));
                    break;
                }
                padBuffer.append(padContent);
            } //end of for i
            padData = padBuffer.toString();
        } //end of if(padType.equalsIgnoreCase("FIXLEN"))
        else{
            padData = padContent;
        }
        if(padPos.equalsIgnoreCase("l")){
            resultStr = new StringBuilder(padData).append(srcStr).toString();
        }
        else{
            resultStr = new StringBuilder(srcStr).append(padData).toString();
        }
    
      return (resultStr);  
    }
    
    public static String padString(String srcStr, String padType, String padPos, String padContent, Long destLength){
        return padString(srcStr, padType, padPos, padContent, destLength, false);
    }
    
    public static String padString(String srcStr, String padType, String padContent, Long destLength){
        return padString(srcStr, padType, "L", padContent, destLength, false);
    }
    
    public static String padString(String srcStr, String padContent, Long destLength){
        return padString(srcStr, "FIXLEN", "L", padContent, destLength, false);
    }
    
    public static String padString(String srcStr, Long destLength){
        return padString(srcStr, "FIXLEN", "L", "0", destLength, false);
    }
    
    public static void main(String argv[]){
        String result = padString("AAAAAAAAA", "FIXLEN", "L", "321", Long.valueOf("10"), false);
        System.out.println(result);
    }
}
