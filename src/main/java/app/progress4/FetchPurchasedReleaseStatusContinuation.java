/*
 * Keeps the state of AccountSettingsStore.f between suspensions and, once an awaited result
 * arrives, calls f again with the repository and this frame.
 */
package app.progress4;

import common.result.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.progress.BeatMediaProgressRepository", f = "BeatMediaProgressRepository.kt", l = {137, 139, 149}, m = "fetchPurchasedReleaseStatus")
public final class FetchPurchasedReleaseStatusContinuation extends ContinuationImpl {
    public AccountSettingsStore L$0;
    public String L$1;
    public String L$2;
    // A Result.Success kept across a suspension so it can be used after resuming.
    public Result.Success L$3;
    public Object result;
    public final AccountSettingsStore repository;
    public int label;

    public FetchPurchasedReleaseStatusContinuation(AccountSettingsStore repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption, so f continues from the stored label.
        this.label |= Integer.MIN_VALUE;
        return AccountSettingsStore.f(this.repository, null, null, this);
    }
}
