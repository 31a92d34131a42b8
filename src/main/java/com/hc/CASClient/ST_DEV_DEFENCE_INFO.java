/*
 * Abstract class with no members, usable only as a type.
 */
package com.hc.CASClient;

public abstract class ST_DEV_DEFENCE_INFO {
}
