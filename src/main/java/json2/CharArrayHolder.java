/*
 * Holds a mutable deque of char arrays and an int position.
 */
package json2;

import kotlin.collections.ArrayDeque;

public class CharArrayHolder {
    public final ArrayDeque<char[]> buffer = new ArrayDeque<>();
    public int position;
}
