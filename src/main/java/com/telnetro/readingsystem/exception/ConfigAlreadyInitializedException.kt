package com.telnetro.readingsystem.exception

public class ConfigAlreadyInitializedException : TelnetroException("The reading system configuration is already initialized")
