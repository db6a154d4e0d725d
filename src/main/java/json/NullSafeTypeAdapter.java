/*
 * Decorates another TypeAdapter so that JSON nulls are handled before the delegate is involved.
 * Reading a null token yields null, writing null emits a JSON null, and every other value passes
 * straight through to the delegate.
 */
package json;

import java.io.IOException;
import json.stream.JsonReader;
import json.stream.JsonToken;
import json.stream.JsonWriter;

/**
 * Wraps a type adapter so that null values are read and written as JSON null.
 */
public final class NullSafeTypeAdapter extends TypeAdapter<Object> {

    public final TypeAdapter delegate;

    public NullSafeTypeAdapter(TypeAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // The null token must be consumed so the reader moves past it.
            reader.nextNull();
            return null;
        }
        return delegate.read(reader);
    }

    @Override
    public void write(JsonWriter writer, Object object) throws IOException {
        if (object == null) {
            // So the delegate never receives null on write.
            writer.nullValue();
        } else {
            delegate.write(writer, object);
        }
    }
}
