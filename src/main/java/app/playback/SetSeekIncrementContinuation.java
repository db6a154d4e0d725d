/*
 * Coroutine body that applies a seek increment to a PlaybackController's player engine. The lambda
 * captures the controller and an int increment. When it runs, it converts the increment with
 * TimeUnits.toDuration and passes the result to playerEngine.setSeekIncrement.
 */
package app.playback;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;
import kotlin.Unit;

import app.playback.coroutines.CoroutineScope;

import types.TimeUnits;

@DebugMetadata(c = "no.rensavo.data.playback.BeatPlaybackController$setSeekIncrementInternal$2", f = "BeatPlaybackController.kt", l = {}, m = "invokeSuspend")
public final class SetSeekIncrementContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlaybackController $controller;
    public final int $increment;

    public SetSeekIncrementContinuation(PlaybackController playbackController, int increment, Continuation continuation) {
        super(2, continuation);
        this.$controller = playbackController;
        this.$increment = increment;
    }

    // Makes a fresh instance carrying the same controller and increment, bound to the new
    // continuation. The scope argument is not used.
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetSeekIncrementContinuation(this.$controller, this.$increment, continuation);
    }

    // Casts the arguments to CoroutineScope and Continuation, builds a new instance through
    // create, and runs its body immediately with Unit.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetSeekIncrementContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // throwOnFailure rethrows when the resume value is a failed Result, so the engine is not
    // changed after a failure. Otherwise the body completes without suspending and returns Unit.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.$controller.playerEngine.setSeekIncrement(TimeUnits.toDuration(this.$increment));
        return Unit.INSTANCE;
    }
}
