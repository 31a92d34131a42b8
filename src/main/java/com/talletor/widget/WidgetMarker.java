/*
 * Declares an empty interface with no methods in this widget package.
 */
package com.talletor.widget;

public interface WidgetMarker {
    
}
