/*
 * DataSourceError subtype whose toString shows message and cause, e.g.
 * DecryptorFactoryNotProvidedError(message=x, cause=null).
 */
package reader2;

import app.error2.DataSourceError;

public final class DecryptorFactoryNotProvidedError extends DataSourceError {
    public DecryptorFactoryNotProvidedError(String str, Throwable th) {
        super(str, th);
    }

    @Override
    public final String toString() {
        return "DecryptorFactoryNotProvidedError(message=" + getMessage() + ", cause=" + getCause() + ")";
    }
}
