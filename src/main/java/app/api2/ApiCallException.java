/*
 * Checked exception for failed API calls that keeps both a message and an underlying cause.
 */
package app.api2;

public final class ApiCallException extends Exception {
    public ApiCallException(String message, Throwable cause) {
        super(message, cause);
    }
}
