/*
 * Empty abstract base type with no members, in the camera-list package.
 */
package com.videogo.ui.cameralist;

public abstract class CameraListBaseB {
}
