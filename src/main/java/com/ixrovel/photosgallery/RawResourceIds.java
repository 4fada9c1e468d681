/*
 * Holds one named int identifier, lotte, as a compile-time constant.
 */
package com.ixrovel.photosgallery;

public final class RawResourceIds {
    public static final int lotte = 2131820546;
}
