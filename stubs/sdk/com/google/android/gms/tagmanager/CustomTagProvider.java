/*
 * Stand-in for Google Tag Manager's custom-tag interface (com.google.android.gms:play-services-tagmanager,
 * not served by Maven Central): a class the container calls with a tag's parameters.
 */
package com.google.android.gms.tagmanager;

import java.util.Map;

public interface CustomTagProvider {
    void execute(Map<String, Object> parameters);
}
