/*
 * Creates a TypeAdapter for a requested type within a JsonContext.
 */
package json;

import util.reflect.TypeToken;

public interface TypeAdapterFactory {

    <T> TypeAdapter<T> create(JsonContext context, TypeToken<T> type);

}
