/*
 * Exposes the two type labels, APP and GAME, as one shared array returned on every call.
 */
package com.ixrovel.themelibrary.hotapp;

public final class HotAppTypes {
    private static final String APP = "APP";
    private static final String GAME = "GAME";
    private static final String[] types = {APP, GAME};

    public static final String[] getTypes() {
        return types;
    }
}
