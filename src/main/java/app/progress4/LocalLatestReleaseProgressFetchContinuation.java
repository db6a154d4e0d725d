/*
 * Resumption frame for the three-argument latestProgress overload, distinct from the two-argument
 * one; a RemoteDocumentSource and a ReleaseProgressKt are among the values kept across its
 * suspensions.
 */
package app.progress4;

import app.data.dao.RemoteDocumentSource;
import app.release.ReleaseProgressKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.progress.MediaProgressLocalDataSource", f = "MediaProgressLocalDataSource.kt", l = {57, 58}, m = "getLatestReleasePlaybackProgress")
public final class LocalLatestReleaseProgressFetchContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public RemoteDocumentSource L$2;
    public ReleaseProgressKt L$3;
    public Object result;
    public final AccountSettingsStore dataSource;
    public int label;

    public LocalLatestReleaseProgressFetchContinuation(AccountSettingsStore dataSource, ContinuationImpl completion) {
        super(completion);
        this.dataSource = dataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Both leading arguments are null because the resumed method takes its working values from
        // this frame.
        return this.dataSource.latestProgress(null, null, this);
    }
}
