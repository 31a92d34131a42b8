/*
 * Empty abstract class with no fields, constructors beyond default, or methods.
 */
package com.hc.CASClient;

public abstract class ST_CLOUDREPLAY_INFO {
}
