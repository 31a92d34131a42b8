/*
 * Empty abstract class with no fields or methods, so a subclass inherits nothing from it.
 */
package com.talletor.fzjy.app.bledoor;

public abstract class BleDoorBase {

}
