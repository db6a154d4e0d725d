/*
 * Keeps resume state for ReaderSyncManager.syncReaderState. Only result and label are written
 * here, not itemState, isOnline, accountState or releaseId. Each resume calls syncReaderState with
 * null, false, null and this object.
 */
package app.reader3;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.core.reader.BeatReaderController", f = "BeatReaderController.kt", l = {163, 166, 167, 173}, m = "prepareReaderItemConfig")
public final class PrepareReaderItemConfigContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object itemState;
    public boolean isOnline;
    public Object accountState;
    public Object result;
    public String releaseId;
    public final ReaderSyncManager controller;
    public int label;

    public PrepareReaderItemConfigContinuation(ReaderSyncManager readerController, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.controller = readerController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR keeps the step in the low bits, so step 3 reads -2147483645 afterwards.
        this.label |= Integer.MIN_VALUE;
        return this.controller.syncReaderState(null, false, null, this);
    }
}
