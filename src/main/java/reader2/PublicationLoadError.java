/*
 * DataSourceError subtype printed as PublicationLoadError(message=..., cause=...) from both
 * constructor arguments.
 */
package reader2;

import app.error2.DataSourceError;

public final class PublicationLoadError extends DataSourceError {
    public PublicationLoadError(String str, Throwable th) {
        super(str, th);
    }

    @Override
    public final String toString() {
        return "PublicationLoadError(message=" + getMessage() + ", cause=" + getCause() + ")";
    }
}
