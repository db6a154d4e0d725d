/*
 * Builds an AmplitudeEvent.LeaveRating from a release bundle and an optional list item, carrying a
 * rating and a comment fixed at construction alongside the release id and tracker. The object is a
 * three-argument suspend lambda. invoke makes a fresh instance with all four captured values,
 * attaches the bundle and list item, and runs invokeSuspend at once. That method reads author,
 * narrator, title and list details and returns the event directly without suspending.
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

@DebugMetadata(c = "no.rensavo.analytics.tracker.AmplitudeEventTracker$logLeaveRating$1", f = "AmplitudeEventTracker.kt", l = {}, m = "invokeSuspend")
public final class LogLeaveRatingAction extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public ReleaseBundle releaseBundle;
    public ListItem listItem;
    // Passed to the event as given, including null.
    public final String comment;
    public final String releaseId;
    // No range check is applied here, so whatever value was captured is reported.
    public final int rating;
    public final AmplitudeEventTracker tracker;

    public LogLeaveRatingAction(int rating, String releaseId, String comment, AmplitudeEventTracker amplitudeEventTracker, Continuation<? super LogLeaveRatingAction> continuation) {
        super(3, (Continuation) continuation);
        this.rating = rating;
        this.releaseId = releaseId;
        this.comment = comment;
        this.tracker = amplitudeEventTracker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ReleaseBundle releaseBundle = this.releaseBundle;
        ListItem listItem = this.listItem;
        Actor author = releaseBundle.getMainAuthor();
        String authorId = author != null ? author.getActorId() : null;
        String authorName = author != null ? author.getActorName() : null;
        Actor narrator = releaseBundle.getMainNarrator();
        String narratorId = narrator != null ? narrator.getActorId() : null;
        // Rating and comment lead the argument list, ahead of the author, narrator, release, list,
        // ISBN and genre values shared with the other event actions.
        return new AmplitudeEvent.LeaveRating(this.rating, this.comment, authorId, authorName, narratorId, narrator != null ? narrator.getActorName() : null, this.releaseId, releaseBundle.getRelease().getTitle(), listItem != null ? listItem.getId() : null, listItem != null ? listItem.getTitle() : null, this.tracker.extractIsbn(releaseBundle.getExternalIds()), this.tracker.joinWithComma(releaseBundle.getGenres()));
    }

    @Override
    public final Object invoke(Object releaseBundle, Object listItem, Object continuation) {
        // The argument order here, rating, release id, comment and tracker, must match the
        // constructor, or the values land in the wrong fields.
        LogLeaveRatingAction logLeaveRatingAction = new LogLeaveRatingAction(this.rating, this.releaseId, this.comment, this.tracker, (Continuation) continuation);
        logLeaveRatingAction.releaseBundle = (ReleaseBundle) releaseBundle;
        logLeaveRatingAction.listItem = (ListItem) listItem;
        return logLeaveRatingAction.invokeSuspend(Unit.INSTANCE);
    }
}
