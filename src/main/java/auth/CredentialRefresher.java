/*
 * Produces a new OAuth credential from an existing one by blocking the calling thread on a
 * coroutine. A source with no user id gets a guest login through GuestAuthCoroutine. A source with
 * both a user id and a refresh token gets a token refresh through RefreshTokenAuthCoroutine. Both
 * coroutines share the same credentialSource handler. A missing refresh token, a null source or a
 * null coroutine result comes back as a Result.Error rather than an exception.
 */
package auth;

import app.release.bridge.ReleaseLoader;

import error.ServerError;
import error.UnknownApiError;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

import app.auth3.OAuthCredential;


import common.result.Result;

public final class CredentialRefresher implements ReleaseLoader {
    public final AutoCredentialsRefreshHandler credentialSource;

    public CredentialRefresher(AutoCredentialsRefreshHandler credentialSource) {
        this.credentialSource = credentialSource;
    }

    @Override
    public final Result<OAuthCredential> loadRelease(OAuthCredential source) {
        try {
            if (source != null) {
                // runBlocking with an empty context runs the coroutine on the current thread and
                // holds that thread until the coroutine finishes.
                CoroutineContext context = EmptyCoroutineContext.INSTANCE;
                String userId = source.getUserId();
                Result blockingResult;
                if (userId == null) {
                    blockingResult = (Result) BuildersKt.runBlocking(context, (scope, cont) -> new GuestAuthCoroutine(credentialSource).invoke(cont));
                } else {
                    String refreshToken = source.getRefreshToken();
                    if (refreshToken == null) {
                        // A user without a refresh token cannot be refreshed, so the method
                        // returns an error here without starting any coroutine.
                        return new Result.Error(new ServerError(2, "Refresh token is unavailable", null));
                    }
                    blockingResult = (Result) BuildersKt.runBlocking(context, (scope, cont) -> new RefreshTokenAuthCoroutine(credentialSource, refreshToken, userId).invoke(cont));
                }
                // If runBlocking yields null, control falls through to the not-initialized error
                // below.
                if (blockingResult != null) {
                    return blockingResult;
                }
            }
            return new Result.Error(new UnknownApiError(2, "Source credential is not initialized", null));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, including the checked InterruptedException of runBlocking, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
