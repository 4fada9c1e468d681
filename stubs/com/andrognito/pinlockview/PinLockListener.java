// Stand-in for com.andrognito.pinlockview.PinLockListener (aritraroy/PinLockView 2.1.0, not served by Maven Central).
package com.andrognito.pinlockview;

public interface PinLockListener {
    void onComplete(String pin);

    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}
