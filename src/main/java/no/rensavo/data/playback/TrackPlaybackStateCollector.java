/*
 * Maps a playback-state holder and a position ratio to a Triple of coarse playback state, holder
 * and ratio for PlayerNotificationManager. It also records the ratio on the manager as a side
 * effect. Each invoke builds a fresh instance bound to the given continuation, stores both
 * arguments in it and runs invokeSuspend at once. That step finishes without suspending.
 */
package no.rensavo.data.playback;

import app.catalog.PlaybackState;
import app.catalog.PlaybackStates;
import kotlin.jvm.functions.Function3;
import Mb.PlaybackStateHolder;
import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "no.rensavo.data.playback.PlayerNotificationManager$trackPlaybackState$2", f = "PlayerNotificationManager.kt", l = {}, m = "invokeSuspend")
public final class TrackPlaybackStateCollector extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public float positionRatio;
    public PlaybackStateHolder playbackState;
    public final PlayerNotificationManager owner;

    public TrackPlaybackStateCollector(PlayerNotificationManager manager, Continuation<? super TrackPlaybackStateCollector> continuation) {
        super(3, (Continuation) continuation);
        this.owner = manager;
    }

    @Override
    public final Object invoke(Object holder, Object ratio, Object continuation) {
        PlaybackStateHolder playbackStateHolder = (PlaybackStateHolder) holder;
        float floatValue = ((Number) ratio).floatValue();
        Continuation continuation2 = (Continuation) continuation;
        TrackPlaybackStateCollector trackPlaybackStateCollector = new TrackPlaybackStateCollector(this.owner, continuation2);
        trackPlaybackStateCollector.playbackState = playbackStateHolder;
        trackPlaybackStateCollector.positionRatio = floatValue;
        return trackPlaybackStateCollector.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        PlayerNotificationManager.PlaybackState playbackState;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        PlaybackStateHolder playbackStateHolder = this.playbackState;
        float f = this.positionRatio;
        PlaybackState state = playbackStateHolder.state;
        // The checks run in order, so a state listed in both arrays counts as ACTIVE. Anything in
        // neither array falls through to INACTIVE. For example, a state found only in idleStates
        // with ratio 0.25 yields Triple(IDLE, holder, 0.25).
        if (kotlin.collections.ArraysKt.contains(PlaybackStates.activeStates, state)) {
            playbackState = PlayerNotificationManager.PlaybackState.ACTIVE;
        } else if (kotlin.collections.ArraysKt.contains(PlaybackStates.idleStates, state)) {
            playbackState = PlayerNotificationManager.PlaybackState.IDLE;
        } else {
            playbackState = PlayerNotificationManager.PlaybackState.INACTIVE;
        }
        Float oldValue = new Float(f);
        PlayerNotificationManager playerNotificationManager = this.owner;
        // The manager's lastPositionRatio is overwritten on every emission, before the Triple is
        // returned, so it always matches the newest ratio seen.
        playerNotificationManager.lastPositionRatio = oldValue;
        return new Triple<>(playbackState, playbackStateHolder, new Float(f));
    }
}
