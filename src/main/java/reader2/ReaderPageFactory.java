package reader2;

import app.crypto2.KeyHolder;

/**
 * Produces a KeyHolder whose cipher starts at the given byte offset of the file.
 */
public interface ReaderPageFactory {
    KeyHolder withTimestamp(long timestamp);
}
