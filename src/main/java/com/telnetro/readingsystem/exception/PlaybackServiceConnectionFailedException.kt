package com.telnetro.readingsystem.exception

public class PlaybackServiceConnectionFailedException : TelnetroException("Could not connect to the playback service")
