/*
 * A JsonWriter that prints byte, short, int and long values as unsigned decimals. It wraps them in
 * quotes when quoted is true and prints them bare otherwise.
 */
package json2;

public final class UnsignedJsonWriter extends JsonWriter {
    public final boolean quoted;

    public UnsignedJsonWriter(UpdateDownloadUrlsContinuation updateDownloadUrlsContinuation, boolean quoted) {
        super(updateDownloadUrlsContinuation);
        this.quoted = quoted;
    }

    @Override
    public final void print(byte b2) {
        if (this.quoted) {
            // Masking with 255 reads the byte as unsigned, so -1 prints as 255.
            printQuoted(String.valueOf(b2 & 255));
        } else {
            // This resolves to the String overload, not back to print(byte).
            print(String.valueOf(b2 & 255));
        }
    }

    @Override
    public final void print(short s) {
        if (this.quoted) {
            // Masking with 65535 turns short -1 into 65535.
            printQuoted(String.valueOf(s & 65535));
        } else {
            print(String.valueOf(s & 65535));
        }
    }

    @Override
    public final void print(int i) {
        // An int of -1 becomes 4294967295.
        String unsignedString = Integer.toUnsignedString(i);
        if (this.quoted) {
            printQuoted(unsignedString);
        } else {
            print(unsignedString);
        }
    }

    @Override
    public final void print(long j) {
        // A long of -1 becomes 18446744073709551615.
        String unsignedString = Long.toUnsignedString(j);
        if (this.quoted) {
            printQuoted(unsignedString);
        } else {
            print(unsignedString);
        }
    }
}
