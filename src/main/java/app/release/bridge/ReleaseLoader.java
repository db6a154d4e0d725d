package app.release.bridge;

import app.auth3.OAuthCredential;
import common.result.Result;

/**
 * Loads an OAuthCredential from a given one and returns the outcome wrapped in a Result.
 */
public interface ReleaseLoader {

    Result<OAuthCredential> loadRelease(OAuthCredential release);
}
