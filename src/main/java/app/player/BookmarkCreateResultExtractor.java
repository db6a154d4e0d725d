/*
 * Reads the bookmark creation result from a Bundle by key.
 */
package app.player;

import android.os.Bundle;

import app.browse.BookmarkCreateResult;

public final class BookmarkCreateResultExtractor {
    public static Object getBookmarkCreateResult(Bundle bundle) {
        // The typed lookup returns null when the key is absent.
        return bundle.getParcelable("bookmark_create_result", BookmarkCreateResult.class);
    }
}
