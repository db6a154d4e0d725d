/*
 * Produces an AmplitudeEvent.OpenReleaseFromEndOfReleaseScreen from a release bundle and an
 * optional list item, plus a release id and list position fixed at construction. As a
 * three-argument suspend lambda, its invoke makes a new instance with the captured values, stores
 * the bundle and list item, and calls invokeSuspend immediately. That method reads author,
 * narrator, title and list details, turns the position into a string, adds the tracker's ISBN and
 * genre values, and returns the event without suspending.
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

@DebugMetadata(c = "no.rensavo.analytics.tracker.AmplitudeEventTracker$logOpenReleaseFromReleaseFinishScreen$1", f = "AmplitudeEventTracker.kt", l = {}, m = "invokeSuspend")
public final class LogOpenReleaseFromReleaseFinishScreenAction extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public ReleaseBundle releaseBundle;
    public ListItem listItem;
    // Stored zero-based, as the index that invoke copies forward to each new instance.
    public final int position;
    public final String releaseId;
    public final AmplitudeEventTracker tracker;

    // Parameter order is release id, then position, then tracker; invoke repeats that order.
    public LogOpenReleaseFromReleaseFinishScreenAction(String releaseId, int position, AmplitudeEventTracker amplitudeEventTracker, Continuation<? super LogOpenReleaseFromReleaseFinishScreenAction> continuation) {
        super(3, (Continuation) continuation);
        this.releaseId = releaseId;
        this.position = position;
        this.tracker = amplitudeEventTracker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The Unit passed by invoke is not a failure, so this check does not throw on that path.
        ResultKt.throwOnFailure(result);
        ReleaseBundle releaseBundle = this.releaseBundle;
        ListItem listItem = this.listItem;
        Actor author = releaseBundle.getMainAuthor();
        String authorId = author != null ? author.getActorId() : null;
        String authorName = author != null ? author.getActorName() : null;
        Actor narrator = releaseBundle.getMainNarrator();
        // In the event built below, a stored position of 0 is sent as the string "1", and a
        // position of 4 as "5".
        String narratorId = narrator != null ? narrator.getActorId() : null;
        // The position is reported one-based.
        return new AmplitudeEvent.OpenReleaseFromEndOfReleaseScreen(authorId, authorName, narratorId, narrator != null ? narrator.getActorName() : null, this.releaseId, releaseBundle.getRelease().getTitle(), listItem != null ? listItem.getId() : null, listItem != null ? listItem.getTitle() : null, String.valueOf(this.position + 1), this.tracker.extractIsbn(releaseBundle.getExternalIds()), this.tracker.joinWithComma(releaseBundle.getGenres()));
    }

    @Override
    public final Object invoke(Object releaseBundle, Object listItem, Object continuation) {
        // Copies both captured values, so every invocation reports the same release id and
        // position.
        LogOpenReleaseFromReleaseFinishScreenAction logOpenReleaseFromReleaseFinishScreenAction = new LogOpenReleaseFromReleaseFinishScreenAction(this.releaseId, this.position, this.tracker, (Continuation) continuation);
        logOpenReleaseFromReleaseFinishScreenAction.releaseBundle = (ReleaseBundle) releaseBundle;
        logOpenReleaseFromReleaseFinishScreenAction.listItem = (ListItem) listItem;
        return logOpenReleaseFromReleaseFinishScreenAction.invokeSuspend(Unit.INSTANCE);
    }
}
