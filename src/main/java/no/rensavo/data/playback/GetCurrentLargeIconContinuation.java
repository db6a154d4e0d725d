/*
 * Carries the state of ReleaseMediaDescriptionAdapter.getCurrentLargeIcon across suspension. That
 * state is the player request, the bitmap callback, the metadata holder, the mutex in use and the
 * pending result. invokeSuspend feeds the resumed result back by calling getCurrentLargeIcon again
 * with this continuation.
 */
package no.rensavo.data.playback;

import catalog.Player;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.playback.ReleaseMediaDescriptionAdapter", f = "ReleaseMediaDescriptionAdapter.kt", l = {61, 120}, m = "getCurrentLargeIcon")
public final class GetCurrentLargeIconContinuation extends ContinuationImpl {
    public int stateFlags;
    public ReleaseMediaDescriptionAdapter loader;
    public Player request;
    public PlayerNotificationManager.BitmapCallback callbackHolder;
    public Object resultHolder;
    public ReleaseMediaDescriptionAdapter.ReleaseMetadataHolder builderRef;
    public kotlinx.coroutines.sync.Mutex iconCache;
    public Object pendingResult;
    public final ReleaseMediaDescriptionAdapter owner;

    public GetCurrentLargeIconContinuation(ReleaseMediaDescriptionAdapter adapter, ContinuationImpl continuation) {
        super(continuation);
        this.owner = adapter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.pendingResult = result;
        // The sign bit marks this as a resumption, so getCurrentLargeIcon keeps using these saved
        // fields. That is why null is passed for both leading arguments instead of a new player
        // and callback.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.getCurrentLargeIcon(null, null, this);
    }
}
