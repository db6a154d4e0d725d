package com.telnetro.readingsystem.exception

public class ApiKeyNotSetException : TelnetroException("The reading system API key is not set")
