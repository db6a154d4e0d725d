/*
 * Suspend lambda that turns a list of RecentReleaseSectionAdapter sections into
 * BrowseContentViewData without ever suspending. create stores the list in sections, and invoke
 * runs a fresh instance at once. Each section becomes one BrowseSection in the same order,
 * carrying its image kind, id, link and the view items mapped from its banners.
 */
package browse;

import app.catalog.Banner;
import app.catalog.ImageKind;
import app.catalog.RecentReleaseSectionAdapter;

import app.browse.BrowseContentViewData;
import app.browse.BrowseSection;

import app.presentation.mapping.ViewDataMappers;

import app.mapper.ListMapper;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "no.rensavo.presentation.browse.BeatBrowseContentComposer$compose$2", f = "BeatBrowseContentComposer.kt", l = {}, m = "invokeSuspend")
public final class BrowseContentComposeLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object sections;

    // Placeholder constructor that always fails.
    public BrowseContentComposeLambda() {
        super(0);
        throw null;
    }

    // Arity 2 matches the (list, continuation) pair that invoke receives.
    public BrowseContentComposeLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        BrowseContentComposeLambda browseContentComposeLambda = new BrowseContentComposeLambda(2, continuation);
        browseContentComposeLambda.sections = obj;
        return (Continuation) browseContentComposeLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a List; anything else fails the cast with ClassCastException.
        return ((BrowseContentComposeLambda) (Object) create((List) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the incoming value is a failed Result.
        ResultKt.throwOnFailure(obj);
        Iterable<RecentReleaseSectionAdapter> iterable = (List) this.sections;
        // Capacity equals the list's size when it is a Collection, otherwise 10.
        ArrayList sectionItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (RecentReleaseSectionAdapter recentReleaseSectionAdapter : iterable) {
            ImageKind imageKind = recentReleaseSectionAdapter.imageKind;
            ImageKind largeImageKind = ImageKind.IMAGE_LARGE;
            // Large-image sections lose their title: IMAGE_LARGE gives null, and any other kind
            // keeps the adapter's title.
            String title = imageKind == largeImageKind ? null : recentReleaseSectionAdapter.title;
            Iterable<Banner> banners = recentReleaseSectionAdapter.banners;
            ListMapper releaseDetailsMapper = ViewDataMappers.INSTANCE.getReleaseDetailsMapper();
            ArrayList bannerItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(banners, 10));
            for (Banner banner : banners) {
                // Each banner is mapped on its own as a one-element list and every returned item
                // is appended, so three banners that each map to one item give three items.
                bannerItems.addAll(releaseDetailsMapper.invoke(CollectionsKt.listOf(banner)));
            }
            sectionItems.add(new BrowseSection(title, imageKind, bannerItems, recentReleaseSectionAdapter.id, recentReleaseSectionAdapter.link));
        }
        return new BrowseContentViewData(sectionItems);
    }
}
