/*
 * Collects three separate helpers. The first checks by reflection whether a class can be loaded,
 * logging each kind of failure when a logger is given. The second merges key-value pairs into a
 * fragment's argument bundle, creating the bundle when there is none. The third is a ValueProvider
 * that returns p() from the F4_2 held in C4_2.b.
 */
package app.fragment.autoclear;

import app.dispatch.ValueProvider;
import kotlin.Pair;
import kotlin.Unit;
import androidx.core.os.BundleKt;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.gms.internal.measurement.C4_2;
import com.google.android.gms.internal.measurement.F4_2;
import com.google.android.gms.internal.measurement.R3_2;

import com.amplitude.common.Logger;

public class ServiceBundleHelper implements ValueProvider, R3_2 {
    public static boolean isClassAvailable(String className, Logger logger) {
        Class<?> cls;
        try {
            // Class.forName also runs the class's static initializers, so initialization failures
            // show up here as well.
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // logger may be null; the failure is then reported only through the false result.
            if (logger != null) {
                logger.warn("Class not available:" + className + ": " + e);
            }

            cls = null;
        } catch (UnsatisfiedLinkError e) {
            if (logger != null) {
                logger.error("Failed to load (UnsatisfiedLinkError) " + className + ": " + e);
            }

            cls = null;
        } catch (Throwable e) {
            if (logger != null) {
                logger.error("Failed to initialize " + className + ": " + e);
            }

            cls = null;
        }

        return cls != null;
    }

    public static final void putBundleArgs(Fragment receiver, Pair... args) {

        // result works as a flag: it is non-null only when existing arguments were updated in
        // place.
        Unit result = null;
        Bundle bundle = receiver.getArguments();
        if (bundle != null) {
            // Keys already in the bundle are overwritten by the new pairs; all other keys are
            // kept.
            bundle.putAll(BundleKt.bundleOf(args));
            result = Unit.INSTANCE;
        }

        if (result == null) {
            // Reached only when the fragment had no arguments, so a new bundle is built from the
            // pairs alone.
            receiver.setArguments(BundleKt.bundleOf(args));
        }
    }

    @Override
    public Object readValue() {
        return ((F4_2) C4_2.b.get()).p();
    }
}
