/*
 * A DataSourceError holding a message and a cause; toString prints both, and a missing cause shows
 * as null.
 */
package error;

import app.error2.DataSourceError;

public final class NetworkError extends DataSourceError {
    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }

    @Override
    public final String toString() {
        return "NetworkError(message=" + getMessage() + ", cause=" + getCause() + ")";
    }
}
