/*
 * Coroutine state object for a suspending default method. It stores the method's locals and the
 * value it was last resumed with between suspension points. invokeSuspend re-enters the suspending
 * method with this object as its continuation.
 */
package app.data.dao;

import app.entity.RatingEntity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Holds the locals of MessageRepository.DefaultImpls.replaceUserReleaseRating across its suspension
 * points.
 */
@DebugMetadata(c = "no.rensavo.data.common.db.dao.RatingDao$DefaultImpls", f = "RatingDao.kt", l = {43, 44, 45}, m = "replaceUserReleaseRating")
public final class RatingReplaceContinuation extends ContinuationImpl {
    public MessageRepository ratingDao;

    public String releaseId;

    public Object result;

    public RatingEntity rating;

    // Records the resume point. invokeSuspend sets the sign bit so the re-entered method sees it
    // is being resumed rather than started.
    public int label;

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Stores the value or failure the previous suspension point resumed with, for the
        // re-entered method to read.
        this.result = obj;
        this.label |= 0x80000000;
        return MessageRepository.DefaultImpls.resendMessage(null, null, null, this);
    }

    public RatingReplaceContinuation() {
        super((Continuation) null);
        throw null;
    }

    public RatingReplaceContinuation(Continuation continuation) {
        super(continuation);
    }
}
