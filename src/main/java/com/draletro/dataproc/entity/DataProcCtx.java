package com.draletro.dataproc.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * The context that an IDataPump makes from outer data, and that an IDataProcess reads and writes
 * its results into. Data is kept by String key.
 */
public class DataProcCtx {
	private Map<String, Object> dataMap;

	public DataProcCtx(){
		dataMap = new HashMap<String, Object>();
	}

	public Object getData(String key) {
		return dataMap.get(key);
	}

	public void putData(String key, Object data) {
		dataMap.put(key, data);
	}
}
