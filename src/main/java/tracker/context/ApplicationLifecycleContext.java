package tracker.context;

import events.BaseEvent;

import java.util.HashMap;

public final class ApplicationLifecycleContext extends BaseEvent {

    public final HashMap<String, Object> data = new HashMap<>();

    public ApplicationLifecycleContext(boolean isVisible) {
        super("iglu:com.snowplowanalytics.mobile/application_lifecycle/jsonschema/1-0-0");
        // isVisible is boxed into the map before setData, so the payload holds this one key.
        this.data.put("isVisible", Boolean.valueOf(isVisible));
        setData(this.data);
    }
}
