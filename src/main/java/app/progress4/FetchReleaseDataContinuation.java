/*
 * Resumption frame for the repository's h method, which suspends at several points; the label
 * records which point was reached and the L$ fields keep its working values.
 */
package app.progress4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.progress.BeatMediaProgressRepository", f = "BeatMediaProgressRepository.kt", l = {105, 108, 109, 112, 115}, m = "fetchReleaseData")
public final class FetchReleaseDataContinuation extends ContinuationImpl {
    public AccountSettingsStore L$0;
    public String L$1;
    public String L$2;
    public Object result;
    public final AccountSettingsStore repository;
    public int label;

    public FetchReleaseDataContinuation(AccountSettingsStore repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The flagged label makes h pick up at the saved point instead of running from the top.
        this.label |= Integer.MIN_VALUE;
        return this.repository.h(null, null, this);
    }
}
