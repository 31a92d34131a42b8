/*
 * Declares an abstract class that has no fields or methods.
 */
package com.hc.CASClient;

public abstract class ST_COLLECTLOG_INFO {
}
