/*
 * Notifies a listener that the current index has changed to a new value.
 */
package app.resources.actionmode;

public interface IndexListener {
    void onIndexChanged(int index);
}
