package app.reader3;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * All reader state is exposed only through these MutableStateFlow getters.
 */
public interface ReaderStateFlows {
    MutableStateFlow getConfigState();

    MutableStateFlow getErrorState();

    MutableStateFlow getLoadingState();

    MutableStateFlow getPublicationState();

    MutableStateFlow getReaderState();
}
