/*
 * Resumption frame for PublicationManifest.c; c keeps no locals across its suspension here, so
 * only the awaited result and the label are stored before c is called again.
 */
package app.progress4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.progress.MediaProgressLocalDataSource", f = "MediaProgressLocalDataSource.kt", l = 86, m = "isLocalProgressExists")
public final class IsLocalProgressExistsContinuation extends ContinuationImpl {
    public Object result;
    public final PublicationManifest dataSource;
    public int label;

    public IsLocalProgressExistsContinuation(PublicationManifest dataSource, ContinuationImpl completion) {
        super(completion);
        this.dataSource = dataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The negative label marks a resumed call.
        this.label |= Integer.MIN_VALUE;
        return this.dataSource.c(null, null, this);
    }
}
