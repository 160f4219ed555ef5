/*
 * Contract for feeding bytes in, then reading a computed byte result.
 */
package com.draletro.common.security;

public interface SecurityHandler {
    public void update(byte[] data) throws Exception;
    
    public byte[] getSecurityResult() throws Exception;
}
