/*
 * Coroutine body that pauses the player engine of a captured PlaybackController4. create copies
 * the captured controller into a new instance, and invoke runs that instance immediately with
 * Unit. The body finishes without suspending.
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

@DebugMetadata(c = "no.rensavo.data.playback.ReleasePreviewPlaybackActionHandler$togglePlayback$3", f = "ReleasePreviewPlaybackActionHandler.kt", l = {}, m = "invokeSuspend")
public final class TogglePlaybackContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlaybackController4 $controller;

    public TogglePlaybackContinuation(PlaybackController4 handler, Continuation continuation) {
        super(2, continuation);
        this.$controller = handler;
    }

    // The scope argument is dropped; only the captured controller and the new continuation reach
    // the copy.
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TogglePlaybackContinuation(this.$controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TogglePlaybackContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // throwOnFailure rethrows a failed resume value before pause is called, so the player is
    // paused only on a normal resume.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.$controller.getPlayerEngine().pause();
        return Unit.INSTANCE;
    }
}
