/*
 * Suspending block that pauses the player engine of the PlaybackController2 it was created with,
 * fetching the engine through getPlayerEngine2() at run time rather than at construction. create
 * and invoke make and run a fresh copy for each call.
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

@DebugMetadata(
    c = "no.rensavo.data.playback.ReleasePlaybackActionHandler$togglePlayback$3",
    f = "ReleasePlaybackActionHandler.kt",
    l = {},
    m = "invokeSuspend")
public final class TogglePauseLambda extends SuspendLambda implements Function2<Object, Object, Object> {
  public final PlaybackController2 this$0;

  public TogglePauseLambda(PlaybackController2 playbackController2, Continuation<? super TogglePauseLambda> continuation) {
    super(2, (Continuation) continuation);
    this.this$0 = playbackController2;
  }

  // Ignores value and rebinds only the completion, so each copy acts on the same controller.
  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    return (Continuation<Unit>) (Continuation) new TogglePauseLambda(this.this$0, (Continuation) completion);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    return ((TogglePauseLambda) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  // Runs to completion in one step; a failure in result surfaces as an exception before pause() is
  // called.
  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);
    this.this$0.getPlayerEngine2().pause();
    return Unit.INSTANCE;
  }
}
