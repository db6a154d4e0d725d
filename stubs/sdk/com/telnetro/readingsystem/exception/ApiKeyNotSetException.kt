// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.exception

public class ApiKeyNotSetException : TelnetroException("The reading system API key is not set")
