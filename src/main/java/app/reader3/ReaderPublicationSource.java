/*
 * A suspending source that opens a publication for an account and yields a Result wrapping a
 * ReaderResource.
 */
package app.reader3;

import app.catalog.ReaderAccount;

public interface ReaderPublicationSource {
    Object openPublication(String str, String str2, ReaderAccount readerAccount, kotlin.coroutines.Continuation<? super common.result.Result<app.catalog.ReaderResource>> continuation);
}
