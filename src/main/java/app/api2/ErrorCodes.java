/*
 * Shared array of the HTTP status codes 403 and 404, named as non-retryable.
 */
package app.api2;

public final class ErrorCodes {
    public static final Integer[] nonRetryableStatusCodes = {403, 404};
}
