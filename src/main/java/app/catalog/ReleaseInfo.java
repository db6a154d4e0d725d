/*
 * Read-only view of a release: version number, format, series type, item id and subtitle.
 */
package app.catalog;

public interface ReleaseInfo {
    int getVersion();

    PlaybackItemType getFormat();

    ResourceType getSeries();

    String getItemId();

    String getSubtitle();
}
