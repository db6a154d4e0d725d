/*
 * Resumption frame for AccountSettingsStore.g: it stores the awaited result and re-enters g
 * through the static call, handing over the repository explicitly.
 */
package app.progress4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.progress.BeatMediaProgressRepository", f = "BeatMediaProgressRepository.kt", l = {129, 130}, m = "fetchRelease")
public final class FetchReleaseContinuation extends ContinuationImpl {
    // The single value g keeps across its suspension.
    public Object L$0;
    public Object result;
    public final AccountSettingsStore repository;
    public int label;

    public FetchReleaseContinuation(AccountSettingsStore repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marking label negative lets g tell a resumed call from a first call.
        this.label |= Integer.MIN_VALUE;
        return AccountSettingsStore.g(this.repository, null, this);
    }
}
