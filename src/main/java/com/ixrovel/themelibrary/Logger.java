/*
 * Offers a static logging call that accepts a message and arguments but does nothing with them.
 */
package com.ixrovel.themelibrary;

public class Logger {
    public static void log(String message, Object... args) {
    }
}
