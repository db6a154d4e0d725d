/*
 * Builds a ZIP stream provider inside a suspend lambda whose body never suspends. It loads archive
 * information and an entry map from a random-access source. On success, it wraps them in a
 * ZipStreamProvider together with the same source and the options' chunkCacheSize. Loader errors
 * pass through unchanged, and any Exception inside the try becomes a returned read Error instead
 * of propagating. create and invoke each build a fresh copy over the same source and options.
 */
package app.zip;

import com.telnetro.core.io.TelnetroResult;
import com.telnetro.core.io.RandomAccessDataSource;
import com.telnetro.readingsystem.exception.TelnetroExceptionKt;

import app.zipinfo.ZipArchiveInformation;
import app.zipinfo.ZipResourceProviderOptions;
import errors.IoErrors;

import java.util.Map;

import kotlin.Unit;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.telnetro.core.io.internal.resourceprovider.zip.ZipResourceProviderImpl$Companion$create$5", f = "ZipResourceProviderImpl.kt", l = {}, m = "invokeSuspend")
public final class ZipProviderCreateContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final RandomAccessDataSource source;
    public final ZipResourceProviderOptions request;

    public ZipProviderCreateContinuation(RandomAccessDataSource randomAccessDataSource, ZipResourceProviderOptions zipResourceProviderOptions, kotlin.coroutines.Continuation<? super ZipProviderCreateContinuation> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.source = randomAccessDataSource;
        this.request = zipResourceProviderOptions;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        // Nothing is taken from the first argument; copies differ only in their continuation.
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new ZipProviderCreateContinuation(this.source, this.request, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        kotlin.coroutines.Continuation typedContinuation = (kotlin.coroutines.Continuation) continuation;
        // Runs a fresh copy at once with Unit, so the caller gets the finished Success or Error
        // value directly.
        return new ZipProviderCreateContinuation(this.source, this.request, typedContinuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ZipStreamProvider zipStreamProvider;
        // Holds the outcome in both branches: a new Success as well as a passed-through Error.
        TelnetroResult error;
        ZipResourceProviderOptions zipResourceProviderOptions2 = this.request;
        RandomAccessDataSource randomAccessDataSource = this.source;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // This sits outside the try, so a failed resume value is rethrown instead of becoming an
        // Error.
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            // The same source object is read here and then stored in the new ZipStreamProvider below.
            TelnetroResult archiveResult = ZipStreamProvider.ZipProviderFactory.INSTANCE.loadArchive(randomAccessDataSource, zipResourceProviderOptions2);
            if (archiveResult instanceof TelnetroResult.Success) {
                // On success the data is a pair: archive info first, then the entry map. request.chunkCacheSize
                // supplies the third ZipStreamProvider argument.
                kotlin.Pair pair = (kotlin.Pair) ((TelnetroResult.Success) archiveResult).getData();
                ZipArchiveInformation archiveInfo = (ZipArchiveInformation) pair.getFirst();
                Map entries = (Map) pair.getSecond();
                zipStreamProvider = new ZipStreamProvider(randomAccessDataSource, archiveInfo, zipResourceProviderOptions2.chunkCacheSize, entries);
                error = new TelnetroResult.Success(zipStreamProvider);
            } else if (archiveResult instanceof TelnetroResult.Error) {
                error = archiveResult;
            } else {
                // Only reached if the loader returns neither Success nor Error. The catch below
                // turns this exception into a read Error as well.
                throw new kotlin.NoWhenBranchMatchedException();
            }
            return error;
        } catch (Exception e) {
            // Covers loader exceptions, bad casts of the pair and constructor failures alike. Each
            // is wrapped as IoErrors.ReadError and converted to the library's exception type.
            return new TelnetroResult.Error(TelnetroExceptionKt.toTelnetroException(new IoErrors.ReadError(e)));
        }
    }
}
