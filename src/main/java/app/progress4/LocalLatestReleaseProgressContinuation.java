/*
 * Resumption frame for the two-argument latestProgress overload of AccountSettingsStore; it keeps
 * that method's values across its suspensions and calls it again with this frame once an awaited
 * result is ready.
 */
package app.progress4;

import app.release.ReleaseProgressKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.progress.MediaProgressLocalDataSource", f = "MediaProgressLocalDataSource.kt", l = {32, 33}, m = "getLatestReleasePlaybackProgress")
public final class LocalLatestReleaseProgressContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public ReleaseProgressKt L$2;
    public Object result;
    public final AccountSettingsStore dataSource;
    public int label;

    public LocalLatestReleaseProgressContinuation(AccountSettingsStore dataSource, ContinuationImpl completion) {
        super(completion);
        this.dataSource = dataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells latestProgress to continue from the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.dataSource.latestProgress(null, this);
    }
}
