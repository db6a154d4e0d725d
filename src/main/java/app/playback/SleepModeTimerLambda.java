/*
 * Suspending block that receives a remaining sleep time in milliseconds and publishes it, in whole
 * seconds, to the sleepRemaining state flow of its SleepModeHandler. create unboxes the incoming
 * Number into J$0 of a fresh instance, invoke boxes the long and runs that instance at once, and
 * invokeSuspend converts and sets the value so collectors of sleepRemaining observe the latest
 * count.
 */
package app.playback;

import java.util.concurrent.TimeUnit;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
    c = "no.rensavo.data.playback.SleepModeHandler$turnSleepModeOn$1",
    f = "SleepModeHandler.kt",
    l = {},
    m = "invokeSuspend")
public final class SleepModeTimerLambda extends SuspendLambda implements Function2<Object, Object, Object> {
  public long J$0;

  public final SleepModeHandler this$0;

  public SleepModeTimerLambda(SleepModeHandler sleepModeHandler, Continuation<? super SleepModeTimerLambda> continuation) {
    super(2, (Continuation) continuation);
    this.this$0 = sleepModeHandler;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    SleepModeTimerLambda sleepModeTimerLambda = new SleepModeTimerLambda(this.this$0, (Continuation) completion);
    // Any Number is accepted; longValue() truncates a fractional value toward zero.
    sleepModeTimerLambda.J$0 = ((Number) value).longValue();
    return (Continuation<Unit>) (Continuation) sleepModeTimerLambda;
  }

  @Override
  public final Object invoke(Object value, Object completion) {
    long longValue = ((Number) value).longValue();
    return ((SleepModeTimerLambda) (Object) create(Long.valueOf(longValue), (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);
    long millis = this.J$0;
    kotlinx.coroutines.flow.MutableStateFlow<Integer> mutableStateFlow = this.this$0.sleepRemaining;
    // toSeconds drops the remainder, so 90500 ms publishes 90; seconds beyond Integer.MAX_VALUE
    // keep only their low 32 bits in the int cast.
    int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millis);
    Integer num = new Integer(seconds);
    // Fails here on a null sleepRemaining, before the value is set.
    mutableStateFlow.getClass();
    mutableStateFlow.setValue(num);
    return Unit.INSTANCE;
  }
}
