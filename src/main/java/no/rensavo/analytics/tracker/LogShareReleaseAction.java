/*
 * Builds an AmplitudeEvent.ShareRelease from a release bundle and an optional list item, together
 * with a release id and a share channel captured at construction. It is a three-argument suspend
 * lambda. invoke clones the captured release id, tracker and channel into a new instance, assigns
 * the bundle and list item, and runs invokeSuspend straight away. The event is returned as the
 * result with no suspension point, and the channel is its final value.
 */
package no.rensavo.analytics.tracker;

import app.catalog.Actor;
import app.catalog.ListItem;
import app.catalog.ReleaseBundle;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "no.rensavo.analytics.tracker.AmplitudeEventTracker$logShareRelease$1", f = "AmplitudeEventTracker.kt", l = {}, m = "invokeSuspend")
public final class LogShareReleaseAction extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public ReleaseBundle releaseBundle;
    public ListItem listItem;
    // Passed to the event unchanged, after the genre string.
    public final String channel;
    public final String releaseId;
    public final AmplitudeEventTracker tracker;

    // Parameters arrive as release id, tracker, then channel; this order differs from the field
    // order, and invoke follows the constructor.
    public LogShareReleaseAction(String releaseId, AmplitudeEventTracker amplitudeEventTracker, String channel, Continuation<? super LogShareReleaseAction> continuation) {
        super(3, (Continuation) continuation);
        this.releaseId = releaseId;
        this.tracker = amplitudeEventTracker;
        this.channel = channel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Only a failure result is rethrown, and invoke passes Unit.
        ResultKt.throwOnFailure(result);
        ReleaseBundle releaseBundle = this.releaseBundle;
        ListItem listItem = this.listItem;
        // A missing main author leaves both author fields null, while a null bundle would throw
        // here.
        Actor author = releaseBundle.getMainAuthor();
        String authorId = author != null ? author.getActorId() : null;
        String authorName = author != null ? author.getActorName() : null;
        Actor narrator = releaseBundle.getMainNarrator();
        String narratorId = narrator != null ? narrator.getActorId() : null;
        return new AmplitudeEvent.ShareRelease(authorId, authorName, narratorId, narrator != null ? narrator.getActorName() : null, this.releaseId, releaseBundle.getRelease().getTitle(), listItem != null ? listItem.getId() : null, listItem != null ? listItem.getTitle() : null, this.tracker.extractIsbn(releaseBundle.getExternalIds()), this.tracker.joinWithComma(releaseBundle.getGenres()), this.channel);
    }

    @Override
    public final Object invoke(Object releaseBundle, Object listItem, Object continuation) {
        // Creating a fresh instance keeps the captured channel and release id the same on every
        // call.
        LogShareReleaseAction logShareReleaseAction = new LogShareReleaseAction(this.releaseId, this.tracker, this.channel, (Continuation) continuation);
        logShareReleaseAction.releaseBundle = (ReleaseBundle) releaseBundle;
        logShareReleaseAction.listItem = (ListItem) listItem;
        return logShareReleaseAction.invokeSuspend(Unit.INSTANCE);
    }
}
