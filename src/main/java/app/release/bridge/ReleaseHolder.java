package app.release.bridge;

import app.auth3.OAuthCredential;

/**
 * Reads and replaces a single OAuthCredential through getRelease and setRelease.
 */
public interface ReleaseHolder {

    OAuthCredential getRelease();

    void setRelease(OAuthCredential next);
}
