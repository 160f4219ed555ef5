/*
 * Contract for a string-keyed flag set with single and bulk puts, a boolean reading, and the
 * backing map.
 */
package com.draletro.common.tools;

import java.util.Map;

public interface ICommonOprFlags {
	public String getFlag(String key);
	public boolean isFlagTrue(String key) throws Exception;
	public void putFlag(String key, String data);
	public void putFlags(ICommonOprFlags flags);
	public Map<String, String> getFlagMap();
	

}
