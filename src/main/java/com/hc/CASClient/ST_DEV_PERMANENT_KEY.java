/*
 * Empty abstract class with no members; it cannot be instantiated directly.
 */
package com.hc.CASClient;

public abstract class ST_DEV_PERMANENT_KEY {
}
