/*
 * Keeps the state of a suspended convertBody call on CommonApiCallHandler. L$0 keeps a
 * three-argument function, L$1 an intermediate value, and invokeSuspend records the resume value
 * before calling convertBody again with this object as continuation.
 */
package app.api2;

import response.ApiResponse;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.data.common.api.CommonApiCallHandler", f = "CommonApiCallHandler.kt", l = {66}, m = "transform")
public final class TransformState<T, D extends ApiResponse<T>, R> extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public kotlin.jvm.functions.Function3 L$0;
    public Object L$1;
    public Object result;
    public int label;
    public final CommonApiCallHandler this$0;

    public TransformState(CommonApiCallHandler commonApiCallHandler, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = commonApiCallHandler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, for example 1 becomes -2147483647, and then re-enters
        // convertBody with null arguments.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.convertBody(null, null, null, this);
    }
}
