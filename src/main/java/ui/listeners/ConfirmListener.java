/*
 * Receives the outcome of a confirmation: accepted or rejected.
 */
package ui.listeners;

public interface ConfirmListener {
    void onAccept();

    void onReject();
}
