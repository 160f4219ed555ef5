/*
 * Declares a single step that works on the data held in a DataProcCtx and returns nothing.
 */
package com.draletro.dataproc.proc;

import com.draletro.dataproc.entity.DataProcCtx;

@SuppressWarnings("unchecked")
public interface IDataProcess {
	/**
	 * 功能描述：处理数据上下文中的数据
	 * @param dataProcCtx
	 */
	public void processData(DataProcCtx dataProcCtx);
}
