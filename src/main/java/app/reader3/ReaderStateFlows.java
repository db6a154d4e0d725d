package app.reader3;

import Pa.w0_2;

/**
 * All reader state is exposed only through these w0_2 getters.
 */
public interface ReaderStateFlows {
    w0_2 getConfigState();

    w0_2 getErrorState();

    w0_2 getLoadingState();

    w0_2 getPublicationState();

    w0_2 getReaderState();
}
