/*
 * Reduces the HTTP response of adding a release to a release group to the value
 * ValidationUtils.extractChangeHeader takes from it. invoke receives a response body, a retrofit
 * Response and a continuation. It copies the Response onto a fresh instance and runs that
 * instance's invokeSuspend straight away, which returns without suspending.
 */
package app.releasegroup;

import app.dispatch.ValidationUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/** Maps the response of adding a release to a release group to its change id. */
@DebugMetadata(c = "no.rensavo.data.releasegroup.ReleaseGroupRemoteDataSource$addReleaseToReleaseGroup$2", f = "ReleaseGroupRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class AddReleaseToReleaseGroupRemoteContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Response stored by invoke on the fresh instance and read once by invokeSuspend.
    public retrofit2.Response L$0;

    public AddReleaseToReleaseGroupRemoteContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // A first argument that is neither null nor an okhttp ResponseBody makes this cast throw
        // ClassCastException.
        okhttp3.ResponseBody responseBody = (okhttp3.ResponseBody) obj;
        retrofit2.Response response = (retrofit2.Response) obj2;
        Continuation continuation = (Continuation) obj3;
        // A new instance per call leaves the invoked instance unchanged, so the same one can be
        // invoked again.
        AddReleaseToReleaseGroupRemoteContinuation addReleaseToReleaseGroupRemoteContinuation = new AddReleaseToReleaseGroupRemoteContinuation(3, continuation);
        addReleaseToReleaseGroupRemoteContinuation.L$0 = response;
        return addReleaseToReleaseGroupRemoteContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // invoke passes Unit, so throwOnFailure returns normally here; it throws only for a failed
        // kotlin Result.
        ResultKt.throwOnFailure(obj);
        return ValidationUtils.extractChangeHeader(this.L$0);
    }
}
