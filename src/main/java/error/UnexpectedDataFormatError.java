/*
 * A DataSourceError that wraps any exception under the fixed message "Incompatible data format";
 * toString prints that message and the wrapped exception.
 */
package error;

import app.error2.DataSourceError;

public final class UnexpectedDataFormatError extends DataSourceError {
    public UnexpectedDataFormatError(Exception exc) {
        super("Incompatible data format", exc);
    }

    @Override
    public final String toString() {
        return "UnexpectedDataFormatError(message=" + getMessage() + ", cause=" + getCause() + ")";
    }
}
