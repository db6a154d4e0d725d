/*
 * Carries the locals of a suspended coroutine call across suspension points. On resume it
 * re-enters ContentStore.DefaultImpls.reorderItems with itself as the continuation.
 */
package app.data.dao;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.common.db.dao.BookmarkDao$DefaultImpls", f = "BookmarkDao.kt", l = {60, 61, 62, 63}, m = "replaceBookmarks")
public final class ReplaceBookmarksContinuation extends ContinuationImpl {
    public String key;
    public List bookmarks;
    public ContentStore dao;
    public int resultMask;
    public Object result;
    public Object source;

    public ReplaceBookmarksContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The Integer.MIN_VALUE bit marks this as a resumption, so the re-entered function reads
        // its saved state from these fields instead of the null arguments.
        this.resultMask |= Integer.MIN_VALUE;
        return ContentStore.DefaultImpls.reorderItems(null, null, null, null, this);
    }
}
