// Stand-in for com.sdsmdg.harjot.crollerTest.OnCrollerChangeListener (harjot-oberai/Croller 1.0.7, not served by
// Maven Central).
package com.sdsmdg.harjot.crollerTest;

public interface OnCrollerChangeListener {
    void onProgressChanged(Croller croller, int progress);

    void onStartTrackingTouch(Croller croller);

    void onStopTrackingTouch(Croller croller);
}
