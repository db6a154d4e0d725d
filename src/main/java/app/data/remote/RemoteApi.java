/*
 * Declares remote calls as suspend functions seen from Java: each takes positional string
 * arguments plus a continuation and returns Object, which is either the result or the coroutine
 * suspension marker. Most take a plain ContinuationImpl, while the profile, bookmark,
 * playback-event and search calls take their own continuation types.
 */
package app.data.remote;

import app.requests.BookmarkPostContinuation;

import app.requests.ProfileFetchContinuation;

import app.tracking.EventSenderContinuation;

import app.tracking.TrackedEventContinuation;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface RemoteApi {
    Object fetchAlbum(String first, String second, ContinuationImpl continuation);

    Object fetchArtistTracks(String first, String second, String third, ContinuationImpl continuation);

    Object fetchGenreTracks(String first, String second, String third, ContinuationImpl continuation);

    Object fetchLyrics(String first, String second, ContinuationImpl continuation);

    Object fetchPlaylist(String first, String second, ContinuationImpl continuation);

    Object fetchRecommendations(String first, String second, ContinuationImpl continuation);

    Object fetchSessionToken(String first, String second, ContinuationImpl continuation);

    Object fetchStreamUrl(String first, ContinuationImpl continuation);

    /**
     * The list is raw, so its element type is not checked at compile time.
     */
    Object fetchTracksByIds(String first, String second, List list, ContinuationImpl continuation);

    Object fetchUserProfile(String first, String second, String third, ProfileFetchContinuation continuation);

    Object postBookmark(String first, String second, String third, BookmarkPostContinuation continuation);

    Object postPlaybackEvent(String first, String second, EventSenderContinuation continuation);

    Object postSearchQuery(String first, String second, TrackedEventContinuation continuation);
}
