/*
 * Holds the state of a suspending ContentRepository.DefaultImpls.saveItemsWith call: the resume
 * label, the DAO, the item list and the last result, all kept between suspension points.
 */
package app.data.dao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.common.db.dao.ReleaseFeatureDao$DefaultImpls", f = "ReleaseFeatureDao.kt", l = {21, 23, 26}, m = "replaceReleaseFeatures")
public final class ReleaseFeatureReplaceContinuation extends ContinuationImpl {
    public int label;
    public ContentRepository releaseFeatureDao;
    public List items;
    public Object result;

    public ReleaseFeatureReplaceContinuation() {
        super(null);
        throw null;
    }

    public ReleaseFeatureReplaceContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label tells saveItemsWith that it is resuming with this
        // continuation, not starting a fresh call.
        this.label |= Integer.MIN_VALUE;
        return ContentRepository.DefaultImpls.saveItemsWith(null, null, null, null, null, this);
    }
}
