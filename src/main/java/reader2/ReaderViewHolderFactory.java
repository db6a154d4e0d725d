/*
 * Creates the ReaderViewCallbacks for a reader from a ListenersDispatcher and a parent ViewGroup.
 */
package reader2;

import android.view.ViewGroup;

public interface ReaderViewHolderFactory {
    ReaderViewCallbacks createViewHolder(ListenersDispatcher listenersDispatcher, ViewGroup viewGroup);
}
