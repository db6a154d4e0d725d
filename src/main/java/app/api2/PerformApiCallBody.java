package app.api2;

@va.f_2(c = "no.rensavo.data.common.api.CommonApiCallHandler$performApiCall$2", f = "CommonApiCallHandler.kt", l = {}, m = "invokeSuspend")
public final class PerformApiCallBody extends va.j_2 implements Ca.p_2 {
    public Object result;

    // Always throws.
    public PerformApiCallBody() {
        super(0);
        throw null;
    }

    @Override
    public final ta.d_2<app.collections.D_2> create(Object value, ta.d_2<?> continuation) {
        // Each invocation gets a fresh instance, so the stored result is never shared between
        // calls.
        PerformApiCallBody performApiCallBody = new PerformApiCallBody(2, continuation);
        performApiCallBody.result = value;
        return (ta.d_2<app.collections.D_2>) (ta.d_2) performApiCallBody;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((PerformApiCallBody) (Object) create(value, (ta.d_2) continuation)).invokeSuspend(app.collections.D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ua.a_2 coroutineSingletons = ua.a_2.COROUTINE_SUSPENDED;
        na.o_2.b($result);
        // Returns the stored value without transforming it.
        return this.result;
    }

    public PerformApiCallBody(int i, ta.d_2 continuation) {
        super(i, continuation);
    }
}
