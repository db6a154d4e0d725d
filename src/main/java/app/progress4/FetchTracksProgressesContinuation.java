/*
 * Resumption frame for the repository's c method: it saves the awaited result and calls c again
 * with null arguments, since c then reads what it needs from this frame.
 */
package app.progress4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.progress.BeatMediaProgressRepository", f = "BeatMediaProgressRepository.kt", l = {50, 51}, m = "fetchTracksProgresses")
public final class FetchTracksProgressesContinuation extends ContinuationImpl {
    public Object L$0;
    public Object result;
    public String L$1;
    public final AccountSettingsStore repository;
    public int label;

    public FetchTracksProgressesContinuation(AccountSettingsStore repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit tells c this is a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.repository.c(null, null, this);
    }
}
