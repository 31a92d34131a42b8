/*
 * Abstract class with no members, usable only as a declared type.
 */
package com.hc.CASClient;

public abstract class ST_STREAM_INFO {
}
