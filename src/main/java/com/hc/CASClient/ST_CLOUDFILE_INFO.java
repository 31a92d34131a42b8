/*
 * Declares an empty abstract class that has no members at all.
 */
package com.hc.CASClient;

public abstract class ST_CLOUDFILE_INFO {
}
