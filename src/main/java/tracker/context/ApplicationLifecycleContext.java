/*
 * Builds a Snowplow self-describing context for the mobile application_lifecycle schema whose data
 * holds only the isVisible flag.
 */
package tracker.context;

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson;

import java.util.HashMap;

public final class ApplicationLifecycleContext extends SelfDescribingJson {

    public final HashMap<String, Object> data = new HashMap<>();

    /**
     * The flag is put into the map before setData, so the payload includes it.
     */
    public ApplicationLifecycleContext(boolean isVisible) {
        super("iglu:com.snowplowanalytics.mobile/application_lifecycle/jsonschema/1-0-0");
        this.data.put("isVisible", Boolean.valueOf(isVisible));
        setData(this.data);
    }
}
