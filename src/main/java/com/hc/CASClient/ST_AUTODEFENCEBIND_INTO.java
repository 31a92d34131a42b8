/*
 * Empty abstract class; subclasses inherit nothing from it but the type.
 */
package com.hc.CASClient;

public abstract class ST_AUTODEFENCEBIND_INTO {
}
