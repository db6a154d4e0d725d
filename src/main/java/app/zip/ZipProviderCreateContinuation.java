package app.zip;

import T9.p_2;

import com.telnetro.core.io.TelnetroResult;
import com.telnetro.core.io.RandomAccessDataSource;
import com.telnetro.readingsystem.exception.TelnetroExceptionKt;

import java.util.Map;

import app.collections.D_2;

/**
 * Runs the archive read in one step with no suspension point. create and invoke each build a fresh
 * copy holding the same source and request.
 */
@va.f_2(c = "com.telnetro.core.io.internal.resourceprovider.zip.ZipResourceProviderImpl$Companion$create$5", f = "ZipResourceProviderImpl.kt", l = {}, m = "invokeSuspend")
public final class ZipProviderCreateContinuation extends va.j_2 implements Ca.p_2 {
    public final RandomAccessDataSource source;
    public final C3.d_2 request;

    public ZipProviderCreateContinuation(RandomAccessDataSource randomAccessDataSource, C3.d_2 zipResourceProviderOptions, ta.d_2<? super ZipProviderCreateContinuation> continuation) {
        this.source = randomAccessDataSource;
        this.request = zipResourceProviderOptions;
        super(2, (ta.d_2) continuation);
    }

    @Override
    public final ta.d_2<D_2> create(Object obj, ta.d_2<?> continuation) {
        return (ta.d_2<D_2>) (ta.d_2) new ZipProviderCreateContinuation(this.source, this.request, (ta.d_2) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ta.d_2 typedContinuation = (ta.d_2) continuation;
        return new ZipProviderCreateContinuation(this.source, this.request, typedContinuation).invokeSuspend(D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p_2 zipStreamProvider;
        TelnetroResult error;
        C3.d_2 zipResourceProviderOptions2 = this.request;
        RandomAccessDataSource randomAccessDataSource = this.source;
        ua.a_2 coroutineSingletons = ua.a_2.COROUTINE_SUSPENDED;
        na.o_2.b(obj);
        try {
            // The same source object is read here and then stored in the new p_2 below.
            TelnetroResult archiveResult = p_2.a_2.b(randomAccessDataSource, zipResourceProviderOptions2);
            if (archiveResult instanceof TelnetroResult.Success) {
                // On success the data is a pair: archive info first, then the entry map. request.a
                // supplies the third p_2 argument.
                na.m pair = (na.m) ((TelnetroResult.Success) archiveResult).getData();
                C3.a_2 archiveInfo = (C3.a_2) pair.a;
                Map entries = (Map) pair.b;
                zipStreamProvider = new p_2(randomAccessDataSource, archiveInfo, zipResourceProviderOptions2.a, entries);
                error = new TelnetroResult.Success(zipStreamProvider);
            } else if (archiveResult instanceof TelnetroResult.Error) {
                error = archiveResult;
            } else {
                throw new na.k_2();
            }
            return error;
        } catch (Exception e) {
            return new TelnetroResult.Error(TelnetroExceptionKt.toTelnetroException(new A2.c_2.c_3(e)));
        }
    }
}
