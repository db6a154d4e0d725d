package error;




/**
 * toString is inherited from HttpError because this class does not override it.
 */
public final class UnknownApiError extends HttpError {
    public UnknownApiError(int responseCode, String errorCode, String description) {
        super(responseCode, errorCode, description);
    }
}
