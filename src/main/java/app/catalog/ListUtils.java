/*
 * Helpers for building hash codes and string forms that include a list.
 */
package app.catalog;

import java.util.List;

public final class ListUtils {
    public static int combineHash(int baseHash, int listModifier, List<? extends Object> list) {
        int listHash = list.hashCode();
        // Example: baseHash 3, list hash 7 and modifier 31 give (3 + 7) * 31 = 310; int overflow
        // wraps silently.
        return (baseHash + listHash) * listModifier;
    }

    public static String appendList(StringBuilder prefix, List<? extends Object> list, String suffix) {
        // The builder is changed in place: the list's toString, such as [a, b], is appended and
        // then the suffix.
        prefix.append(list);
        prefix.append(suffix);
        return prefix.toString();
    }
}
