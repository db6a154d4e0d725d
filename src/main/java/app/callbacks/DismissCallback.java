/*
 * Callback with a single no-argument method, onDismiss, that implementers override to react to a
 * dismissal.
 */
package app.callbacks;

public interface DismissCallback {
    void onDismiss();
}
