package app.provider;

/**
 * Scoping for the hand-written components: forwards to Dagger's DoubleCheck, taking only
 * dagger.internal.Provider so Kotlin callers get one overload.
 */
public final class DoubleCheck {
   private DoubleCheck() {
   }

   public static <T> dagger.internal.Provider<T> provider(dagger.internal.Provider<T> delegate) {
      return dagger.internal.DoubleCheck.provider(delegate);
   }
}
