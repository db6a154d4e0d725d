/*
 * Shared array of the release types treated as content: AUDIO_BOOK and PODCAST.
 */
package app.catalog;

public final class ContentTypes {
    public static final ReleaseType[] contentTypes = new ReleaseType[]{ReleaseType.AUDIO_BOOK, ReleaseType.PODCAST};
}
