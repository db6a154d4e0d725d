package json2;

import Xa.f_2;

/**
 * Passes its message straight to the superclass and adds no state.
 */
public class JsonParseException extends f_2 {
    public JsonParseException(String str) {
        super(str);
    }
}
