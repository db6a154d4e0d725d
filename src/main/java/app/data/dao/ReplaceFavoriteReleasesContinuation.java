/*
 * Keeps the state of the default replaceFavoriteReleases body between suspensions. The dao, string
 * and list are saved in L$0, L$1 and L$2, label tracks where execution continues, and result
 * receives the value resumed with.
 */
package app.data.dao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.common.db.dao.ReleaseDao$DefaultImpls", f = "ReleaseDao.kt", l = {160, 161, 162}, m = "replaceFavoriteReleases")
public final class ReplaceFavoriteReleasesContinuation extends ContinuationImpl {
    public ReleaseDao L$0;
    public String L$1;
    public List L$2;
    public int label;
    public Object result;

    public ReplaceFavoriteReleasesContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this as a resumption, so the body restores its saved fields and
        // ignores the null arguments.
        this.label |= Integer.MIN_VALUE;
        return ReleaseDao2.DefaultImpls.replaceFavoriteReleases(null, null, null, this);
    }
}
