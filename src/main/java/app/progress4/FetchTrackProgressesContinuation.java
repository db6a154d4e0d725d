/*
 * Resumption frame for RemoteProgressSource.fetchInChunks, re-entered each time an awaited call
 * completes.
 */
package app.progress4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import java.util.Collection;
import java.util.Iterator;

@DebugMetadata(c = "no.rensavo.data.progress.MediaProgressRemoteDataSource", f = "MediaProgressRemoteDataSource.kt", l = 24, m = "fetchTrackProgresses")
public final class FetchTrackProgressesContinuation extends ContinuationImpl {
    public RemoteProgressSource L$0;
    public Collection L$1;
    /**
     * A collection, its iterator and a second collection are saved so that a loop interrupted by a
     * suspension can carry on with the next element.
     */
    public Iterator L$2;
    public Collection L$3;
    public Object result;
    public final RemoteProgressSource dataSource;
    public int label;

    public FetchTrackProgressesContinuation(RemoteProgressSource dataSource, ContinuationImpl completion) {
        super(completion);
        this.dataSource = dataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption for fetchInChunks.
        this.label |= Integer.MIN_VALUE;
        return this.dataSource.fetchInChunks(null, this);
    }
}
