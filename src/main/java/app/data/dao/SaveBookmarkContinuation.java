/*
 * Saves the key, bookmark and dao of a suspended coroutine call, and on resume re-enters
 * ContentStore.DefaultImpls.saveItem with itself as the continuation.
 */
package app.data.dao;

import app.entity.BookmarkEntity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.common.db.dao.BookmarkDao$DefaultImpls", f = "BookmarkDao.kt", l = {21, 22}, m = "saveBookmark")
public final class SaveBookmarkContinuation extends ContinuationImpl {
    public String key;
    public BookmarkEntity bookmark;
    public ContentStore dao;
    public int resultMask;
    public Object result;

    public SaveBookmarkContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit set here tells the re-entered function that it is resuming, so it reads
        // state from these fields instead of the null arguments.
        this.resultMask |= Integer.MIN_VALUE;
        return ContentStore.DefaultImpls.saveItem(null, null, null, this);
    }
}
