/*
 * Suspension frame for the use case's invoke: it keeps the request across a suspension, the value
 * it resumes with and the label that says where to continue. invokeSuspend stores the value and
 * calls invoke again with this frame.
 */
package app.browse2;

import app.content.BrowseContentRepository;
import app.navigation.ProfileNavigator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.core.browse.usecase.FetchLayoutSectionsUseCase", f = "FetchLayoutSectionsUseCase.kt", l = {14, 14}, m = "invoke")
public final class FetchLayoutSectionsContinuation extends ContinuationImpl {
    public ProfileNavigator request;
    public Object result;
    public int label;
    public final BrowseContentRepository useCase;

    public FetchLayoutSectionsContinuation(BrowseContentRepository useCase, ContinuationImpl continuation) {
        super(continuation);
        this.useCase = useCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the frame as resuming, which lets invoke reuse it instead of
        // creating a new one.
        this.label |= Integer.MIN_VALUE;
        return this.useCase.invoke(this);
    }
}
