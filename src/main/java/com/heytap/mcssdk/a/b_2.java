/*
 * An empty abstract class that declares no fields, methods or constructors.
 */
package com.heytap.mcssdk.a;

public abstract class b_2 {

}
