/*
 * Holds the resume state of a ReaderSyncManager suspend call. invokeSuspend saves the delivered
 * value in result, marks label and calls checkOnlineAccess with null and this. The manager field
 * is not set by this class.
 */
package app.reader3;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.core.reader.BeatReaderController", f = "BeatReaderController.kt", l = {179, 180}, m = "isMeteredNetworkViolated")
public final class IsMeteredNetworkViolatedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ReaderSyncManager manager;
    public Object result;
    public final ReaderSyncManager controller;
    public int label;

    public IsMeteredNetworkViolatedContinuation(ReaderSyncManager readerController, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.controller = readerController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Label 1 becomes -2147483647, because only the sign bit is added.
        this.label |= Integer.MIN_VALUE;
        return this.controller.checkOnlineAccess(null, this);
    }
}
