/*
 * Provider whose delegate is assigned once through setDelegate; a second assignment, or a get
 * before any assignment, throws IllegalStateException.
 */
package app.provider;

public final class SettableProvider<T> implements ProviderSource {
   public ProviderSource<T> delegate;

   public static void setDelegate(SettableProvider settableProvider, ProviderSource delegate) {
      if (settableProvider.delegate != null) {
         throw new IllegalStateException();
      } else {
         settableProvider.delegate = delegate;
      }
   }

   @Override
   public final T get() {
      if (this.delegate == null) {
         throw new IllegalStateException();
      } else {
         return this.delegate.get();
      }
   }
}
