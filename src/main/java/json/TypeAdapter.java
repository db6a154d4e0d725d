/*
 * Base converter that writes T to a JsonWriter and reads T from a JsonReader.
 */
package json;

import java.io.IOException;
import json.stream.JsonReader;
import json.stream.JsonWriter;

public abstract class TypeAdapter<T> {


    public abstract void write(JsonWriter out, T value) throws IOException;

    public abstract T read(JsonReader reader) throws IOException;

}
