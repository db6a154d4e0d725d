/*
 * Keeps the state of a suspended CommonApiCallHandler.api call. The L fields hold the handler,
 * block and intermediate values across suspension, and label plus result drive resumption.
 * invokeSuspend stores the resume value and re-enters api with this object as its continuation.
 */
package app.api2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.data.common.api.CommonApiCallHandler", f = "CommonApiCallHandler.kt", l = {41, 44}, m = "performApiCall")
public final class PerformApiCallState<T, R> extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public CommonApiCallHandler L$0;
    public kotlin.jvm.functions.Function2 L$1;
    public Object L$2;
    public Object L$3;
    public Object result;
    public int label;
    public final CommonApiCallHandler this$0;

    public PerformApiCallState(CommonApiCallHandler commonApiCallHandler, kotlin.coroutines.Continuation<? super PerformApiCallState> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = commonApiCallHandler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORs in the sign bit, so label 1 becomes -2147483647, before api is called again with
        // null arguments and this state.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.api(null, null, this);
    }
}
