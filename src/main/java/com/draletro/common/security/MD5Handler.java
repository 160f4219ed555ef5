/*
 * Accumulates bytes into an MD5 digest created on first use, and returns the hash through the
 * SecurityHandler contract.
 */
package com.draletro.common.security;

import java.security.MessageDigest;

import org.apache.shiro.codec.Hex;

public class MD5Handler implements SecurityHandler {

    private MessageDigest MD5;
    
	public MD5Handler(){
	}
	
	@Override
	public void update(byte[] data)
			throws Exception {
		if(MD5 == null){
            MD5 = MessageDigest.getInstance("MD5");
		}
		MD5.update(data);
	}

	@Override
	public byte[] getSecurityResult() throws Exception {
	    if(MD5 == null){
            MD5 = MessageDigest.getInstance("MD5");
	    }
		// digest() also resets the digest, so later updates start a new hash instead of extending
		// the old one.
		return( MD5.digest() );
	}
	
	/**
	 * Prints the hex MD5 of a fixed hex-decoded input.
	 */
	public static void main(String argv[]) throws Exception{
		String inputHex= "900003000200000001000000000200002015102722493500000100065330323432303030302e32303135313032373232343933342e30303031300000f3ff58ff1973f4ffff0904fff4f873f5";
		
        MD5Handler handler = new MD5Handler();
        handler.update(Hex.decode(inputHex));
        String result = Hex.encodeToString(handler.getSecurityResult());
        System.out.println(result);
	}
}
