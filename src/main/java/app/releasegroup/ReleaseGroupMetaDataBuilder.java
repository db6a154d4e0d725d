/*
 * Builds one ReleaseGroupMetaData per release group entity from two maps supplied at invocation:
 * per-group counts and per-group image records. invoke copies the fixed group list into a new
 * instance, stores both maps and runs the body directly without suspending. For each group the
 * count falls back to zero, and its image records are bucketed by entityId, each bucket becoming a
 * width-to-url map. The output list follows the order of releaseGroups.
 */
package app.releasegroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.catalog.ReleaseGroupMetaData;
import app.entity.ReleaseGroupCounts;
import app.entity.ReleaseGroupEntity;
import app.entity.ReleaseGroupImageRecord;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(
        c = "no.rensavo.data.releasegroup.BeatReleaseGroupRepository$loadUserReleaseGroupMetaData$1$1$1$1",
        f = "BeatReleaseGroupRepository.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ReleaseGroupMetaDataBuilder extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Set at construction and passed on to every instance that invoke creates.
    public final List<ReleaseGroupEntity> releaseGroups;
    // Keyed by releaseGroupId with ReleaseGroupCounts values; a group with no entry gets a count
    // of 0.
    public Map counts;
    // Keyed by releaseGroupId with a List of ReleaseGroupImageRecord per group; a missing key
    // leaves that group's image data null.
    public Map entriesByGroup;

    public ReleaseGroupMetaDataBuilder(List<ReleaseGroupEntity> releaseGroups, Continuation<? super ReleaseGroupMetaDataBuilder> completion) {
        super(3, (Continuation) completion);
        this.releaseGroups = releaseGroups;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(outcome);
        Map counts = this.counts;
        Map entriesByGroup = this.entriesByGroup;
        Iterable<ReleaseGroupEntity> releaseGroups = (Iterable) this.releaseGroups;
        ArrayList metaData = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(releaseGroups, 10));
        for (ReleaseGroupEntity releaseGroup : releaseGroups) {
            String id = releaseGroup.releaseGroupId;
            ReleaseGroupCounts groupCounts = (ReleaseGroupCounts) counts.get(id);
            int count = groupCounts != null ? groupCounts.count : 0;
            List records = (List) entriesByGroup.get(releaseGroup.releaseGroupId);
            List valuesByCategory;
            if (records != null) {
                // Group the records by category (the release they show), then map each group to
                // index (image width) -> value (url)
                Iterable recordsIterable = (Iterable) records;
                // Insertion order decides category order: records of releases r1, r2, r1 give
                // two buckets, r1 first, and r1 holds both of its records.
                LinkedHashMap grouped = new LinkedHashMap<>();
                for (Object element : recordsIterable) {
                    String category = ((ReleaseGroupImageRecord) element).entityId;
                    Object bucket = grouped.get(category);
                    if (bucket == null) {
                        bucket = grouped.computeIfAbsent(category, k -> new java.util.ArrayList());
                    }
                    ((List) bucket).add(element);
                }
                LinkedHashMap indexedGroups = new LinkedHashMap<>(MapsKt.mapCapacity(grouped.size()));
                for (Map.Entry entry : (Set<Map.Entry>) grouped.entrySet()) {
                    Object key = entry.getKey();
                    Iterable value = (Iterable) entry.getValue();
                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(value, 10));
                    // A bucket of 2 records yields a computed capacity below 16, so it is raised
                    // to 16; larger buckets keep the size that mapCapacity derives from their
                    // count.
                    if (capacity < 16) {
                        capacity = 16;
                    }
                    Map valuesByIndex = new LinkedHashMap<>(capacity);
                    for (ReleaseGroupImageRecord record : (Iterable<ReleaseGroupImageRecord>) value) {
                        int index = record.width;
                        // Two records of the same width in one bucket keep only the later url,
                        // since put overwrites the earlier one.
                        valuesByIndex.put(new Integer(index), record.url);
                    }
                    indexedGroups.put(key, valuesByIndex);
                }
                // Maps come out in bucket order: records (r1, 300, a), (r2, 300, b), (r1, 600, c)
                // give [{300=a, 600=c}, {300=b}].
                Collection collection = indexedGroups.values();
                if (collection != null) {
                    valuesByCategory = CollectionsKt.toList((Iterable) collection);
                } else {
                    valuesByCategory = null;
                }
            } else {
                // Null marks a group with no entry in entriesByGroup; an empty record list gives
                // an empty list instead.
                valuesByCategory = null;
            }
            // The entity's id and name pass through unchanged next to the derived count and image
            // maps.
            metaData.add(new ReleaseGroupMetaData(id, releaseGroup.name, count, valuesByCategory));
        }
        return metaData;
    }

    @Override
    public final Object invoke(Object counts, Object entriesByGroup, Object completion) {
        ReleaseGroupMetaDataBuilder builder = new ReleaseGroupMetaDataBuilder(this.releaseGroups, (Continuation) completion);
        builder.counts = (Map) counts;
        builder.entriesByGroup = (Map) entriesByGroup;
        return builder.invokeSuspend(Unit.INSTANCE);
    }
}
