package error;




/**
 * toString is inherited from HttpError because this class does not override it.
 */
public final class ServerError extends HttpError {
    public ServerError(int responseCode, String errorCode, String description) {
        super(responseCode, errorCode, description);
    }
}
