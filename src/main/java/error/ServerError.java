package error;

import app.error2.DataSourceError;
import t4.m;

/**
 * toString is inherited from DataSourceError because this class does not override it.
 */
public final class ServerError extends DataSourceError {
    public ServerError(int responseCode, String errorCode, m response) {
        super(responseCode, errorCode, response);
    }
}
