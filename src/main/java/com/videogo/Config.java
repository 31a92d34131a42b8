/*
 * Mutable static settings: a hotspot name prefix and a logging switch defaulting to true.
 */
package com.videogo;

public class Config {
    public static String DeviceHotspotPrefix = "OBLATIX";
    public static boolean LOGGING = true;
}
