/*
 * Continuation object used by the series repository's loadSeries. On resume it stores the resumed
 * value in type and sets the top bit of count. It then re-enters loadSeries with a null first
 * argument and itself as the continuation, and returns whatever that call returns.
 */
package series;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.series.BeatSeriesRepository", f = "BeatSeriesRepository.kt", l = {53, 54}, m = "fetchSeries")
public final class FetchSeriesContinuation extends ContinuationImpl {
    public Object savedState;
    public Object type;
    public int count;
    public final SeriesRepository lastArg;

    public FetchSeriesContinuation(SeriesRepository seriesrepository, ContinuationImpl continuation) {
        super(continuation);
        this.lastArg = seriesrepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.type = obj;
        this.count |= Integer.MIN_VALUE;
        Object result = this.lastArg.loadSeries(null, this);
        return result;
    }
}
