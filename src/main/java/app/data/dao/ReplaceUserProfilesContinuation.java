/*
 * Keeps a Kotlin coroutine's state between suspensions: the saved profileDao and profiles, the
 * value it was resumed with and a label for the resume point. On resumption invokeSuspend stores
 * that value and calls GroupStore.DefaultImpls.saveGroups with this continuation.
 */
package app.data.dao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.common.db.dao.UserProfileDao$DefaultImpls", f = "UserProfileDao.kt", l = {35, 36}, m = "replaceUserProfiles")
public final class ReplaceUserProfilesContinuation extends ContinuationImpl {
    public GroupStore profileDao;
    public List profiles;
    // The value or exception the coroutine was resumed with, stored before re-entering the
    // function.
    public Object result;
    public int label;

    // Stub constructor that always throws
    public ReplaceUserProfilesContinuation() {
        super(null);
        throw null;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumption by Kotlin coroutine convention; label 1 becomes
        // 0x80000001.
        this.label |= Integer.MIN_VALUE;
        // Both arguments are null, and this continuation is the only state passed in.
        return GroupStore.DefaultImpls.saveGroups(null, null, this);
    }

    // Wraps the caller's continuation, which receives the final result.
    public ReplaceUserProfilesContinuation(Continuation continuation) {
        super(continuation);
    }
}
