package com.telnetro.readingsystem.exception

public class InvalidReaderPublicationException : TelnetroException("The reader publication is invalid")
