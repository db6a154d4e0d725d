/*
 * A SerializationException subtype carrying only a message; JsonEofException extends it.
 */
package json2;

import kotlinx.serialization.SerializationException;

public class JsonParseException extends SerializationException {
    public JsonParseException(String str) {
        super(str);
    }
}
