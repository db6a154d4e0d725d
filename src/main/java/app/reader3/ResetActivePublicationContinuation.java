/*
 * Acts as the saved frame of ReaderSyncManager.refreshOnlineAccess, which invokeSuspend calls with
 * this object after storing the resumed value in result. manager is not set by this class.
 */
package app.reader3;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.core.reader.BeatReaderController", f = "BeatReaderController.kt", l = {117, 118}, m = "resetActivePublication")
public final class ResetActivePublicationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ReaderSyncManager manager;
    public Object result;
    public final ReaderSyncManager controller;
    public int label;

    public ResetActivePublicationContinuation(ReaderSyncManager readerController, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.controller = readerController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes, so from label 2 the OR produces -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.controller.refreshOnlineAccess(this);
    }
}
