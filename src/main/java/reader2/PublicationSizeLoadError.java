/*
 * DataSourceError subtype that prints as PublicationSizeLoadError(message=..., cause=...) using
 * both constructor arguments.
 */
package reader2;

import app.error2.DataSourceError;

public final class PublicationSizeLoadError extends DataSourceError {
    public PublicationSizeLoadError(String str, Throwable th) {
        super(str, th);
    }

    @Override
    public final String toString() {
        return "PublicationSizeLoadError(message=" + getMessage() + ", cause=" + getCause() + ")";
    }
}
