/*
 * A suspend lambda, run inside a CoroutineScope, that moves the owner's player engine to a stored
 * target position. create copies the owner and the target into a new instance for each run;
 * invokeSuspend converts the target with TimeUnits.secondsToMillis, calls the engine's seekTo and
 * returns Unit without suspending.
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

/**
 * Lambda body for ReleasePreviewPlaybackActionHandler.seekTo.
 */
@DebugMetadata(
   c = "no.rensavo.data.playback.ReleasePreviewPlaybackActionHandler$seekTo$3",
   f = "ReleasePreviewPlaybackActionHandler.kt",
   l = {},
   m = "invokeSuspend")
public final class SeekToLambda extends SuspendLambda implements Function2<Object, Object, Object> {
  public final PlaybackController4 owner;
  // Fixed when the lambda is built and passed on unchanged by create; it is fed to
  // secondsToMillis, so it is used as a count of seconds.
  public final int targetPositionMillis;

  public SeekToLambda(PlaybackController4 owner, int targetPositionMillis, Continuation continuation) {
    super(2, continuation);
    this.owner = owner;
    this.targetPositionMillis = targetPositionMillis;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    // The scope argument is not stored; only the owner and the target carry over into the new
    // instance.
    int current = this.targetPositionMillis;
    return (Continuation) new SeekToLambda(this.owner, current, continuation);
  }

  @Override
  public final Object invoke(Object value, Object continuation) {
    // Casts the argument to CoroutineScope, so the lambda must be invoked with a scope, such as
    // from a launch or withContext block.
    return ((SeekToLambda) (Object) create((CoroutineScope) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    CoroutineSingletons singleton = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure($result);
    // Makes one synchronous seekTo call on the engine, so the lambda finishes in a single step and
    // never returns the suspended marker.
    this.owner.getPlayerEngine().seekTo(TimeUnits.secondsToMillis(this.targetPositionMillis));
    return Unit.INSTANCE;
  }
}
