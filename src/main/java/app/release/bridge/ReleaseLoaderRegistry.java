package app.release.bridge;

import app.auth3.OAuthCredential;
import common.result.Result;

/**
 * Forwards loadRelease to the static delegate and returns null while no delegate is set. The
 * delegate field is shared by every instance, including the static instance.
 */
public final class ReleaseLoaderRegistry implements ReleaseLoader {

    public static final ReleaseLoaderRegistry instance = new ReleaseLoaderRegistry();

    public static ReleaseLoader delegate;

    @Override
    public final Result<OAuthCredential> loadRelease(OAuthCredential release) {

        final ReleaseLoader loader = delegate;
        return loader != null ? loader.loadRelease(release) : null;
    }
}
