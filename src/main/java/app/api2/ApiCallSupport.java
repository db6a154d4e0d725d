/*
 * Starts an API call by wrapping a block in a PerformApiCallContinuation and handing it, with the
 * input function and caller continuation, to CommonApiCallHandler.api, returning what api returns.
 */
package app.api2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;

public interface ApiCallSupport {
    public static final class ApiCallHelpers {
        public static Object performApiCall(ApiCallSupport apiCallSupport, Function2 block, Function1 input, Continuation continuation) {
            // The cast requires the ApiCallSupport to be a CommonApiCallHandler, otherwise
            // ClassCastException is thrown.
            CommonApiCallHandler handler = (CommonApiCallHandler) apiCallSupport;
            // getClass() makes a null handler throw NullPointerException before any continuation
            // is built.
            handler.getClass(); // null check
            PerformApiCallContinuation callContinuation = new PerformApiCallContinuation(block, null);
            return handler.api(callContinuation, input, continuation);
        }

        public static Object performDefaultApiCall(CommonApiCallHandler handler, Function1 input, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
            // Uses an arity-2 PerformApiCallBody as the default block.
            PerformApiCallContinuation callContinuation = new PerformApiCallContinuation(new PerformApiCallBody(2, null), null);
            return handler.api(callContinuation, input, continuation);
        }
    }
}
