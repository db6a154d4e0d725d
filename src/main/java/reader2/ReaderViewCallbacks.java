package reader2;

import android.view.View;

import app.theme.Theme;

import no.rensavo.sdk.android.reader.view.ReaderView;

import reader.model.ContentItem;

/**
 * Operations the reader screen performs on its view. Listeners are attached through
 * setClickListener, setErrorListener and setEventListener.
 */
public interface ReaderViewCallbacks {
    void applyBackgroundColor(Theme theme);

    void close();

    boolean isAtEnd();

    void loadPublication(ContentItem contentItem, String str, ReaderPageFactory readerPageFactory, ConformanceProfile conformanceProfile);

    void notifyReaderReady();

    void onStart();

    void openLocator(String str);

    void seekToPage(int page);

    void setClickListener(View.OnClickListener onClickListener, ReaderView readerView);

    void setErrorListener(LinkHandler linkHandler);

    void setEventListener(UriListener uriListener);
}
