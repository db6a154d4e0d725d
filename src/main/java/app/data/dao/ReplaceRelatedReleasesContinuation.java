/*
 * Holds the saved state of a suspended ReleaseDao2.DefaultImpls.replaceRelatedReleases call: dao,
 * releaseId, releases, the last result and label, the step reached.
 */
package app.data.dao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.common.db.dao.ReleaseDao$DefaultImpls", f = "ReleaseDao.kt", l = {230, 231, 232}, m = "replaceRelatedReleases")
public final class ReplaceRelatedReleasesContinuation extends ContinuationImpl {
    public ReleaseDao dao;
    public String releaseId;
    public List releases;
    public Object result;
    public int label;

    public ReplaceRelatedReleasesContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The top bit flags a resumption, e.g. label 1 becomes 1 | Integer.MIN_VALUE; the null
        // arguments leave the saved fields to carry the inputs.
        this.label |= Integer.MIN_VALUE;
        return ReleaseDao2.DefaultImpls.replaceRelatedReleases(null, null, null, this);
    }
}
