/*
 * Coroutine lambda that returns the value it was created with. create builds a fresh instance
 * holding that value, invoke builds one and runs it at once, and invokeSuspend rethrows a failed
 * resume result before returning the stored value.
 */
package app.api2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.data.common.api.CommonApiCallHandler$performApiCall$2", f = "CommonApiCallHandler.kt", l = {}, m = "invokeSuspend")
public final class PerformApiCallBody extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object result;

    // Always throws.
    public PerformApiCallBody() {
        super(0);
        throw null;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> continuation) {
        // Each call makes a new instance, so a stored value is never shared between invocations.
        PerformApiCallBody performApiCallBody = new PerformApiCallBody(2, continuation);
        performApiCallBody.result = value;
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) performApiCallBody;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // Runs to completion without suspending; the Unit argument is only the resume value
        // checked by throwOnFailure.
        return ((PerformApiCallBody) (Object) create(value, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume value is a Result failure, its exception is thrown instead of returning
        // the stored value.
        kotlin.ResultKt.throwOnFailure($result);
        return this.result;
    }

    // ApiCallHelpers calls this with arity 2 and a null completion.
    public PerformApiCallBody(int i, kotlin.coroutines.Continuation continuation) {
        super(i, continuation);
    }
}
