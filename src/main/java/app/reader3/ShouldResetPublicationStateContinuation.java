package app.reader3;

/**
 * Holds account id, publication id and reader state between resumptions of
 * shouldResetPublicationState.
 */
@va.f_2(c = "no.rensavo.core.reader.BeatReaderController", f = "BeatReaderController.kt", l = {131, 134, 136}, m = "shouldResetPublicationState")
public final class ShouldResetPublicationStateContinuation extends va.d_2 {
    public String accountId;
    public String publicationId;
    public Object readerState;
    public Object result;
    public final ReaderController controller;
    public int label;

    public ShouldResetPublicationStateContinuation(ReaderController readerController, va.d_2 continuation) {
        this.controller = readerController;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label. The method is re-entered with null and this.
        this.label |= Integer.MIN_VALUE;
        return this.controller.shouldResetPublicationState(null, this);
    }
}
