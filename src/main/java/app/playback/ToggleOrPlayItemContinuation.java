/*
 * Holds the PlaybackTrigger source, the item id, the PlaybackItemType and the coordinator while
 * PlaybackActionCoordinator toggles or plays an item across its suspension points.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import app.catalog.PlaybackItemType;

import app.playback.PlaybackTrigger;

@DebugMetadata(c = "no.rensavo.data.playback.PlaybackActionCoordinator", f = "PlaybackActionCoordinator.kt", l = {95, 99, 100}, m = "toggleOrPlayItem")
public final class ToggleOrPlayItemContinuation extends ContinuationImpl {
    public PlaybackTrigger source;
    public String itemId;
    public PlaybackItemType item;
    public PlaybackActionCoordinator coordinator;
    public Object result;
    public int label;
    public final PlaybackActionCoordinator this$0;

    public ToggleOrPlayItemContinuation(PlaybackActionCoordinator playbackActionCoordinator, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = playbackActionCoordinator;
    }

    // Saves the resumed value, sets the sign bit of label so the low bits keep the saved step, and
    // re-enters playWithAction with this object.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.playWithAction(null, null, null, this);
    }
}
