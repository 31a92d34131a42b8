/*
 * Empty abstract class with no members; it cannot be instantiated.
 */
package com.hc.CASClient;

public abstract class PRE_CONN_STAT_INFO {
}
