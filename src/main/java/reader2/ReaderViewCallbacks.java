package reader2;

import android.view.View;

import app.theme.Theme;

import no.rensavo.sdk.android.reader.view.ReaderView;

import app.content.ContentItem;

/**
 * Operations the reader screen performs on its view. Listeners are attached through
 * setOnClickListener, setErrorListener and setEventListener.
 */
public interface ReaderViewCallbacks {
    void applyBackgroundColor(Theme theme);

    void close();

    boolean isAtEnd();

    void loadPublication(ContentItem contentItem, String str, ReaderPageFactory readerPageFactory, ReaderConfig readerConfig);

    void notifyReaderReady();

    void onStart();

    /** The screen holding the view stopped; a controller with nothing to pause does nothing. */
    default void onStop() {
    }

    void openLocator(String str);

    void seekToPageIndex(int page);

    void setOnClickListener(View.OnClickListener onClickListener, ReaderView readerView);

    void setErrorListener(LinkHandler linkHandler);

    void setEventListener(UriListener uriListener);
}
