/*
 * Empty abstract class; only a subclass could ever be instantiated from it.
 */
package com.hc.CASClient;

public abstract class  ST_DEV_ALARM_SOUND_INFO{
}
