/*
 * Keeps the state of BeatPlaybackController.playFromBookmark alive between its suspensions. It
 * stores the bookmark and item ids, an untyped state value and the resume label, and invokeSuspend
 * resumes the method through this object.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation object for BeatPlaybackController.playFromBookmark.
 */
@DebugMetadata(
   c = "no.rensavo.data.playback.BeatPlaybackController",
   f = "BeatPlaybackController.kt",
   l = {183, 184},
   m = "playFromBookmark")
public final class PlayFromBookmarkContinuation2 extends ContinuationImpl {
  public Object state;
  public String bookmarkId;
  public String itemId;
  public Object result;
  public int label;
  public final BeatPlaybackController owner;

  public PlayFromBookmarkContinuation2(BeatPlaybackController owner, ContinuationImpl $completion) {
    super($completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    // Integer.MIN_VALUE sets only the top bit, so the low bits of label still give the step at
    // which playFromBookmark stops and resumes.
    this.label |= Integer.MIN_VALUE;
    return owner.playFromBookmark(null, null, this);
  }
}
