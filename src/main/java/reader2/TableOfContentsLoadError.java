/*
 * DataSourceError subtype printed as TableOfContentsLoadError(message=..., cause=...). The
 * no-argument constructor fills in a fixed message and a null cause.
 */
package reader2;

import app.error2.DataSourceError;

public final class TableOfContentsLoadError extends DataSourceError {
    public TableOfContentsLoadError() {
        super("Unable to load table of contents", null);
    }

    public TableOfContentsLoadError(String str, Throwable th) {
        super(str, th);
    }

    @Override
    public final String toString() {
        return "TableOfContentsLoadError(message=" + getMessage() + ", cause=" + getCause() + ")";
    }
}
