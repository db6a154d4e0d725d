/*
 * Checked exception that keeps a message together with the underlying cause it was given.
 */
package app.errors;

public final class WrappedException extends Exception {
  public WrappedException(String message, Throwable cause) {
    super(message, cause);
  }
}
