/*
 * A JsonParseException subtype that carries a message and adds nothing else.
 */
package json2;

public final class JsonEofException extends JsonParseException {
    public JsonEofException(String str) {
        super(str);
    }
}
