package reader2;

import java.util.List;

import app.error2.DataSourceError;

import app.content.ContentItem;
import app.content.NavigationEntry;
import app.content.ProgressInfo;

/**
 * Receives reader events for each content item. Errors arrive as DataSourceError, such as this
 * package's load error types. onPageChanged (the reader started), onItemUnloaded (closed),
 * onEndReached and onItemStopped may come with a null item when none is current.
 */
public interface ReaderEventListener {
    void onItemDisplayed(ContentItem contentItem);

    void onItemError(ContentItem contentItem, DataSourceError dataSourceError);

    void onItemLoadStarted(ContentItem contentItem);

    void onItemLoaded(ContentItem contentItem);

    void onEndReached(ContentItem contentItem);

    void onItemStopped(ContentItem contentItem);

    void onItemUnloaded(ContentItem contentItem);

    void onNavigationEntriesLoaded(ContentItem contentItem, List<NavigationEntry> list);

    void onNavigationEntrySelected(ContentItem contentItem, NavigationEntry navigationEntry);

    void onPageChanged(ContentItem contentItem);

    void onProgressChanged(ContentItem contentItem, ProgressInfo progressInfo);
}
