package outcomes;

import session.ConformanceProfile;

import org.json.JSONArray;

/**
 * Read-only view of one recorded outcome: its name, weight, timing, owning session and the
 * notification ids it is linked to.
 */
public interface OutcomeEvent {

    /**
     * This returns the name of the outcome
     */
    String getName();

    /**
     * This returns the timestamp of the outcome
     */
    long getTimestamp();

    /**
     * This returns the session time of the outcome
     */
    long getSessionTime();

    /**
     * This returns the weight of the outcome
     */
    float getWeight();

    /**
     * This returns the session of the outcome
     */
    ConformanceProfile getSession();

    /**
     * This returns the notification ids associated with the event
     */
    JSONArray getNotificationIds();
}
