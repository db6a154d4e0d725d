package app.holder;

import kotlinx.coroutines.flow.Flow;

import app.auth5.AuthRepository;
import app.auth5.HasCredentialFlow;

public final class LocalItemMapper {
   public final Object credentialStore;

   public LocalItemMapper(Object credentialStore) {
      this.credentialStore = credentialStore;
   }

   public HasCredentialFlow toModel() {
      // credentialStore must be an AuthRepository, or this throws ClassCastException. Wraps the
      // live token flow.
      Flow accessTokenFlow = ((AuthRepository)this.credentialStore).sessionStore.getAccessTokenState().flow;
      return new HasCredentialFlow(accessTokenFlow);
   }
}
