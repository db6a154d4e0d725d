/*
 * Deprecated empty class with no members or behavior.
 */
package app.text;

@Deprecated
public final class LegacySpanHolder {
}
