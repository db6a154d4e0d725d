/*
 * Wraps a caller-supplied map as a Snowplow client_session context. This class keeps the same map
 * reference in data.
 */
package tracker.context;

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson;

import java.util.HashMap;

public final class ClientSessionContext extends SelfDescribingJson {

    public final HashMap data;

    public ClientSessionContext(HashMap hashMap) {
        super("iglu:com.snowplowanalytics.snowplow/client_session/jsonschema/1-0-2", hashMap);
        this.data = hashMap;
    }
}
