/*
 * Turns a release bundle and an optional list item into an AmplitudeEvent.AddBookmark, packaged as
 * a three-argument suspend function. The release id and tracker are fixed when the object is
 * built. Each invoke call makes a fresh instance, stores the two arguments on it and runs
 * invokeSuspend straight away. invokeSuspend never suspends: it reads the main author and
 * narrator, the release title, the list item and the tracker's ISBN and genre helpers, and returns
 * the event as its result.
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

@DebugMetadata(c = "no.rensavo.analytics.tracker.AmplitudeEventTracker$logAddBookmark$1", f = "AmplitudeEventTracker.kt", l = {}, m = "invokeSuspend")
public final class LogAddBookmarkAction extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Set only on the copy made by invoke, just before invokeSuspend runs, and must be non-null by
    // then.
    public ReleaseBundle releaseBundle;
    // May be null, in which case the event carries a null list id and a null list title.
    public ListItem listItem;
    public final AmplitudeEventTracker tracker;

    public final String releaseId;

    // The arity of 3 counts the bundle, the list item and the continuation passed to invoke.
    public LogAddBookmarkAction(String releaseId, AmplitudeEventTracker amplitudeEventTracker, Continuation<? super LogAddBookmarkAction> continuation) {
        super(3, (Continuation) continuation);
        this.releaseId = releaseId;
        this.tracker = amplitudeEventTracker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only if the incoming result holds a failure; invoke passes Unit, so on that
        // path this does not throw.
        ResultKt.throwOnFailure(result);
        // The bundle is dereferenced below without a null check, so a null bundle ends in a
        // NullPointerException.
        ReleaseBundle releaseBundle = this.releaseBundle;
        ListItem listItem = this.listItem;
        // A missing main author gives null for both the author id and the author name rather than
        // failing.
        Actor author = releaseBundle.getMainAuthor();
        String authorId = author != null ? author.getActorId() : null;
        String authorName = author != null ? author.getActorName() : null;
        Actor narrator = releaseBundle.getMainNarrator();
        String narratorId = narrator != null ? narrator.getActorId() : null;
        return new AmplitudeEvent.AddBookmark(authorId, authorName, narratorId, narrator != null ? narrator.getActorName() : null, this.releaseId, releaseBundle.getRelease().getTitle(), listItem != null ? listItem.getId() : null, listItem != null ? listItem.getTitle() : null, this.tracker.extractIsbn(releaseBundle.getExternalIds()), this.tracker.joinWithComma(releaseBundle.getGenres()));
    }

    @Override
    public final Object invoke(Object releaseBundle, Object listItem, Object continuation) {
        // Making a new instance per call leaves this instance's own fields untouched, so the same
        // lambda can be invoked again and again.
        LogAddBookmarkAction logAddBookmarkAction = new LogAddBookmarkAction(this.releaseId, this.tracker, (Continuation) continuation);
        logAddBookmarkAction.releaseBundle = (ReleaseBundle) releaseBundle;
        logAddBookmarkAction.listItem = (ListItem) listItem;
        return logAddBookmarkAction.invokeSuspend(Unit.INSTANCE);
    }
}
