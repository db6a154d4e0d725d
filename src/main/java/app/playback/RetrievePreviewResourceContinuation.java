/*
 * Keeps the handler, the item id and the resume label while the preview handler retrieves a
 * preview playback resource. invokeSuspend resumes by calling owner.submitPreview with this object
 * as its continuation.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation object for ReleasePreviewPlaybackActionHandler.retrievePreviewPlaybackResource.
 */
@DebugMetadata(
   c = "no.rensavo.data.playback.ReleasePreviewPlaybackActionHandler",
   f = "ReleasePreviewPlaybackActionHandler.kt",
   l = {178},
   m = "retrievePreviewPlaybackResource")
public final class RetrievePreviewResourceContinuation extends ContinuationImpl {
  public PlaybackController4 handler;
  public String itemId;
  public Object result;
  public int label;
  public final PlaybackController4 owner;

  public RetrievePreviewResourceContinuation(PlaybackController4 owner, ContinuationImpl $completion) {
    super($completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    // Sets the top bit of label so submitPreview treats this object as an existing frame to
    // continue rather than a new caller.
    this.label |= Integer.MIN_VALUE;
    return owner.submitPreview(null, this);
  }
}
