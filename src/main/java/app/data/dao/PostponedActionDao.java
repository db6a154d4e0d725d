/*
 * Declares storage for postponed actions keyed by an id and an Action. Deletion and insertion take
 * a trailing continuation in the suspend style, while observation returns a Flow that callers
 * collect.
 */
package app.data.dao;

import app.catalog.Action;
import app.entity.PostponedActionEntity;
import app.playback3.PlaybackActionContinuation;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface PostponedActionDao {
	Object deletePostponedAction(String id, Action action, PlaybackActionContinuation continuation);

	Object insertPostponedAction(PostponedActionEntity item, Continuation<? super Unit> continuation);

	Flow observePostponedActions(String id, Action action);
}
