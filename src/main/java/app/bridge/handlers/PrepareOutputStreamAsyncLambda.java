/*
 * A suspend lambda that decodes the Base64 payload of one ResourceStreamNext response and appends
 * the bytes to a ByteArrayOutputStream passed in by its creator. create builds a fresh copy bound
 * to the same response and stream, and invoke runs that copy at once with Unit as the input. It
 * completes with Unit after a write, or with null when the payload is absent.
 */
package app.bridge.handlers;

import android.util.Base64;

import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingResponse;

import java.io.ByteArrayOutputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.telnetro.nativebridge.internal.channel.ReaderPublicationChannel$prepareOutputStreamAsync$2", f = "ReaderPublicationChannel.kt", l = {}, m = "invokeSuspend")
public final class PrepareOutputStreamAsyncLambda extends SuspendLambda implements Function2 {
    public final ReaderPublicationIncomingResponse.ResourceStreamNext resourceStreamNext;
    public final ByteArrayOutputStream outputStream;

    public PrepareOutputStreamAsyncLambda(ReaderPublicationIncomingResponse.ResourceStreamNext resourceStreamNext, ByteArrayOutputStream byteArrayOutputStream, Continuation<? super PrepareOutputStreamAsyncLambda> continuation) {
        // Arity 2 matches Function2: the coroutine scope and the completion continuation.
        super(2, (Continuation) continuation);
        this.resourceStreamNext = resourceStreamNext;
        this.outputStream = byteArrayOutputStream;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PrepareOutputStreamAsyncLambda(this.resourceStreamNext, this.outputStream, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((PrepareOutputStreamAsyncLambda) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // The try exists because OutputStream.write(byte[]) declares IOException, which
        // invokeSuspend cannot declare; rethrow passes it on unchanged.
        try {
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            // A failed incoming result is rethrown here before any decoding starts.
            ResultKt.throwOnFailure($result);
            String dataBase64 = this.resourceStreamNext.getBase64();
            // flag 2 is Base64.NO_WRAP
            byte[] bytes = dataBase64 == null ? null : Base64.decode(dataBase64, 2);
            // Only a null payload takes this path; malformed Base64 makes decode throw
            // IllegalArgumentException, which leaves through the catch below.
            if (bytes == null) {
                return null;
            }
            this.outputStream.write(bytes);
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
