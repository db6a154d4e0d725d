/*
 * Keeps the suspended state of MediaProgressDao's local progress save: the RemoteDocumentSource
 * and the progress entity wait in fields between suspension points, and invokeSuspend stores the
 * resumed value and re-enters RemoteDocumentSourceKt.uploadPageAsync with this object.
 */
package app.data.dao;

import app.entity.MediaProgressEntity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Continuation state of MediaProgressDao.saveLocalReaderProgress.
@DebugMetadata(
  c = "no.rensavo.data.common.db.dao.MediaProgressDao$DefaultImpls",
  f = "MediaProgressDao.kt",
  l = {79, 87},
  m = "saveLocalReaderProgress"
)
public final class MediaProgressDaoSaveLocalContinuation extends ContinuationImpl {
    public RemoteDocumentSource dao;
    public Object mediaId;
    public MediaProgressEntity progress;
    public int stateBits;

    public MediaProgressDaoSaveLocalContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object resume) {
        // This class has no result field; the resumed value is kept in mediaId.
        this.mediaId = resume;
        // Sign bit tells the state machine that it is being resumed.
        this.stateBits |= Integer.MIN_VALUE;
        return RemoteDocumentSourceKt.uploadPageAsync(null, null, this);
    }
}
