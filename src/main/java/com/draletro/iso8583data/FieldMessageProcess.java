/*
 * Declares a deprecated class with no members, state or behavior.
 */
package com.draletro.iso8583data;

@Deprecated
public class FieldMessageProcess {
}
