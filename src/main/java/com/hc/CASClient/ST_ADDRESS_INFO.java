/*
 * Declares an abstract class whose body is empty, with no members.
 */
package com.hc.CASClient;

public abstract class ST_ADDRESS_INFO {
}
