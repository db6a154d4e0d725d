/*
 * Creates a value lazily from an InstanceProvider. create seeds value with the UNSET marker; the
 * first get calls the creator, caches the result and clears the creator. Later calls return the
 * cached value.
 */
package app.provider;

import app.di.ApplicationComponent;

public final class DeferredProvider<T> implements ProviderSource<T> {
   public static final Object UNSET = new Object();
   public volatile Object value;
   public volatile ApplicationComponent.InstanceProvider deferredProvider;

   public static ProviderSource create(ApplicationComponent.InstanceProvider creator) {
      DeferredProvider instance = new DeferredProvider();
      instance.value = UNSET;
      instance.deferredProvider = creator;
      return instance;
   }

   @Override
   public final T get() {
      if (this.value == UNSET) {
         ApplicationComponent.InstanceProvider creator = this.deferredProvider;
         // value is written before the creator is cleared, and both are volatile, so a null
         // creator means value is already set and is read again.
         if (creator == null) {
            return (T)this.value;
         }

         Object provider = creator.get();
         this.value = provider;
         this.deferredProvider = null;
         return (T)provider;
      } else {
         return (T)this.value;
      }
   }
}
