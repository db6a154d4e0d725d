/*
 * Keeps the state of PlaybackActionCoordinator.resubmitItem across its several suspension points.
 * It stores the item id, its ResourceType, an autoPlay flag, an int resource, two untyped values
 * and the resume label, and invokeSuspend resumes by calling owner.loadItem with this object as
 * its continuation.
 */
package app.playback;

import app.catalog.ResourceType;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation object for PlaybackActionCoordinator.resubmitItem.
 */
@DebugMetadata(
   c = "no.rensavo.data.playback.PlaybackActionCoordinator",
   f = "PlaybackActionCoordinator.kt",
   l = {141, 148, 154, 171, 174, 175},
   m = "resubmitItem")
public final class ResubmitItemContinuation extends ContinuationImpl {
  public Object result;
  public int label;
  public PlaybackActionCoordinator handler;
  public String itemId;
  public ResourceType item;
  public Object state;
  public Object value;
  public boolean autoPlay;
  public int resource;
  public final PlaybackActionCoordinator owner;

  public ResubmitItemContinuation(PlaybackActionCoordinator owner, ContinuationImpl $completion) {
    super($completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    // Calls loadItem with this object as its continuation, after the sign bit of label has been
    // set to mark the call as a resume.
    this.label |= Integer.MIN_VALUE;
    return owner.loadItem(null, null, null, this);
  }
}
