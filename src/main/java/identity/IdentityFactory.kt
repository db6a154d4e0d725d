package identity

/**
 * The reading system's source of the reader's identity, handed to the reader system and on to each
 * reader controller (TelnetroReaderSystem, TelnetroReaderViewFactory, TelnetroReaderController).
 * Nothing on these paths asks it for anything yet.
 */
interface IdentityFactory
