/*
 * A suspend lambda of two arguments that maps a playback state to its item id. Each call to invoke
 * goes through create, which builds a new instance holding the incoming state; invokeSuspend on
 * that instance then returns the id directly, without ever suspending.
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

/**
 * Lambda body for ReleaseDownloadCompletionTracker.observeReleaseDownloadResubmission; maps a state to its item id.
 */
@DebugMetadata(
   c = "no.rensavo.data.playback.ReleaseDownloadCompletionTracker$observeReleaseDownloadResubmission$3",
   f = "ReleaseDownloadCompletionTracker.kt",
   l = {},
   m = "invokeSuspend")
public final class ResubmissionObserver extends SuspendLambda implements Function2<Object, Object, Object> {
  // Holds the state given to create; invokeSuspend casts it to PlaybackStateHolder, so the value
  // must be one.
  public Object event;

  // Unused constructor; always fails.
  public ResubmissionObserver() {
    super(0);
    throw null;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    // Each call gets its own instance, so one object is not shared between concurrent invocations;
    // the arity of 2 matches Function2.
    ResubmissionObserver observer = new ResubmissionObserver(2, continuation);
    observer.event = value;
    return (Continuation) observer;
  }

  @Override
  public final Object invoke(Object value, Object continuation) {
    // Casts the argument to PlaybackStateHolder first, so any other type throws ClassCastException
    // here before the body runs.
    return ((ResubmissionObserver) (Object) create((PlaybackStateHolder) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    CoroutineSingletons singleton = CoroutineSingletons.COROUTINE_SUSPENDED;
    // Rethrows if the resume value carries a failure; after that, the item id is returned directly
    // as the lambda's result, and it may be null.
    ResultKt.throwOnFailure($result);
    return ((PlaybackStateHolder) event).getItemId();
  }

  public ResubmissionObserver(int arity, Continuation continuation) {
    super(arity, continuation);
  }
}
