/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.talletor.fzjy.app.activity;

public abstract class ActivityMarker {

}
