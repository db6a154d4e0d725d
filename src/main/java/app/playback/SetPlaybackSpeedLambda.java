/*
 * A suspend lambda, run inside a CoroutineScope, that applies a stored playback speed to the
 * owner's player engine. create builds a new instance holding the same owner and speed for each
 * run, and invokeSuspend calls setPlaybackRate once and returns Unit without suspending.
 */
package app.playback;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Lambda body for BeatPlaybackController.setPlaybackSpeedInternal.
 */
@DebugMetadata(
   c = "no.rensavo.data.playback.BeatPlaybackController$setPlaybackSpeedInternal$2",
   f = "BeatPlaybackController.kt",
   l = {},
   m = "invokeSuspend")
public final class SetPlaybackSpeedLambda extends SuspendLambda implements Function2<Object, Object, Object> {
  public final BeatPlaybackController owner;
  // Passed to setPlaybackRate as given; no range check is made here, so the engine receives
  // whatever value the caller supplied.
  public final float speed;

  public SetPlaybackSpeedLambda(BeatPlaybackController owner, float speed, Continuation<? super SetPlaybackSpeedLambda> continuation) {
    super(2, (Continuation) continuation);
    this.owner = owner;
    this.speed = speed;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
    // The scope passed in is ignored; the new instance gets the given continuation, so each run
    // has its own frame.
    return (Continuation<Unit>) (Continuation) new SetPlaybackSpeedLambda(this.owner, this.speed, (Continuation) continuation);
  }

  @Override
  public final Object invoke(Object value, Object continuation) {
    // Casts the argument to CoroutineScope before creating the new instance, so any other argument
    // type fails right here.
    return ((SetPlaybackSpeedLambda) (Object) create((CoroutineScope) value, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    CoroutineSingletons singleton = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure($result);
    // A failed resume value is rethrown first, so the rate is changed only on a normal start of
    // the lambda.
    this.owner.getPlayerEngine().setPlaybackRate(this.speed);
    return Unit.INSTANCE;
  }
}
