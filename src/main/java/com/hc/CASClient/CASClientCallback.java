/*
 * Declares an empty public interface that requires no methods.
 */
package com.hc.CASClient;

public interface CASClientCallback {
}
