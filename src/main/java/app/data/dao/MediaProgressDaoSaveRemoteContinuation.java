/*
 * Keeps the suspended state of MediaProgressDao's remote progress save: the progress entity and
 * the RemoteDocumentSource wait in fields between suspension points, and invokeSuspend records the
 * resumed value and re-enters RemoteDocumentSourceKt.uploadAttachmentAsync with this object.
 */
package app.data.dao;

import app.entity.MediaProgressEntity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Continuation state of MediaProgressDao.saveRemoteMediaProgress.
@DebugMetadata(
  c = "no.rensavo.data.common.db.dao.MediaProgressDao$DefaultImpls",
  f = "MediaProgressDao.kt",
  l = {252, 262},
  m = "saveRemoteMediaProgress"
)
public final class MediaProgressDaoSaveRemoteContinuation extends ContinuationImpl {
    public MediaProgressEntity progress;
    public RemoteDocumentSource dao;
    public Object result;
    public int stateBits;

    public MediaProgressDaoSaveRemoteContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object resume) {
        this.result = resume;
        // Sign bit tells the state machine that it is being resumed.
        this.stateBits |= Integer.MIN_VALUE;
        // The re-entered call gets its state from this continuation; the other two arguments are
        // null.
        return RemoteDocumentSourceKt.uploadAttachmentAsync(null, null, this);
    }
}
