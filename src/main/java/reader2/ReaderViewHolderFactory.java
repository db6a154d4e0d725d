package reader2;

import android.view.ViewGroup;

import reader.telnetro.TelnetroReaderController;

/**
 * Builds a reader controller for the given parent view and dispatcher.
 */
public interface ReaderViewHolderFactory {
    TelnetroReaderController createViewHolder(ListenersDispatcher listenersDispatcher, ViewGroup viewGroup);
}
