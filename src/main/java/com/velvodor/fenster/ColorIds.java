package com.velvodor.fenster;

/** color resource ids by name (aliases of R.color). */
public final class ColorIds {
    public static final int material_gray_900 = R.color.material_gray_900;

    private ColorIds() {
    }
}
