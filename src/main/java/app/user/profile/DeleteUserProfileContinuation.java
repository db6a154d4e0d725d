/*
 * Keeps a suspended profile operation's state: the receiver, a serializable value, two task arrays
 * with an item, a current element and an index, the last result and the resume label. On
 * resumption it re-enters DownloadProfileUseCase.loadAndDownloadProfile with a null string and
 * this object.
 */
package app.user.profile;


import java.io.Serializable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.core.user.usecase.DeleteUserProfileUseCase",
        f = "DeleteUserProfileUseCase.kt",
        l = {25, 26, 26, 28},
        m = "invoke"
)
public final class DeleteUserProfileContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public Object spilledReceiver;
    public Serializable spilledValue;
    public Object[] spilledTasks;
    public Object spilledItem;
    public Object spilledCurrent;
    public Object[] spilledTaskArray;
    // An integer local saved so that it holds the same value after the call resumes.
    public int spilledIndex;
    public final DownloadProfileUseCase useCase;

    public DeleteUserProfileContinuation(final DownloadProfileUseCase useCase, final ContinuationImpl continuation) {
        super(continuation);
        this.useCase = useCase;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit tells the suspend function that it is being resumed
        this.label = this.label | Integer.MIN_VALUE;
        // The null string is a placeholder; the saved state comes from this continuation's fields.
        return useCase.loadAndDownloadProfile((String) null, (Continuation) this);
    }
}
