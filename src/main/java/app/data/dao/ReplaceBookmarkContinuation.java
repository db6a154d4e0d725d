/*
 * Holds the saved state of a suspended Kotlin coroutine call, with the fields keeping its locals
 * between suspension points. Resuming re-enters ContentStore.DefaultImpls.moveItem and passes this
 * object as the continuation.
 */
package app.data.dao;

import app.entity.BookmarkEntity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.common.db.dao.BookmarkDao$DefaultImpls", f = "BookmarkDao.kt", l = {84, 85, 86, 87}, m = "replaceBookmark")
public final class ReplaceBookmarkContinuation extends ContinuationImpl {
    public String bookmarkId;
    public ContentStore dao;
    public String uuid;
    public BookmarkEntity bookmark;
    public int resultMask;
    public Object result;

    public ReplaceBookmarkContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit flags a resumption, so the re-entered function takes its state from
        // these fields, not from the null arguments.
        this.resultMask |= Integer.MIN_VALUE;
        return ContentStore.DefaultImpls.moveItem(null, null, null, null, this);
    }
}
