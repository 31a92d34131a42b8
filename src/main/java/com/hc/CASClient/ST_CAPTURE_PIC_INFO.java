/*
 * Declares an empty abstract class that has no fields or methods.
 */
package com.hc.CASClient;

public abstract class ST_CAPTURE_PIC_INFO {
}
