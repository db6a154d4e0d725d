/*
 * Closes a Closeable while keeping a pending exception as the primary one, much like
 * try-with-resources does. The class also serves as a ValueProvider that returns z() from the F4_2
 * held in C4_2.b. As a LogPolicy it ignores its argument, always reports the tag "log" and reports
 * itself disabled.
 */
package app.logging;

import app.dispatch.ValueProvider;
import app.dispatch.Throwables;
import policy.LogPolicy;

import com.google.android.gms.internal.measurement.C4_2;
import com.google.android.gms.internal.measurement.F4_2;

import java.io.Closeable;

public final class ResourceCloser implements ValueProvider, LogPolicy {
    public static final void closeResource(Closeable closeable, Throwable throwable) {
        try {
            Throwable closeFailure;

            // A null closeable makes the call a no-op.
            if (closeable != null) {
                if (throwable == null) {
                    // With no pending failure, an error from close propagates unchanged.
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                        closeFailure = null;
                    } catch (Throwable closeError) {
                        // The close error is captured instead of thrown, so the caller's exception
                        // stays primary; the method then returns normally and the caller is left
                        // to rethrow throwable.
                        closeFailure = closeError;
                    }

                    if (closeFailure != null) {
                        // The close error is attached as suppressed; for example, an IOException
                        // from close then appears under the caller's exception.
                        Throwables.addSuppressed(throwable, closeFailure);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Rethrows whatever was caught, checked exceptions included, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object readValue() {
        return ((F4_2)C4_2.b.get()).z();
    }

    @Override
    public String getTag(long a) {
        // The argument is ignored; every call returns "log".
        return "log";
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original Throwable is thrown unchanged and no
        // RuntimeException is ever actually returned.
        throw (T) thrown;
    }
}
