/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.hc.CASClient;

public abstract class LastDetailError {
}
