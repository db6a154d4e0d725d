package client

/**
 * The reading system's description of the app it runs in, handed to TelnetroReaderViewFactory when
 * the reader system is built. Nothing on the reader's paths reads it yet.
 */
class ClientInfo
