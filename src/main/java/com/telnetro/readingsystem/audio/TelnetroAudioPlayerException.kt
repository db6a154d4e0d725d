/*
 * Groups the audio player's failure kinds into one sealed hierarchy under TelnetroException. Each
 * subclass only passes its message to the base class and adds no fields of its own. Because the
 * hierarchy is sealed, callers can handle every kind in an exhaustive when.
 */
package com.telnetro.readingsystem.audio

import com.telnetro.readingsystem.exception.TelnetroException

public sealed class TelnetroAudioPlayerException(message: String) : TelnetroException(message) {

    public class InvalidPublicationImplementation(message: String) : TelnetroAudioPlayerException(message)

    public class InvalidSyncMediaTimelineImplementation(message: String) : TelnetroAudioPlayerException(message)

    public class InvalidNavigationItemType(message: String) : TelnetroAudioPlayerException(message)

    public class EmptyDocumentList(message: String) : TelnetroAudioPlayerException(message)

    public class UnorderedDocumentList(message: String) : TelnetroAudioPlayerException(message)

    public class IncorrectNavigationItemPublication(message: String) : TelnetroAudioPlayerException(message)

    public class NavigationItemOutsideTimeline(message: String) : TelnetroAudioPlayerException(message)

    public class IncorrectSpineDocument(message: String) : TelnetroAudioPlayerException(message)

    public class MissingResourceProvider(message: String) : TelnetroAudioPlayerException(message)

}
