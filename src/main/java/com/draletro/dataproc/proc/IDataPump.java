/*
 * Declares a single step that turns any outside object into a DataProcCtx holding its data.
 */
package com.draletro.dataproc.proc;

import com.draletro.dataproc.entity.DataProcCtx;

@SuppressWarnings("unchecked")
public interface IDataPump {
	/**
	 * 功能描述：将外部数据转换为数据上下文
	 * @param outerData
	 * @return
	 */
	public DataProcCtx pumpData(Object outerData);
}
