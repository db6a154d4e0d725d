/*
 * Carries the resume state for PlaylistSyncer.syncPlaylist. invokeSuspend records the resumed
 * value in result and flags label as a resume. It then calls syncPlaylist with null as the first
 * argument and this object as the continuation. L$1 is typed Serializable, unlike the Object and
 * Result[] slots beside it.
 */
package app.download.usecase;

import common.result.Result;

import java.io.Serializable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        f = "RemoveDownloadedReleaseUseCase.kt",
        l = {17, 19, 20},
        m = "invoke",
        c = "no.rensavo.core.downloads.usecase.RemoveDownloadedReleaseUseCase"
)
public final class RemoveDownloadedReleaseContinuation extends ContinuationImpl {
    public Object L$0;
    public Serializable L$1;
    public Result[] L$2;
    public Result[] L$3;
    public int I$0;
    public Object result;
    public int label;
    public final PlaylistSyncer useCase;

    public RemoveDownloadedReleaseContinuation(PlaylistSyncer $receiver, ContinuationImpl completion) {
        super(completion);
        useCase = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit is ORed in, so any state already held in the lower bits of label is kept.
        this.label |= Integer.MIN_VALUE;
        return useCase.syncPlaylist(null, this);
    }
}
