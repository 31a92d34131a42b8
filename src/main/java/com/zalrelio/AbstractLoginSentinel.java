/*
 * An empty abstract class that subclasses may extend; it adds no state or behaviour.
 */
package com.zalrelio;

public abstract class AbstractLoginSentinel
{
}
