package reader2;

import java.util.List;

import app.error2.DataSourceError;

import reader.model.ContentItem;
import reader.model.NavigationEntry;
import reader.model.ProgressInfo;

/**
 * Receives reader events for each content item. Errors arrive as DataSourceError, such as this
 * package's load error types.
 */
public interface ReaderEventListener {
    void onItemDisplayed(ContentItem contentItem);

    void onItemError(ContentItem contentItem, DataSourceError dataSourceError);

    void onItemLoadStarted(ContentItem contentItem);

    void onItemLoaded(ContentItem contentItem);

    void onItemRendered(ContentItem contentItem);

    void onItemSelected(ContentItem contentItem);

    void onItemUnloaded(ContentItem contentItem);

    void onNavigationEntriesLoaded(ContentItem contentItem, List<NavigationEntry> list);

    void onNavigationEntrySelected(ContentItem contentItem, NavigationEntry navigationEntry);

    void onPageChanged(ContentItem contentItem);

    void onProgressChanged(ContentItem contentItem, ProgressInfo progressInfo);
}
