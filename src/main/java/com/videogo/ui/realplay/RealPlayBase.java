/*
 * Empty abstract base with only a no-argument constructor and no members.
 */
package com.videogo.ui.realplay;

public abstract class RealPlayBase {

    public RealPlayBase() {}
}
