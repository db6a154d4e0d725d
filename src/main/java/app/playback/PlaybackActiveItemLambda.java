/*
 * Suspending mapper from a PlaybackStateHolder, which may be null, to its item id. create stores
 * the holder in L$0 of a fresh instance, invoke builds and runs that instance, and invokeSuspend
 * returns getItemId(), or null when there is no holder.
 */
package app.playback;

import app.playback.progress.PlaybackStateHolder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
    c = "no.rensavo.data.playback.BeatPlaybackController$getPlaybackActiveItem$4",
    f = "BeatPlaybackController.kt",
    l = {},
    m = "invokeSuspend")
public final class PlaybackActiveItemLambda extends SuspendLambda implements Function2<Object, Object, Object> {
  public Object L$0;

  // Not meant to be called; construction always fails.
  public PlaybackActiveItemLambda() {
    super(0);
    throw null;
  }

  // Builds the copy through the two-argument constructor with arity 2, so this instance's L$0 is
  // left untouched.
  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    PlaybackActiveItemLambda playbackActiveItemLambda = new PlaybackActiveItemLambda(2, completion);
    playbackActiveItemLambda.L$0 = value;
    return (Continuation<Unit>) (Continuation) playbackActiveItemLambda;
  }

  // The value must be a PlaybackStateHolder or null; anything else fails the cast before create
  // runs.
  @Override
  public final Object invoke(Object value, Object completion) {
    return ((PlaybackActiveItemLambda) (Object) create((PlaybackStateHolder) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  // Completes in one step. A failed result is rethrown; otherwise a null holder yields null rather
  // than an exception.
  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);
    PlaybackStateHolder playbackStateHolder = (PlaybackStateHolder) this.L$0;
    return playbackStateHolder != null ? playbackStateHolder.getItemId() : null;
  }

  public PlaybackActiveItemLambda(int arity, Continuation continuation) {
    super(arity, continuation);
  }
}
