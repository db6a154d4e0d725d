/*
 * Holds one OAuth credential in a public mutable field: getRelease returns it as is, and
 * setRelease replaces it, null included.
 */
package auth;

import app.release.bridge.ReleaseHolder;

import app.auth3.OAuthCredential;

public final class CredentialHolder implements ReleaseHolder {
    public OAuthCredential credentials;

    @Override
    public final OAuthCredential getRelease() {
        return credentials;
    }

    @Override
    public final void setRelease(OAuthCredential credential) {
        credentials = credential;
    }
}
