/*
 * Callback with a single no-argument method, onRefresh, that implementers override to react to a
 * refresh.
 */
package app.callbacks;

public interface RefreshCallback {
    void onRefresh();
}
