/*
 * Coroutine body that reads the item id of a PlaybackStateHolder. create binds the incoming
 * argument to value, and invokeSuspend casts it back and returns getItemId.
 */
package app.playback;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;
import kotlin.Unit;

import app.playback.progress.PlaybackStateHolder;

@DebugMetadata(c = "no.rensavo.data.playback.ReleasePreviewResubmissionTracker$observeReleaseResubmission$4", f = "ReleasePreviewResubmissionTracker.kt", l = {}, m = "invokeSuspend")
public final class ResubmissionObserverContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;

    public ResubmissionObserverContinuation() {
        super(0);
        // always throws; instances come from the two-argument constructor
        throw null;
    }

    // Builds a new instance with arity 2 through the working constructor and stores the first
    // argument in value for invokeSuspend to read.
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ResubmissionObserverContinuation observer = new ResubmissionObserverContinuation(2, continuation);
        observer.value = obj;
        return observer;
    }

    // Creates a fresh instance for the given holder and continuation, then runs its body at once
    // with Unit as the resume value.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResubmissionObserverContinuation) (Object) create((PlaybackStateHolder) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // throwOnFailure rethrows if the coroutine was resumed with a failure. A value that is not a
    // PlaybackStateHolder fails the cast with ClassCastException.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return ((PlaybackStateHolder) this.value).getItemId();
    }

    public ResubmissionObserverContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
