/*
 * Resume frame for RandomAccessDataSourceChannel.fetchBytes that re-enters it with null and
 * itself, letting any exception it raises, checked ones included, leave invokeSuspend as the same
 * object.
 */
package app.bridge.handlers;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telnetro.nativebridge.internal.channel.RandomAccessDataSourceChannel", f = "RandomAccessDataSourceChannel.kt", l = {41}, m = "handleFetchChunkRequestAsync")
public final class HandleFetchChunkRequestContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RandomAccessDataSourceChannel channel;

    public HandleFetchChunkRequestContinuation(RandomAccessDataSourceChannel randomAccessDataSourceChannel, ContinuationImpl continuation) {
        super(continuation);
        this.channel = randomAccessDataSourceChannel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // invokeSuspend declares no checked exceptions, so the call is wrapped and anything it
        // throws goes through rethrow instead of being converted into another type.
        try {
            return this.channel.fetchBytes(null, this);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows the checked DataFetchFailureException or IOException unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to the type parameter is unchecked, so it never fails and the original object
        // is thrown.
        throw (T) throwable;
    }
}
