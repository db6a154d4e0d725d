/*
 * Single-method interface whose getValue yields a JsonNode.
 */
package json;

public interface ValueSource<T> {
    JsonNode getValue();
}
