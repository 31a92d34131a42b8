/*
 * Empty abstract class; it declares no fields, constructors or methods.
 */
package com.hc.CASClient;

public abstract class ST_SEARCH_RECORD_INFO {
}
