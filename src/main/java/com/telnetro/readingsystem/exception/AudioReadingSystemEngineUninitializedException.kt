package com.telnetro.readingsystem.exception

public class AudioReadingSystemEngineUninitializedException : TelnetroException("The audio reading system engine is not initialized")
