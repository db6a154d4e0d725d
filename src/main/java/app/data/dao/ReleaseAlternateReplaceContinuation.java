/*
 * Suspension state for BatchStore.DefaultImpls.replaceReleaseAlternates. The dao, alternates,
 * result and label fields carry its progress between suspension points, and invokeSuspend
 * re-enters that function with this object.
 */
package app.data.dao;

import java.util.List;

@kotlin.coroutines.jvm.internal.DebugMetadata(
        c = "no.rensavo.data.common.db.dao.BatchStore$DefaultImpls",
        f = "BatchStore.kt",
        l = {20, 21},
        m = "replaceReleaseAlternates"
)
public final class ReleaseAlternateReplaceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public BatchStore dao;
    public List alternates;
    public Object result;
    public int label;

    public ReleaseAlternateReplaceContinuation(){ super(null);
        throw null;
    }

    public ReleaseAlternateReplaceContinuation(kotlin.coroutines.Continuation completion){ super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result){
        this.result = result;
        // The sign bit set in label marks a resumption, so the re-entered function continues with
        // this state instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return BatchStore.DefaultImpls.replaceReleaseAlternates(null, null, this);
    }
}
