/*
 * Stand-in for Google Tag Manager (com.google.android.gms:play-services-tagmanager, a closed Google SDK
 * not served by Maven Central): only the part the app uses. Tag Manager runs the container shipped with
 * the app (assets/containers/*.json) and hands each event the app logs through Firebase Analytics to
 * the custom tags (CustomTagProvider classes) that the container fires on that event. The container
 * here is plain JSON:
 *   {"tags": [{"event": "screen_info", "class": "some.CustomTagProvider",
 *              "parameters": {"method": "screen_view", "pageTitle": "{{screen_name}}"}}]}
 * A parameter written "{{name}}" takes the event's parameter of that name (null when the event has
 * none) and "{{_event}}" the event's name; any other value is passed as written. Each tag class is
 * made once and called for every event it fires on, one event at a time.
 */
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class TagManager {
    private static final String TAG = "GoogleTagManager";
    private static final String CONTAINERS = "containers";
    private static TagManager instance;

    private final List<JSONObject> tags = new ArrayList<>();
    private final Map<String, CustomTagProvider> customTags = new HashMap<>();

    private TagManager(Context context) {
        try {
            for (String name : context.getAssets().list(CONTAINERS)) {
                if (!name.endsWith(".json")) continue;
                try (InputStream in = context.getAssets().open(CONTAINERS + "/" + name)) {
                    JSONArray list = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("tags");
                    for (int i = 0; i < list.length(); i++) tags.add(list.getJSONObject(i));
                }
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "Container not loaded: " + e);
        }
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) instance = new TagManager(context.getApplicationContext());
        return instance;
    }

    /** Runs the container on a logged event: each tag that fires on [eventName] gets its parameters. */
    public synchronized void dispatchEvent(String eventName, Bundle params) {
        for (JSONObject tag : tags) {
            if (!eventName.equals(tag.optString("event"))) continue;
            Map<String, Object> parameters = new HashMap<>();
            JSONObject written = tag.optJSONObject("parameters");
            if (written != null) {
                for (Iterator<String> keys = written.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    parameters.put(key, resolve(written.optString(key), eventName, params));
                }
            }
            try {
                customTag(tag.getString("class")).execute(parameters);
            } catch (JSONException | ReflectiveOperationException | RuntimeException e) {
                Log.w(TAG, "Tag " + tag.optString("class") + " failed on " + eventName + ": " + e);
            }
        }
    }

    private static Object resolve(String value, String eventName, Bundle params) {
        if (!value.startsWith("{{") || !value.endsWith("}}")) return value;
        String name = value.substring(2, value.length() - 2);
        if (name.equals("_event")) return eventName;
        return params == null ? null : params.get(name);
    }

    private CustomTagProvider customTag(String className) throws ReflectiveOperationException {
        CustomTagProvider tag = customTags.get(className);
        if (tag == null) {
            tag = (CustomTagProvider) Class.forName(className).getDeclaredConstructor().newInstance();
            customTags.put(className, tag);
        }
        return tag;
    }
}
