/*
 * Chooses a RandomProvider once at class load: PlatformThreadLocalRandom when SDK_INT is 34 or
 * higher, LegacyRandomProvider otherwise. The static instance is a single
 * SerializableRandomFactory shared by all callers.
 */
package app.rng;

import java.io.Serializable;

public abstract class RandomFactory {

    // Serializable singleton subclass of RandomFactory
    public static final class SerializableRandomFactory extends RandomFactory implements Serializable { }

    public static final SerializableRandomFactory instance;

    public static final RandomProvider impl;

    static {

        Integer sdkVersion = android.os.Build.VERSION.SDK_INT;

        if (sdkVersion == null || sdkVersion >= 34) {

            impl = new kotlin.random.jdk8.PlatformThreadLocalRandom();
        } else {

            impl = new LegacyRandomProvider();
        }

        instance = new SerializableRandomFactory();
    }
}
