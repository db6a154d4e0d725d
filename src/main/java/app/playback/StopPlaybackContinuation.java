/*
 * Coroutine body that stops playback through a captured PlaybackActionCoordinator. invoke creates
 * a new instance for the given scope and continuation and runs it at once. The body calls
 * stopPlayback and returns Unit without suspending.
 */
package app.playback;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "no.rensavo.data.playback.PlaybackActionCoordinator$stop$2", f = "PlaybackActionCoordinator.kt", l = {}, m = "invokeSuspend")
public final class StopPlaybackContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlaybackActionCoordinator $coordinator;

    public StopPlaybackContinuation(PlaybackActionCoordinator playbackActionCoordinator, Continuation continuation) {
        super(2, continuation);
        this.$coordinator = playbackActionCoordinator;
    }

    // Returns a new instance with the same coordinator bound to the new continuation. The scope
    // argument is not kept.
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StopPlaybackContinuation(this.$coordinator, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StopPlaybackContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // A failed resume value is rethrown by throwOnFailure before stopPlayback runs, so stopping
    // happens only on a normal resume.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.$coordinator.stopPlayback();
        return Unit.INSTANCE;
    }
}
