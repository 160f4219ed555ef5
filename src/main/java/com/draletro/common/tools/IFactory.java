/*
 * Contract for producing objects, optionally driven by flags, with their type and singleton
 * status.
 */
package com.draletro.common.tools;

public interface IFactory {
    public Object getObject() throws Exception;
    public Object getObject(ICommonOprFlags oprFlags) throws Exception;
    public Class getObjectType();
    public boolean isSingleton();
}
