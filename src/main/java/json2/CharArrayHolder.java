package json2;

import oa.h_2;

/**
 * Pairs a char-array buffer with a position that callers advance themselves.
 */
public class CharArrayHolder {
    public final h_2<char[]> buffer = new h_2<>();
    public int position;
}
