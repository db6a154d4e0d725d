/*
 * Acts as a ValueProvider that reads the long returned by m() on the F4_2 held in C4_2.b and hands
 * it back as a boxed int.
 */
package app.analytics;

import app.dispatch.ValueProvider;

import com.google.android.gms.internal.measurement.C4_2;
import com.google.android.gms.internal.measurement.F4_2;

public final class IntegerResultReader implements ValueProvider {
    @Override
    public Object readValue() {
        long result = ((F4_2) C4_2.b.get()).m();
        // Narrowing to int keeps only the low 32 bits, so a result outside the int range wraps.
        return (int) result;
    }
}
