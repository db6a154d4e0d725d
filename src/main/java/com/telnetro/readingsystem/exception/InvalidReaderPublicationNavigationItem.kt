package com.telnetro.readingsystem.exception

public class InvalidReaderPublicationNavigationItem : TelnetroException("The navigation item is not part of this reader publication")
