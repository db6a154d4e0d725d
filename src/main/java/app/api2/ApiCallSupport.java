package app.api2;

import Ca.l_2;
import Ca.p_2;
import ta.d_2;

public interface ApiCallSupport {
    public static final class ApiCallHelpers {
        public static Object performApiCall(ApiCallSupport apiCallSupport, p_2 block, l_2 input, d_2 continuation) {
            // Fails with ClassCastException unless the handler is a CommonApiCallHandler.
            CommonApiCallHandler handler = (CommonApiCallHandler) apiCallSupport;
            handler.getClass(); // null check
            PerformApiCallContinuation callContinuation = new PerformApiCallContinuation(block, null);
            return handler.api(callContinuation, input, continuation);
        }

        public static Object performDefaultApiCall(CommonApiCallHandler handler, l_2 input, va.d_2 continuation) {
            // The body returns its argument unchanged, so the default call applies no mapping.
            PerformApiCallContinuation callContinuation = new PerformApiCallContinuation(new PerformApiCallBody(2, null), null);
            return handler.api(callContinuation, input, continuation);
        }
    }
}
