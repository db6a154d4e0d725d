/*
 * Process-wide static holders: a raw HashMap cache and a mutable SettingsStore reference.
 */
package app.state;

import storage.SettingsStore;

import java.util.HashMap;

public final class ServiceRegistry {

    public static final HashMap cache = new HashMap<>();

    public static SettingsStore service;
}
