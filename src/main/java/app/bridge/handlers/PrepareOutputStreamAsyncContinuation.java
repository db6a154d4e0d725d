/*
 * Resume frame for ReaderPublicationClient.drainResourceStream, re-entered with zero, null and
 * itself; besides result and label it offers public slots for a receiver, an output stream, the
 * latest ResourceStreamNext and an int id.
 */
package app.bridge.handlers;

import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingResponse;

import java.io.ByteArrayOutputStream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telnetro.nativebridge.internal.channel.ReaderPublicationChannel", f = "ReaderPublicationChannel.kt", l = {104, 105}, m = "prepareOutputStreamAsync")
public final class PrepareOutputStreamAsyncContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    // None of these four slots is read or written by invokeSuspend; they start null or zero and
    // change only from outside.
    public ReaderPublicationClient self;
    public ByteArrayOutputStream outputStream;
    public ReaderPublicationIncomingResponse.ResourceStreamNext streamNext;
    public int id;
    public final ReaderPublicationClient channel;

    public PrepareOutputStreamAsyncContinuation(ReaderPublicationClient readerPublicationChannel, ContinuationImpl continuation) {
        super(continuation);
        this.channel = readerPublicationChannel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.channel.drainResourceStream(0, null, this);
    }
}
