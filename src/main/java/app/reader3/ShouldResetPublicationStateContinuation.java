/*
 * Saves where ReaderSyncManager.hasOnlineAndOfflineAccess paused. accountId, publicationId and
 * readerState are not written here. On resume, invokeSuspend records the value in result, sets the
 * sign bit of label and calls hasOnlineAndOfflineAccess with null and this.
 */
package app.reader3;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.core.reader.BeatReaderController", f = "BeatReaderController.kt", l = {131, 134, 136}, m = "shouldResetPublicationState")
public final class ShouldResetPublicationStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String accountId;
    public String publicationId;
    public Object readerState;
    public Object result;
    public final ReaderSyncManager controller;
    public int label;

    public ShouldResetPublicationStateContinuation(ReaderSyncManager readerController, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.controller = readerController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Example: label 0 becomes Integer.MIN_VALUE, which is -2147483648.
        this.label |= Integer.MIN_VALUE;
        return this.controller.hasOnlineAndOfflineAccess(null, this);
    }
}
