/*
 * Listens to a flow of playback states and sends a FINISH_RELEASE action to the owner's playback
 * source once both a release id and an item id are present; any other state is skipped.
 */
package app.playback;

import app.catalog.Action;
import app.catalog.ReleaseInfo;
import app.playback.progress.PlaybackStateHolder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Sends a FINISH_RELEASE action for every state that carries both a release id and an item id.
 */
public final class ReleaseCompletionCollector<T> implements FlowCollector {
  public final app.playback.PlaybackStateHolder owner;

  public ReleaseCompletionCollector(app.playback.PlaybackStateHolder owner) {
    this.owner = owner;
  }

  @Override
  public final Object emit(Object value, Continuation $completion) {
    PlaybackStateHolder state = (PlaybackStateHolder) value;
    ReleaseInfo release = state.getItem();
    // The release id comes from the item's subtitle, so an item without one is treated the same as
    // having no item at all.
    String releaseId = release != null ? release.getSubtitle() : null;
    Object result;
    if (releaseId != null) {
      String itemId = state.getItemId();
      if (itemId != null) {
        result = owner.getPlaybackSource().sendAction(releaseId, Action.FINISH_RELEASE, itemId, $completion);
        // When sendAction suspends, the suspended marker is passed up so the flow collection
        // waits; otherwise its return value is dropped and Unit is returned.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
          return result;
        }
      }
    }
    // Reached both when nothing was sent and when sendAction finished at once, so emit always
    // completes with Unit unless it suspended.
    result = Unit.INSTANCE;
    return result;
  }
}
