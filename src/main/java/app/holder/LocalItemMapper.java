package app.holder;

import kotlinx.coroutines.flow.Flow;

import app.sessionstore.SessionStore;
import app.auth5.HasCredentialFlow;

public final class LocalItemMapper {
   public final Object credentialStore;

   public LocalItemMapper(Object credentialStore) {
      this.credentialStore = credentialStore;
   }

   public HasCredentialFlow toModel() {
      // credentialStore must be an app.sessionstore.SessionStore, or this throws ClassCastException.
      // Wraps the live credential flow.
      Flow accessTokenFlow = ((SessionStore)this.credentialStore).authState().getCredentialFlow();
      return new HasCredentialFlow(accessTokenFlow);
   }
}
