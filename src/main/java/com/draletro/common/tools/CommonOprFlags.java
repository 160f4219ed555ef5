/*
 * Keeps operation flags as string pairs in a HashMap that getFlagMap hands out directly, so
 * changes made through that map show in this object.
 */
package com.draletro.common.tools;

import java.util.HashMap;
import java.util.Map;

public class CommonOprFlags implements ICommonOprFlags {
	private Map<String, String> flagMap;

	public CommonOprFlags(){
		flagMap = new HashMap<String, String>();
	}

	public CommonOprFlags(String key, String data){
		flagMap = new HashMap<String, String>();
		flagMap.put(key, data);
	}

	@Override
	public String getFlag(String key) {
		return getFlagMap().get(key);
	}

	@Override
	public void putFlag(String key, String data) {
		getFlagMap().put(key, data);

	}

	@Override
	public void putFlags(ICommonOprFlags flags) {
		if(flags != null){
			flagMap.putAll(flags.getFlagMap());
		}
	}

	@Override
	public Map<String, String> getFlagMap() {
		return flagMap;
	}

	/**
	 * Merges into the current map rather than replacing it; keys already present get the new
	 * values.
	 */
	public void setFlagMap(Map<String, String> flags){
		if((flags != null)&&(flagMap != null)){
			flagMap.putAll(flags);
		}
	}
	
	/**
	 * Case-insensitive: a missing key reads false, TRUE or FALSE give their value, and anything
	 * else throws.
	 */
	@Override
	public boolean isFlagTrue(String key) throws Exception{
	    String flag = getFlag(key);
	    if(flag == null){
	        return false;
	    }
	    else if(flag.equalsIgnoreCase("TRUE")){
	        return true;
	    }
	    else if(flag.equalsIgnoreCase("FALSE")){
	        return false;
	    }
	    else{
	        throw new Exception("not a true or flase value");
	    }
	}

}
