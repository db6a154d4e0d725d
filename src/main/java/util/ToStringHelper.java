package util;

/** Finishes a toString text: appends the last value and the closing text. */
public final class ToStringHelper {
    private ToStringHelper() {
    }

    public static String build(StringBuilder sb, Object value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
