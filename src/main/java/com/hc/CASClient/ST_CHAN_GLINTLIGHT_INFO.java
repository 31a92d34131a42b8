/*
 * Abstract class with an empty body; it cannot be created directly.
 */
package com.hc.CASClient;

public abstract class ST_CHAN_GLINTLIGHT_INFO {
}
