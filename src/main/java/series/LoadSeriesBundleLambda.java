/*
 * Suspend lambda that builds a SeriesBundle from one captured series and four loaded inputs.
 * invoke receives the series releases, an images map, an actors map and a release list. It stores
 * them on a fresh instance that keeps the same SeriesEntity, then runs invokeSuspend straight
 * away. invokeSuspend packs the maps and release list into a ReleaseEntityMappingContainer and
 * turns the series into a ListItem. It then maps each ReleaseSummary through ReleaseBundleMapper
 * with that container, keeping input order.
 */
package series;

import app.catalog.ListItem;
import app.catalog.SeriesBundle;

import app.entity.ReleaseSummary;
import app.entity.SeriesEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;

import app.mapping.AccessFactory;
import app.mapping.ReleaseEntityMappingContainer;

@DebugMetadata(c = "no.rensavo.data.series.BeatSeriesRepository$loadSeriesBundle$1$1", f = "BeatSeriesRepository.kt", l = {}, m = "invokeSuspend")
public final class LoadSeriesBundleLambda extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    public final SeriesEntity $seriesInfo;
    public List L$0;
    public Map L$1;
    public Map L$2;
    public List L$3;

    public LoadSeriesBundleLambda(SeriesEntity seriesInfo, Continuation<? super LoadSeriesBundleLambda> completion) {
        super(5, (Continuation) completion);
        this.$seriesInfo = seriesInfo;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5) {
        List seriesReleases = (List) p1;
        Map images = (Map) p2;
        Map actors = (Map) p3;
        List releases = (List) p4;
        Continuation continuation = (Continuation) p5;
        // Each call gets its own instance, so calls share the captured series but never overwrite
        // each other's inputs.
        LoadSeriesBundleLambda lambda = new LoadSeriesBundleLambda(this.$seriesInfo, continuation);
        lambda.L$0 = seriesReleases;
        lambda.L$1 = images;
        lambda.L$2 = actors;
        lambda.L$3 = releases;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object looper) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed as the resume value is rethrown before any mapping starts.
        ResultKt.throwOnFailure(looper);
        List seriesReleases = (List) this.L$0;
        java.util.Map images = (java.util.Map) this.L$1;
        java.util.Map actors = (java.util.Map) this.L$2;
        List releases = (List) this.L$3;
        // Only images, actors and the release list are supplied to the container; every other slot
        // is null.
        ReleaseEntityMappingContainer mappers = new ReleaseEntityMappingContainer(
                images,
                actors,
                null,
                null,
                null,
                null,
                null,
                releases,
                null,
                null,
                null,
                65404
        );
        SeriesEntity seriesinfo = this.$seriesInfo;
        String big = seriesinfo.seriesId;
        String text = seriesinfo.name;
        // The ListItem takes id, name and description from the series, with null as its last
        // argument.
        ListItem series = new ListItem(big, text, seriesinfo.description, null);
        Iterable iterable = (Iterable) seriesReleases;
        // The list is presized to the input's size when it is a Collection, otherwise to 10.
        ArrayList destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ReleaseSummary releaseDto : (Iterable<ReleaseSummary>) iterable) {
            // Every release is mapped with the same container, so all of them look up the same
            // images, actors and releases.
            destination.add(AccessFactory.ReleaseBundleMapper.INSTANCE.invoke(releaseDto, mappers));
        }
        // The result holds exactly one bundle per series release, so an empty input gives a bundle
        // with an empty list.
        return new SeriesBundle(series, destination);
    }
}
