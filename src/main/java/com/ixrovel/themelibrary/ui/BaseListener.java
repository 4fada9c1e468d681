/*
 * Marker interface with no methods.
 */
package com.ixrovel.themelibrary.ui;

public interface BaseListener {
}
