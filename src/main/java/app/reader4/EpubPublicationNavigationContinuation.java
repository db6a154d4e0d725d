/*
 * Keeps the paused state of EpubPublicationImpl.fetchNavigationWithTimelinePositions: its owner, a
 * publication, a label and the resume result. invokeSuspend stores the result and re-enters that
 * method with this continuation.
 */
package app.reader4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telnetro.readingsystem.base.internal.EpubReaderPublicationImpl", f = "EpubReaderPublicationImpl.kt", l = 270, m = "fetchPublicationNavigationWithTimelinePositions$framework_release")
public final class EpubPublicationNavigationContinuation extends ContinuationImpl {
    public Object result;
    public final EpubPublicationImpl owner;
    public EpubPublicationImpl publication;
    public int label;

    public EpubPublicationNavigationContinuation(EpubPublicationImpl epubReaderPublication, ContinuationImpl continuation) {
        super(continuation);
        this.owner = epubReaderPublication;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters with 0 as the first argument and hands back this object with its label
        // flagged, returning whatever the call produces.
        return this.owner.fetchNavigationWithTimelinePositions(0, this);
    }
}
