/*
 * Turns the result of creating a release group into a Pair. Its first element is the value
 * ValidationUtils.extractChangeHeader takes from the HTTP response, and its second is the group
 * inside the returned result object. invoke receives that result object, the retrofit Response and
 * a continuation, and stores the first two on a fresh instance. It then runs that instance's
 * invokeSuspend at once, which builds the Pair without suspending.
 */
package app.releasegroup;

import app.dispatch.ValidationUtils;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import no.rensavo.sdk.android.apiclient.data.model.dto.SingleReleaseGroupResultDto;

/** Pairs the change id of a created release group with the returned release group. */
@DebugMetadata(c = "no.rensavo.data.releasegroup.ReleaseGroupRemoteDataSource$createUserReleaseGroup$2", f = "ReleaseGroupRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class CreateUserReleaseGroupRemoteContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Result object from invoke; invokeSuspend calls getGroup on it, so a null here throws
    // NullPointerException.
    public SingleReleaseGroupResultDto L$0;
    // Response from invoke, used only to read the change header.
    public retrofit2.Response L$1;

    public CreateUserReleaseGroupRemoteContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        SingleReleaseGroupResultDto singleReleaseGroupResultDto = (SingleReleaseGroupResultDto) obj;
        retrofit2.Response response = (retrofit2.Response) obj2;
        Continuation continuation = (Continuation) obj3;
        // A fresh instance per call holds this call's two values and leaves the invoked instance
        // untouched, so it can be invoked again.
        CreateUserReleaseGroupRemoteContinuation createUserReleaseGroupRemoteContinuation = new CreateUserReleaseGroupRemoteContinuation(3, continuation);
        createUserReleaseGroupRemoteContinuation.L$0 = singleReleaseGroupResultDto;
        createUserReleaseGroupRemoteContinuation.L$1 = response;
        return createUserReleaseGroupRemoteContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The change header value is the Pair's first element and the group its second.
        return new Pair(ValidationUtils.extractChangeHeader(this.L$1), this.L$0.getGroup());
    }
}
