/*
 * Anything that exposes a string identifier through getId.
 */
package app.identity;

public interface Identifiable {
    String getId();
}
