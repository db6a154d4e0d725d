/*
 * JsonException subtype for parse failures, with message, message-and-cause and cause-only
 * constructors.
 */
package json;

public final class ParseFailure extends JsonException {
    public ParseFailure(String message) {
        super(message);
    }

    public ParseFailure(String message, Throwable cause) {
        super(message, cause);
    }

    public ParseFailure(Throwable cause) {
        super(cause);
    }
}
