/*
 * Stand-in for Google Tag Manager's custom-variable interface (com.google.android.gms:play-services-tagmanager,
 * not served by Maven Central): a class the container calls to compute a variable's value.
 */
package com.google.android.gms.tagmanager;

import java.util.Map;

public interface CustomVariableProvider {
    String getValue(Map<String, Object> parameters);
}
