/*
 * Suspend-style contract for sending outcome events: by name, by name with a float value, at
 * session end with a session time, or as a unique outcome. Each method takes a continuation and
 * returns Object, so it may suspend before delivering an OutcomeEvent.
 */
package outcomes;

import kotlin.coroutines.Continuation;

public interface OutcomeRepository {
    Object sendOutcomeEvent(String name, Continuation<? super OutcomeEvent> continuation);

    Object sendOutcomeEventWithValue(String name, float value, Continuation<? super OutcomeEvent> continuation);

    Object sendSessionEndOutcomeEvent(long sessionTime, Continuation<? super OutcomeEvent> continuation);

    Object sendUniqueOutcomeEvent(String name, Continuation<? super OutcomeEvent> continuation);
}
