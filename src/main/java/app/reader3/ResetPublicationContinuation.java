/*
 * Holds the suspended state for ReaderSyncManager.refreshAccessFor. publicationId and
 * readerController are not written here. invokeSuspend stores the resumed value and calls
 * refreshAccessFor with null and this.
 */
package app.reader3;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.core.reader.BeatReaderController", f = "BeatReaderController.kt", l = {109, 110}, m = "resetPublication")
public final class ResetPublicationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String publicationId;
    public ReaderSyncManager readerController;
    public Object result;
    public final ReaderSyncManager controller;
    public int label;

    public ResetPublicationContinuation(ReaderSyncManager readerController, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.controller = readerController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Adding the sign bit to label 1 yields -2147483647, and the step bits are untouched.
        this.label |= Integer.MIN_VALUE;
        return this.controller.refreshAccessFor(null, this);
    }
}
