/*
 * Holds the state of a suspending TaskRepository.DefaultImpls.syncTasks call: the resume label,
 * the DAO, the track list and the last result, kept between suspension points.
 */
package app.data.dao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.common.db.dao.TrackDao$DefaultImpls", f = "TrackDao.kt", l = {21, 22}, m = "replaceReleaseTracks")
public final class TrackDaoReplaceContinuation extends ContinuationImpl {
    public int label;
    public TaskRepository trackDao;
    public List tracks;
    public Object result;

    public TrackDaoReplaceContinuation() {
        super(null);
        throw null;
    }

    public TrackDaoReplaceContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks that syncTasks is resuming with this continuation, not
        // starting a fresh call.
        this.label |= Integer.MIN_VALUE;
        return TaskRepository.DefaultImpls.syncTasks(null, null, null, this);
    }
}
