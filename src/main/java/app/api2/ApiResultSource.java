/*
 * Exposes an ApiResult through getResult for the two type parameters.
 */
package app.api2;

public interface ApiResultSource<T, R> {
    ApiResult getResult();
}
