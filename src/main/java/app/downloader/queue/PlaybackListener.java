/*
 * Contract for receiving player state and metadata events and for issuing playback commands:
 * select a track, load an item, pause, play and stop.
 */
package app.downloader.queue;

import app.catalog.DownloadCallback;
import app.download2.NetworkType;
import app.downloader.DownloadListener;

public interface PlaybackListener {
    void onStateChanged(DownloadListener event);

    void onMetadata(NetworkType releaseItem);

    void selectTrack(String trackHandle);

    /**
     * Declared to throw InterruptedException, so implementations may block and callers must handle
     * interruption.
     */
    void loadItem(String subscriptionIentifier, DownloadCallback callback) throws InterruptedException;

    void pause();

    void play();

    void stop();
}
