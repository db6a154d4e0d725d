/*
 * Coroutine body that restarts playback from the start on a captured PlaybackController4's player
 * engine. invoke builds a new instance through create and runs it immediately with Unit.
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

@DebugMetadata(c = "no.rensavo.data.playback.ReleasePreviewPlaybackActionHandler$togglePlayback$5$3", f = "ReleasePreviewPlaybackActionHandler.kt", l = {}, m = "invokeSuspend")
public final class TogglePlaybackPauseFollowUp extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlaybackController4 $handler;

    public TogglePlaybackPauseFollowUp(PlaybackController4 handler, Continuation continuation) {
        super(2, continuation);
        this.$handler = handler;
    }

    // The new instance keeps the same handler and binds the given continuation. The scope is
    // unused.
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TogglePlaybackPauseFollowUp(this.$handler, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TogglePlaybackPauseFollowUp) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Seeking to 0L comes before play so that playback resumes from position zero rather than from
    // the point where it stopped. A failed resume value is rethrown first and neither call runs.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.$handler.getPlayerEngine().seekTo(0L); this.$handler.getPlayerEngine().play();
        return Unit.INSTANCE;
    }
}
