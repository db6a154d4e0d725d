package reader2;

import app.crypto2.KeyHolder;

/**
 * Produces a KeyHolder for the given page number, which is a long.
 */
public interface ReaderPageFactory {
    KeyHolder createPage(long pageNumber);
}
