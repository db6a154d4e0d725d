/*
 * Supplies the TelnetroReaderViewFactory through its single readerViewFactory method.
 */
package reader2;

import reader.telnetro.TelnetroReaderViewFactory;

public interface ReaderViewFactoryProvider {
    TelnetroReaderViewFactory readerViewFactory();
}
