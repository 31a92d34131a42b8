/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.taltezo;

public abstract class AbstractCommitteeBase {

}
