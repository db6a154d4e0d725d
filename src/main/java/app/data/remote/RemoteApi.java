package app.data.remote;

import app.requests.BookmarkPostContinuation;

import app.requests.ProfileFetchContinuation;

import app.tracking.EventSenderContinuation;

import app.tracking.TrackedEventContinuation;

import java.util.List;

import va.d_2;

/**
 * Each method is a Kotlin suspend call. The last parameter is the continuation, and the Object
 * result is either the value or a suspension marker.
 */
public interface RemoteApi {
    Object fetchAlbum(String first, String second, d_2 continuation);

    Object fetchArtistTracks(String first, String second, String third, d_2 continuation);

    Object fetchGenreTracks(String first, String second, String third, d_2 continuation);

    Object fetchLyrics(String first, String second, d_2 continuation);

    Object fetchPlaylist(String first, String second, d_2 continuation);

    Object fetchRecommendations(String first, String second, d_2 continuation);

    Object fetchSessionToken(String first, String second, d_2 continuation);

    Object fetchStreamUrl(String first, d_2 continuation);

    Object fetchTracksByIds(String first, String second, List list, d_2 continuation);

    /**
     * These take typed continuation classes from the requests and tracking packages instead of a
     * plain continuation.
     */
    Object fetchUserProfile(String first, String second, String third, ProfileFetchContinuation continuation);

    Object postBookmark(String first, String second, String third, BookmarkPostContinuation continuation);

    Object postPlaybackEvent(String first, String second, EventSenderContinuation continuation);

    Object postSearchQuery(String first, String second, TrackedEventContinuation continuation);
}
