/*
 * Carries the suspended state of a default replace body run for an ImageDao. L$0 keeps the dao and
 * L$1 the list, while label and result record where to resume and the value resumed with.
 */
package app.data.dao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.common.db.dao.ImageDao$DefaultImpls", f = "ImageDao.kt", l = {22, 23}, m = "replaceImages")
public final class ReplaceImagesContinuation extends ContinuationImpl {
    public ImageDao L$0;
    public List L$1;
    public int label;
    public Object result;

    public ReplaceImagesContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit signals a resumption, so ItemStore.DefaultImpls.replaceItems restores its
        // state from this object and not from the four nulls.
        this.label |= Integer.MIN_VALUE;
        return ItemStore.DefaultImpls.replaceItems(null, null, null, null, this);
    }
}
