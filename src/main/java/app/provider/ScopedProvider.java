/*
 * Memoizing provider that calls its delegate at most once: get checks the volatile value, checks
 * again under a lock, caches the result and drops the delegate. asLazy and scoped return the
 * argument unchanged if it is already the needed type.
 */
package app.provider;

import java.util.Objects;

public final class ScopedProvider<T> implements ProviderSource<T>, dagger.Lazy<T> {
   public static final Object UNINITIALIZED = new Object();
   public volatile ProviderSource<T> provider;
   public volatile Object value;

   public ScopedProvider(ProviderSource<T> provider) {
      this.value = UNINITIALIZED;
      this.provider = provider;
   }

   public static <T> dagger.Lazy<T> asLazy(ProviderSource<T> delegate) {
      // requireNonNull rejects a null delegate only when a new wrapper has to be made.
      return (dagger.Lazy<T>)(delegate instanceof dagger.Lazy ? (dagger.Lazy<T>)delegate : new ScopedProvider<T>(Objects.requireNonNull(delegate)));
   }

   public static <T> ProviderSource<T> scoped(ProviderSource<T> delegate) {
      return (ProviderSource<T>)(delegate instanceof ScopedProvider ? delegate : new ScopedProvider<T>(delegate));
   }

   @Override
   public final T get() {
      if (this.value == UNINITIALIZED) {
         synchronized(this) {
            Object newValue = this.value;
            if (newValue == UNINITIALIZED) {
               newValue = this.provider.get();
               Object oldValue = this.value;
               // The lock is reentrant, so a delegate that re-entered this get on the same thread
               // may already have stored a value. A different instance here means a dependency
               // cycle built two objects.
               if (oldValue != UNINITIALIZED && oldValue != newValue) {
                  throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + oldValue + " & " + newValue + ". This is likely due to a circular dependency.");
               }

               this.value = newValue;
               this.provider = null;
            }
         }
      }

      return (T)this.value;
   }
}
