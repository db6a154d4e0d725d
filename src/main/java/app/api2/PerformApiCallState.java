package app.api2;

@va.f_2(c = "no.rensavo.data.common.api.CommonApiCallHandler", f = "CommonApiCallHandler.kt", l = {41, 44}, m = "performApiCall")
public final class PerformApiCallState<T, R> extends va.d_2 {
    public CommonApiCallHandler L$0;
    public Ca.p_2 L$1;
    public Object L$2;
    public Object L$3;
    public Object result;
    public int label;
    public final CommonApiCallHandler this$0;

    public PerformApiCallState(CommonApiCallHandler commonApiCallHandler, ta.d_2<? super PerformApiCallState> continuation) {
        super((ta.d_2) continuation);
        this.this$0 = commonApiCallHandler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the low bits of label, then re-enters api() with null block
        // and input, passing this state.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.api(null, null, this);
    }
}
