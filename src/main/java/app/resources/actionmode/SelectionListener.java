/*
 * Signals a dismissal, or a result as a success flag with a message.
 */
package app.resources.actionmode;

public interface SelectionListener {
    void onDismiss();

    void onResult(boolean success, String message);
}
