/*
 * Declares an abstract class with an empty body and no members.
 */
package com.hc.CASClient;

public abstract class ST_POSITION3D_INFO {
}
