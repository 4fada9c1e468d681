package com.velvodor.fenster;

/** style resource ids by name (aliases of R.style). */
public final class StyleResources {
    public static final int jc_style_dialog_progress = R.style.jc_style_dialog_progress;

    private StyleResources() {
    }
}
