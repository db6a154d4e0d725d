/*
 * Holds the suspended state of a suspend default method: its label, the saved MediaProgressEntity
 * and owner, and the last resumed result. invokeSuspend stores the result and sets the top bit of
 * labelState, then re-enters RemoteDocumentSourceKt.uploadDocumentAsync with itself.
 */
package app.data.dao;

import app.entity.MediaProgressEntity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.common.db.dao.MediaProgressDao$DefaultImpls", f = "MediaProgressDao.kt", l = {35, 43}, m = "saveLocalPlaybackProgress")
public final class SaveLocalPlaybackProgressContinuation extends ContinuationImpl {

  // Fields
  public int labelState;
  public MediaProgressEntity progress;
  public RemoteDocumentSource owner;
  public Object result;

  public SaveLocalPlaybackProgressContinuation() {
    super(null);
    throw null;
  }

  public SaveLocalPlaybackProgressContinuation(final Continuation continuation) {
    super(continuation);
  }

  @Override
  public final Object invokeSuspend(final Object input) {
    this.result = input;
    // The sign bit marks a resumption, so the re-entered method reuses this continuation's saved
    // label and fields.
    this.labelState |= 0x80000000;
    return RemoteDocumentSourceKt.uploadDocumentAsync(null, null, this);
  }
}
