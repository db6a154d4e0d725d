/*
 * Saved frame for the repository's d method across its suspensions: it records each awaited result
 * and re-enters d, passing null for the argument because d resumes from this frame.
 */
package app.progress4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.progress.BeatMediaProgressRepository", f = "BeatMediaProgressRepository.kt", l = {61, 64, 78}, m = "fetchLastProgresses")
public final class FetchLastProgressesContinuation extends ContinuationImpl {
    // L$0 to L$2 hold d's values that must survive a suspension.
    public AccountSettingsStore L$0;
    public Object L$1;
    public Object L$2;
    public Object result;
    public final AccountSettingsStore repository;
    public int label;

    public FetchLastProgressesContinuation(AccountSettingsStore repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.d(null, this);
    }
}
