/*
 * Suspending block that moves the player engine of a PlaybackController2 to a position given in
 * seconds and, when fromStart is set, starts playback afterwards. The position and the flag are
 * captured at construction, create copies them into each fresh instance, and invoke builds and
 * runs such an instance in one step.
 */
package app.playback;

import time.TimeUnits;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
    c = "no.rensavo.data.playback.ReleasePlaybackActionHandler$seekTo$3",
    f = "ReleasePlaybackActionHandler.kt",
    l = {},
    m = "invokeSuspend")
public final class SeekToCompletion extends SuspendLambda implements Function2<Object, Object, Object> {
  // When true, play() follows the seek; when false, this block leaves the engine's play state
  // alone.
  public final boolean $fromStart;

  // Target in whole seconds; it is converted with TimeUnits.secondsToMillis before it is passed to
  // the engine.
  public final int $position;

  public final PlaybackController2 this$0;

  public SeekToCompletion(PlaybackController2 playbackController2, int position, boolean fromStart, Continuation<? super SeekToCompletion> continuation) {
    super(2, (Continuation) continuation);
    this.this$0 = playbackController2;
    this.$position = position;
    this.$fromStart = fromStart;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    return (Continuation<Unit>) (Continuation) new SeekToCompletion(this.this$0, this.$position, this.$fromStart, (Continuation) completion);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    return ((SeekToCompletion) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);
    // Seeking before play() makes playback start at the new position, not the old one.
    this.this$0.getPlayerEngine2().seekTo(TimeUnits.secondsToMillis(this.$position));
    if (this.$fromStart) {
      this.this$0.getPlayerEngine2().play();
    }
    return Unit.INSTANCE;
  }
}
