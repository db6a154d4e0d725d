/*
 * Assembles a ReleaseGroupBundle for one release group from four inputs given to invoke: entries,
 * a metadata map, a state map and a list of ReleaseSummary records. invoke copies the fixed entity
 * and sort setting into a new instance, stores the inputs and runs the body at once without
 * suspending. The body maps the entity to a ReleaseGroup, merges the entries through a mapping
 * container built from the maps and summary ids, then sorts the merged bundles by mapper.
 */
package app.releasegroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.catalog.ReleaseGroup;
import app.catalog.ReleaseGroupBundle;
import app.catalog.SortType;
import app.dispatch.SerializerLookup;
import app.entity.ReleaseGroupEntity;
import app.entity.ReleaseSummary;
import app.mapping.AccessFactory;
import app.mapping.ReleaseEntityMappingContainer;
import app.transform.NullableProperty;
import app.transform.ProfilesMergeFunction;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;

@DebugMetadata(
        c = "no.rensavo.data.releasegroup.BeatReleaseGroupRepository$loadUserReleaseGroup$1$1$1$1",
        f = "BeatReleaseGroupRepository.kt",
        l = {},
        m = "invokeSuspend"
)
public final class UserReleaseGroupLoader extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    // These four inputs are written by invoke on a fresh instance for each call, so one invocation
    // never sees another's data.
    public List entries;
    public Map metaData;
    public Map stateMap;
    public List releaseIds;
    public final ReleaseGroupEntity releaseGroup;
    // The SortType handed to sortReleaseTrackBundles to order the merged bundles.
    public final SortType mapper;

    public UserReleaseGroupLoader(ReleaseGroupEntity releaseGroup, SortType mapper, Continuation<? super UserReleaseGroupLoader> completion) {
        super(5, (Continuation) completion);
        this.releaseGroup = releaseGroup;
        this.mapper = mapper;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(outcome);
        List entries = this.entries;
        Map metaData = this.metaData;
        Map stateMap = this.stateMap;
        List releaseIds = this.releaseIds;
        NullableProperty releaseGroupMapper = AccessFactory.releaseGroupMapper;
        ReleaseGroupEntity releaseGroup = this.releaseGroup;
        // A null entity stops the load with IllegalArgumentException before any mapping or merging
        // takes place.
        if (releaseGroup == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        // transform gets the entity and a null second argument; its result is cast to
        // ReleaseGroup.
        ReleaseGroup group = (ReleaseGroup) releaseGroupMapper.transform.invoke(releaseGroup, null);
        NullableProperty profilesProperty = AccessFactory.profilesProperty;
        ProfilesMergeFunction mergeFunction = new ProfilesMergeFunction(profilesProperty);
        Iterable summaries = (Iterable) releaseIds;
        // Only each summary's id is kept, in list order, so summaries s1, s2 give [s1.id, s2.id].
        ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(summaries, 10));
        for (ReleaseSummary summary : (Iterable<ReleaseSummary>) summaries) {
            ids.add(summary.id);
        }
        // 65404 is the default-arguments mask for the parameters passed as null
        ReleaseEntityMappingContainer mappings = new ReleaseEntityMappingContainer(metaData, stateMap, null, null, null, null, null, ids, null, null, null, 65404);
        // The merged list is sorted before it is wrapped, so the bundle's order follows the
        // SortType rather than the order of entries.
        List profileBundles = SerializerLookup.sortReleaseTrackBundles((List) mergeFunction.invoke(entries, mappings), this.mapper);
        return new ReleaseGroupBundle(group, profileBundles);
    }

    @Override
    public final Object invoke(Object entries, Object metaData, Object stateMap, Object releaseIds, Object completion) {
        UserReleaseGroupLoader loader = new UserReleaseGroupLoader(this.releaseGroup, this.mapper, (Continuation) completion);
        loader.entries = (List) entries;
        loader.metaData = (Map) metaData;
        loader.stateMap = (Map) stateMap;
        loader.releaseIds = (List) releaseIds;
        return loader.invokeSuspend(Unit.INSTANCE);
    }
}
