/*
 * A coroutine continuation that keeps a CollectionStore and a List across a suspension and records
 * the resume point in label.
 */
package app.data.dao;

import java.util.List;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.data.common.db.dao.CollectionStore$DefaultImpls", f = "CollectionStore.kt", l = {17, 18}, m = "replaceUserFeatures")
public final class ReplaceUserFeaturesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public CollectionStore L$0;
    public List L$1;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so the called method reuses this object instead of creating
        // a new continuation.
        this.label |= Integer.MIN_VALUE;
        return CollectionStore.DefaultImpls.updateCollection(null, null, null, this);
    }

    public ReplaceUserFeaturesContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }
}
